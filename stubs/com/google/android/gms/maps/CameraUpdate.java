// Stand-in for Google Maps (needs Play services, which cannot run here): a plain map model that
// keeps what the app adds and fires its listeners; it draws no tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
