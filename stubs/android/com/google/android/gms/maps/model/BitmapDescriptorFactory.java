/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (needs Google Play services, which Robolectric lacks).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
