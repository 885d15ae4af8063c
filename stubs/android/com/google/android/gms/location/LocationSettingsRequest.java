/*
 * Stand-in for Play-services location's LocationSettingsRequest (needs Google Play services, which
 * Robolectric lacks). The stand-in SettingsClient checks the GPS provider whatever is asked, so the
 * builder keeps nothing.
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {}

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean alwaysShow) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
