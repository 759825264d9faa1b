// Stand-in for Google Maps (needs Play services, which cannot run here): a plain map model that
// keeps what the app adds and fires its listeners; it draws no tiles.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    int mapType = GoogleMap.MAP_TYPE_NORMAL;
    boolean compass;
    boolean rotateGestures;
    boolean tiltGestures;

    public GoogleMapOptions mapType(int type) { mapType = type; return this; }
    public GoogleMapOptions compassEnabled(boolean enabled) { compass = enabled; return this; }
    public GoogleMapOptions rotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; return this; }
    public GoogleMapOptions tiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; return this; }
}
