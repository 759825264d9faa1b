// Stand-in for Google Maps (needs Play services, which cannot run here): a plain map model that
// keeps what the app adds and fires its listeners; it draws no tiles.
package com.google.android.gms.maps.model;

import java.util.List;

public final class GroundOverlay {
    private final GroundOverlayOptions options;
    private final List<GroundOverlay> owner;

    /** Made by GoogleMap, which passes the list that holds what is on the map. */
    public GroundOverlay(GroundOverlayOptions options, List<GroundOverlay> owner) {
        this.options = options;
        this.owner = owner;
        owner.add(this);
    }

    public GroundOverlayOptions getOptions() { return options; }

    public void remove() { owner.remove(this); }
}
