/*
 * Supplies the push device token, which is always null, so callers must accept a missing token.
 */
package com.garnolin.lexunuser.push;

/**
 * The device's push token. Push has no service here, so the device never gets a token: null.
 */
public class DeviceTokenHelper {

    public static String getDevice() {
        return null;
    }
}
