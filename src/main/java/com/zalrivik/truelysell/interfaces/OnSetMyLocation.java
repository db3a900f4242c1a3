/*
 * Callback that receives a latitude, a longitude and a place name, all as strings.
 */
package com.zalrivik.truelysell.interfaces;

public interface OnSetMyLocation {
    void onLocationSet(String sLat, String sLong, String sLocationName);
}
