package com.amap.api.location;

/** Stand-in for the AMap location SDK's listener (the SDK can't be had here): gets each fix or error. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
