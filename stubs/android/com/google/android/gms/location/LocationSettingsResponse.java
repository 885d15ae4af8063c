/*
 * Stand-in for Play-services location's LocationSettingsResponse (needs Google Play services, which
 * Robolectric lacks): the result of a passed settings check.
 */
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {}
}
