package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's client (the SDK and its location service can't be had
 * here). The position comes from the device, which here is whatever a run or test sets with
 * {@link #setDevicePosition}; with none set each attempt reports an error, as a device without a
 * fix does. While started it reports on the main thread at once and then every interval, until
 * stopped.
 */
public class AMapLocationClient {
    private static Double deviceLat;
    private static Double deviceLng;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started || listener == null) {
                return;
            }
            listener.onLocationChanged(current());
            if (started) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** The device's position from now on; null for none (no fix). Only runs and tests call this. */
    public static synchronized void setDevicePosition(Double lat, Double lng) {
        deviceLat = lat;
        deviceLng = lng;
    }

    /**
     * The option's mode is never read, so every fix comes out as GPS at 10 m accuracy, while the
     * real client locates only by network under Battery_Saving and only by GPS under
     * Device_Sensors.
     */
    private static synchronized AMapLocation current() {
        AMapLocation location = new AMapLocation("gps");
        if (deviceLat == null || deviceLng == null) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("获取到的定位数据为空");
        } else {
            location.setLatitude(deviceLat);
            location.setLongitude(deviceLng);
            location.setAccuracy(10);
            location.setTime(System.currentTimeMillis());
            location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        }
        return location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
