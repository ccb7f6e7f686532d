/*
 * Stand-in for Google Maps Android API v2's UiSettings: the stand-in map shows no compass or
 * location button, so the settings are ignored.
 */
package com.google.android.gms.maps;

public class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
