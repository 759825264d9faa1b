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

    @Override
    public LatLng getPosition() {
        return mPosition;
    }


}
