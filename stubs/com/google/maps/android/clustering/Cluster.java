// Stand-in for the map clustering library (the served one needs Play services): it groups items on
// a zoom-sized grid, asks the app's renderer how to show each group, and routes marker taps to the
// app's listeners.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
