/*
 * Binds a list of HorsePowerCard objects to RecyclerView rows, one data_jkw_item layout per card.
 * The list is kept by reference, so items the caller adds show up once the adapter is notified.
 * Each view holder looks up its image and five text views once, and binding fills them with
 * labelled values for the card at that position.
 */
package com.telleto.motorextra;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telleto.ridefo.R;

import java.util.List;

/**
 * Shows one card per horsepower run: its id, the horsepower, the speed and the position.
 */
public class HorseCardAdapter extends RecyclerView.Adapter<HorseCardAdapter.HorseViewHolder> {

    List<HorsePowerCard> rides;

    public HorseCardAdapter(List<HorsePowerCard> rides) {
        this.rides = rides;
    }

    @Override
    public HorseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // parent while leaving the adding of the view to RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.data_jkw_item, viewGroup, false);
        return new HorseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HorseViewHolder holder, int i) {
        HorsePowerCard ride = rides.get(i);
        holder.photo.setImageResource(ride.photoId);
        // The card's name and age fields are what appear as the Id and HP values.
        holder.id.setText(" Id: " + ride.name);
        holder.horsepower.setText(" HP: " + ride.age);
        holder.speed.setText(" MPH: " + ride.speed);
        holder.lat.setText(" Lat: " + ride.thelat);
        holder.lon.setText(" Lon: " + ride.thelon);
    }

    @Override
    public int getItemCount() {
        return rides.size();
    }

    /**
     * The views are looked up once per holder and reused on every bind; tv_time holds the id,
     * tv_ax_axis the horsepower, tv_gx_axis and tv_gy_axis the latitude and longitude.
     */
    public static class HorseViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView id;
        TextView horsepower;
        TextView speed;
        TextView lat;
        TextView lon;

        HorseViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.person_photo);
            id = (TextView) itemView.findViewById(R.id.tv_time);
            horsepower = (TextView) itemView.findViewById(R.id.tv_ax_axis);
            speed = (TextView) itemView.findViewById(R.id.tv_speed);
            lat = (TextView) itemView.findViewById(R.id.tv_gx_axis);
            lon = (TextView) itemView.findViewById(R.id.tv_gy_axis);
        }
    }
}
