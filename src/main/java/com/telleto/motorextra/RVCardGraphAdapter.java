package com.telleto.motorextra;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telleto.ridefo.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;

/**
 * Uses the same layout as RVCardAdapter, but also shows magnetometer axes, heading, tilt, start
 * time, current time and distance from stop.
 */
public class RVCardGraphAdapter extends RecyclerView.Adapter<RVCardGraphAdapter.DataViewHolder> {

    List<DataGraphCard> persons;

    public RVCardGraphAdapter(List<DataGraphCard> persons){
        // The list is held by reference, not copied. Count and bind always read the caller's list,
        // so changes to it show only after the matching notify call.
        this.persons = persons;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // data_jkw_item must also contain every extra id looked up in DataViewHolder, or those
        // lookups return null and the bind fails.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.data_jkw_item, viewGroup, false);
        DataViewHolder pvh = new DataViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(DataViewHolder personViewHolder, int i) {

        personViewHolder.personPhoto.setImageResource(persons.get(i).photoId);

        // Each field after its label prints as "null" when unset, because string concatenation
        // converts it.
        personViewHolder.axAxis.setText(" AX: " + persons.get(i).axAxis);
        personViewHolder.ayAxis.setText(" AY: " + persons.get(i).ayAxis);
        personViewHolder.azAxis.setText(" AZ: " + persons.get(i).azAxis);

        personViewHolder.gxAxis.setText(" GX: " + persons.get(i).gxAxis);
        personViewHolder.gyAxis.setText(" GY: " + persons.get(i).gyAxis);
        personViewHolder.gzAxis.setText(" GZ: " + persons.get(i).gzAxis);

        personViewHolder.mxAxis.setText(" MX: " + persons.get(i).mxAxis);
        personViewHolder.myAxis.setText(" MY: " + persons.get(i).myAxis);
        personViewHolder.mzAxis.setText(" MZ: " + persons.get(i).mzAxis);

        personViewHolder.lastStartTime.setText(" start: " + persons.get(i).lastStartTime);
        personViewHolder.timeRightNow.setText(" now: " + persons.get(i).timeRightNow);
        personViewHolder.distFromStop.setText(" dist: " + persons.get(i).distFromStop);

        personViewHolder.heading.setText(" Heading: " + persons.get(i).heading);
        personViewHolder.tiltHeading.setText(" Tilt: " + persons.get(i).tiltHeading);

        personViewHolder.curTime.setText(" Time: " + persons.get(i).curTime);
        // Left unlabelled on purpose. The click handler appends this exact text to
        // CommonJKW.gvalues, so any prefix added here would be carried into it as well.
        personViewHolder.curSpeed.setText(persons.get(i).curSpeed);
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView personName;
        TextView personAge;
        ImageView personPhoto;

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


        ArrayList<Line> lines;
        ArrayList<PointValue> valuesAccelJ;
        Line lineAccelJ;
        float jkw = 3;
        float jk = 18;
        int numColumns = 9;

        DataViewHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cv);
            personPhoto = (ImageView)itemView.findViewById(R.id.person_photo);
            axAxis = (TextView) itemView.findViewById(R.id.tv_ax_axis);
            ayAxis = (TextView) itemView.findViewById(R.id.tv_ay_axis);
            azAxis = (TextView) itemView.findViewById(R.id.tv_az_axis);

            gxAxis = (TextView) itemView.findViewById(R.id.tv_gx_axis);
            gyAxis = (TextView) itemView.findViewById(R.id.tv_gy_axis);
            gzAxis = (TextView) itemView.findViewById(R.id.tv_gz_axis);

            // These ids are not used by RVCardAdapter, but they must still be present in the
            // shared layout.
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

            cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Appends the speed text currently shown on this card. Holders are recycled,
                    // so this is whatever the latest bind wrote into the view, and every further
                    // click appends it again.
                    CommonJKW.gvalues.add(curSpeed.getText().toString());

                }
            });

        }
    }
}
