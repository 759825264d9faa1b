package com.telleto.gyromap;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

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
     * Arguments are positional, and several names differ from their fields. a3, a4 and thegyroyaw
     * fill the three accelerometer axes, theta becomes rectime, and thespeed (the tenth argument)
     * becomes speed.
     */
    public Motospot(LatLng position, String  name, String  pro,String a1,String a2,String a3,String a4,String thegyroyaw,String theta,String thespeed,
                    String gx,String gy,String gz) {
        this.name = name;
        this.myid = pro;
        this.myla = a1;
        this.mylo = a2;
        this.axaxis = a3;
        this.ayaxis = a4;
        this.azaxis = thegyroyaw;
        this.rectime = theta;
        this.mPosition = position;
        this.gxaxis = gx;
        this.gyaxis = gy;
        this.gzaxis = gz;
        this.speed = thespeed;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }


}
