/*
 * Shows a list of DataCard objects in a RecyclerView, one card per element, each inflated from
 * data_jkw_item. onCreateViewHolder builds a holder that looks up the card's views once, and
 * onBindViewHolder then fills the photo and eight labelled text fields for a given position.
 * Tapping any card writes "time" into the static CommonJKW.searchByTimeOrAll, a field that lives
 * outside this adapter.
 */
package com.telleto.motorextra;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telleto.ridefo.R;

import java.util.List;

public class RVCardAdapter extends RecyclerView.Adapter<RVCardAdapter.DataViewHolder> {

    /**
     * Holds the caller's list by reference, not a copy, so changes to it appear on screen only
     * once the RecyclerView is told to rebind.
     */
    List<DataCard> cards;

    public RVCardAdapter(List<DataCard> cards){
        this.cards = cards;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the layout's size parameters resolve
        // against the RecyclerView while leaving the RecyclerView to add the view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.data_jkw_item, viewGroup, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int i) {

        holder.photo.setImageResource(cards.get(i).photoId);

        // String concatenation turns a null field into the text "null"; a value of 0.5 shows as "
        // AX: 0.5".
        holder.axAxis.setText(" AX: " + cards.get(i).axAxis);
        holder.ayAxis.setText(" AY: " + cards.get(i).ayAxis);
        holder.azAxis.setText(" AZ: " + cards.get(i).azAxis);
        holder.gxAxis.setText(" GX: " + cards.get(i).gxAxis);
        holder.gyAxis.setText(" GY: " + cards.get(i).gyAxis);
        holder.gzAxis.setText(" GZ: " + cards.get(i).gzAxis);
        holder.curTime.setText(" Time: " + cards.get(i).curTime);
        holder.curSpeed.setText(" MPH: " + cards.get(i).curSpeed);

    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {

        CardView cv;

        ImageView photo;

        TextView axAxis;
        TextView ayAxis;
        TextView azAxis;
        TextView gxAxis;
        TextView gyAxis;
        TextView gzAxis;
        TextView curTime;
        TextView curSpeed;

        DataViewHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cv);
            photo = (ImageView)itemView.findViewById(R.id.person_photo);

            axAxis = (TextView) itemView.findViewById(R.id.tv_ax_axis);
            ayAxis = (TextView) itemView.findViewById(R.id.tv_ay_axis);
            azAxis = (TextView) itemView.findViewById(R.id.tv_az_axis);
            gxAxis = (TextView) itemView.findViewById(R.id.tv_gx_axis);
            gyAxis = (TextView) itemView.findViewById(R.id.tv_gy_axis);
            gzAxis = (TextView) itemView.findViewById(R.id.tv_gz_axis);
            curTime = (TextView) itemView.findViewById(R.id.tv_time);
            curSpeed = (TextView) itemView.findViewById(R.id.tv_speed);

            // The listener is attached once per holder, not on every bind, and ignores which item
            // the holder shows, so every card sets the same value.
            cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonJKW.searchByTimeOrAll = "time";
                }
            });
        }
    }
}
