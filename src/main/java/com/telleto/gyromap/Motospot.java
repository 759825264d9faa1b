package com.telleto.gyromap;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import org.json.JSONObject;

/**
 * Represents a geographical location.
 */
public class Motospot implements ClusterItem {
    public final String name;
    public final String myid;
    public final String myla;
    public final String mylo;
    public final String axaxis;
    public final String ayaxis;
    public final String azaxis;
    public final String rectime;
    /**
     * Set once at construction. The clustering library places the marker from getPosition().
     */
    private final LatLng mPosition;
    public final String gxaxis;
    public final String gyaxis;
    public final String gzaxis;
    public final String speed;


    /**
     * Arguments are positional: the speed (the tenth argument) comes after the record time.
     */
    public Motospot(LatLng position, String  name, String  myid,String myla,String mylo,String axaxis,String ayaxis,String azaxis,String rectime,String speed,
                    String gx,String gy,String gz) {
        this.name = name;
        this.myid = myid;
        this.myla = myla;
        this.mylo = mylo;
        this.axaxis = axaxis;
        this.ayaxis = ayaxis;
        this.azaxis = azaxis;
        this.rectime = rectime;
        this.mPosition = position;
        this.gxaxis = gx;
        this.gyaxis = gy;
        this.gzaxis = gz;
        this.speed = speed;
    }

    /**
     * One entry of the pothole server's "potholes" array, or null when it has no numeric lat and
     * lon (optString gives "" for a missing key). myid and axaxis get the entry's id, its address
     * lands in ayaxis, and "90" fills both azaxis and rectime; speed and the gyro fields are empty.
     */
    static Motospot fromPothole(JSONObject entry) {
        String lat = entry.optString("lat");
        String lon = entry.optString("lon");
        double dlat;
        double dlon;
        try {
            dlat = Double.parseDouble(lat);
            dlon = Double.parseDouble(lon);
        } catch (NumberFormatException e) {
            return null;
        }
        String id = entry.optString("id");
        String recordTime = "90";
        return new Motospot(new LatLng(dlat, dlon), entry.optString("name"), id, lat, lon, id,
                entry.optString("address"), recordTime, recordTime, "", "", "", "");
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }


}
