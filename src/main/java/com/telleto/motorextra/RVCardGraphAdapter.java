/*
 * Binds a list of DataGraphCard objects to cards inflated from the same data_jkw_item layout that
 * RVCardAdapter uses, but fills sixteen text fields and the photo: the ax/ay/az, gx/gy/gz and
 * mx/my/mz values, start and current time, distance, heading, tilt, time and speed. Each holder
 * looks up its views once, and onBindViewHolder refreshes them for each position. Tapping a card
 * adds that card's displayed speed text to the static CommonJKW.gvalues, so what that collection
 * holds depends on which cards are tapped and how often.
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

public class RVCardGraphAdapter extends RecyclerView.Adapter<RVCardGraphAdapter.DataViewHolder> {

    List<DataGraphCard> cards;

    public RVCardGraphAdapter(List<DataGraphCard> cards){
        this.cards = cards;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.data_jkw_item, viewGroup, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int i) {

        // photoId is passed as a drawable resource id, so it must name an existing image resource.
        holder.photo.setImageResource(cards.get(i).photoId);

        holder.axAxis.setText(" AX: " + cards.get(i).axAxis);
        holder.ayAxis.setText(" AY: " + cards.get(i).ayAxis);
        holder.azAxis.setText(" AZ: " + cards.get(i).azAxis);

        holder.gxAxis.setText(" GX: " + cards.get(i).gxAxis);
        holder.gyAxis.setText(" GY: " + cards.get(i).gyAxis);
        holder.gzAxis.setText(" GZ: " + cards.get(i).gzAxis);

        holder.mxAxis.setText(" MX: " + cards.get(i).mxAxis);
        holder.myAxis.setText(" MY: " + cards.get(i).myAxis);
        holder.mzAxis.setText(" MZ: " + cards.get(i).mzAxis);

        holder.lastStartTime.setText(" start: " + cards.get(i).lastStartTime);
        holder.timeRightNow.setText(" now: " + cards.get(i).timeRightNow);
        holder.distFromStop.setText(" dist: " + cards.get(i).distFromStop);

        holder.heading.setText(" Heading: " + cards.get(i).heading);
        holder.tiltHeading.setText(" Tilt: " + cards.get(i).tiltHeading);

        holder.curTime.setText(" Time: " + cards.get(i).curTime);
        // Unlike every other field, speed gets no label, so the view shows exactly the card's
        // value; the click handler below reads this text back, so adding a prefix here would also
        // change what it stores.
        holder.curSpeed.setText(cards.get(i).curSpeed);
    }

    @Override
    public int getItemCount() {
        // The count bounds the positions the RecyclerView passes to onBindViewHolder: with 3
        // cards, i runs from 0 to 2.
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

        TextView mxAxis;
        TextView myAxis;
        TextView mzAxis;

        TextView lastStartTime;
        TextView timeRightNow;
        TextView distFromStop;

        TextView heading;
        TextView tiltHeading;
        TextView curTime;
        TextView curSpeed;

        DataViewHolder(View itemView) {
            super(itemView);
            // Every id looked up here must exist in data_jkw_item; findViewById returns null for a
            // missing one, and the matching setText in onBindViewHolder would then throw a
            // NullPointerException.
            cv = (CardView) itemView.findViewById(R.id.cv);
            photo = (ImageView)itemView.findViewById(R.id.person_photo);
            axAxis = (TextView) itemView.findViewById(R.id.tv_ax_axis);
            ayAxis = (TextView) itemView.findViewById(R.id.tv_ay_axis);
            azAxis = (TextView) itemView.findViewById(R.id.tv_az_axis);

            gxAxis = (TextView) itemView.findViewById(R.id.tv_gx_axis);
            gyAxis = (TextView) itemView.findViewById(R.id.tv_gy_axis);
            gzAxis = (TextView) itemView.findViewById(R.id.tv_gz_axis);

            mxAxis = (TextView) itemView.findViewById(R.id.tv_mx_axis);
            myAxis = (TextView) itemView.findViewById(R.id.tv_my_axis);
            mzAxis = (TextView) itemView.findViewById(R.id.tv_mz_axis);

            lastStartTime = (TextView) itemView.findViewById(R.id.tv_time_last_start);
            timeRightNow = (TextView) itemView.findViewById(R.id.tv_time_right_now);
            distFromStop = (TextView) itemView.findViewById(R.id.tv_dist_from_stop);

            heading = (TextView) itemView.findViewById(R.id.tv_heading);
            tiltHeading = (TextView) itemView.findViewById(R.id.tv_tilt_heading);
            curTime = (TextView) itemView.findViewById(R.id.tv_time);
            curSpeed = (TextView) itemView.findViewById(R.id.tv_speed);

            // Registered once per holder; because it reads curSpeed's current text rather than a
            // stored position, it picks up whichever card the recycled holder is showing when it
            // is tapped.
            cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each tap adds another entry, so tapping the same card twice adds its speed
                    // twice; with 42 shown, the entry added is "42".
                    CommonJKW.gvalues.add(curSpeed.getText().toString());

                }
            });

        }
    }
}
