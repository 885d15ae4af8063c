/*
 * Stand-in for Play-services location's LocationCallback (needs Google Play services, which
 * Robolectric lacks).
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {}
}
