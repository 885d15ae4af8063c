/*
 * Stand-in for Google Maps' CameraUpdate (needs Google Play services, which Robolectric lacks): the
 * camera position that the update moves to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
