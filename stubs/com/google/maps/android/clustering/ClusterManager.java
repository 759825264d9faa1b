// Stand-in for the map clustering library (the served one needs Play services): it groups items on
// a zoom-sized grid, asks the app's renderer how to show each group, and routes marker taps to the
// app's listeners.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the added items and reclusters on every camera change, handing the result straight to the
 * renderer, whose marker maps decide whether a tapped marker goes to the cluster or the item
 * listeners.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraChangeListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterInfoWindowClickListener<T extends ClusterItem> {
        void onClusterInfoWindowClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }

    /** Items closer than this many screen pixels at the current zoom form one cluster. */
    private static final double GRID_PIXELS = 100;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClick;
    private OnClusterInfoWindowClickListener<T> clusterInfoClick;
    private OnClusterItemClickListener<T> itemClick;
    private OnClusterItemInfoWindowClickListener<T> itemInfoClick;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) { this.renderer = renderer; }
    public void setOnClusterClickListener(OnClusterClickListener<T> l) { clusterClick = l; }
    public void setOnClusterInfoWindowClickListener(OnClusterInfoWindowClickListener<T> l) { clusterInfoClick = l; }
    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> l) { itemClick = l; }
    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> l) { itemInfoClick = l; }

    public void addItem(T item) {
        items.add(item);
    }

    /** Groups the items on a grid whose cells are GRID_PIXELS wide at the camera's zoom, then renders. */
    public void cluster() {
        // Unlike the library's distance-based grouping, items share a cluster only when they fall
        // in the same fixed grid cell, so two close items on either side of a cell edge stay
        // apart; at zoom 10 a cell is 100*360/(256*1024), about 0.137 degrees.
        double cellDegrees = GRID_PIXELS * 360 / (256 * Math.pow(2, map.getCameraPosition().zoom));
        Map<String, List<T>> cells = new LinkedHashMap<>();
        for (T item : items) {
            LatLng p = item.getPosition();
            String cell = Math.floor(p.latitude / cellDegrees) + ":" + Math.floor(p.longitude / cellDegrees);
            List<T> inCell = cells.get(cell);
            if (inCell == null) {
                inCell = new ArrayList<>();
                cells.put(cell, inCell);
            }
            inCell.add(item);
        }
        List<Cluster<T>> clusters = new ArrayList<>();
        for (List<T> inCell : cells.values()) {
            clusters.add(new StaticCluster<>(inCell));
        }
        renderer.render(clusters);
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            return clusterClick != null && clusterClick.onClusterClick(cluster);
        }
        T item = renderer.getClusterItem(marker);
        return item != null && itemClick != null && itemClick.onClusterItemClick(item);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            if (clusterInfoClick != null) {
                clusterInfoClick.onClusterInfoWindowClick(cluster);
            }
            return;
        }
        T item = renderer.getClusterItem(marker);
        if (item != null && itemInfoClick != null) {
            itemInfoClick.onClusterItemInfoWindowClick(item);
        }
    }

    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final List<T> members;

        StaticCluster(List<T> members) {
            this.members = members;
        }

        @Override
        public LatLng getPosition() {
            double lat = 0;
            double lon = 0;
            for (T item : members) {
                lat += item.getPosition().latitude;
                lon += item.getPosition().longitude;
            }
            return new LatLng(lat / members.size(), lon / members.size());
        }

        @Override
        public Collection<T> getItems() { return members; }

        @Override
        public int getSize() { return members.size(); }
    }
}
