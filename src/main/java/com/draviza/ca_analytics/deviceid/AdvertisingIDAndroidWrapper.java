/*
 * Gives callers one shared object through which to request either the advertising id, delivered
 * later to a GAIDResponseDelegate, or a hashed device id returned at once. Both calls pass
 * straight through to the GAIDGenerator singleton.
 */
package com.draviza.ca_analytics.deviceid;

import android.content.Context;

public class AdvertisingIDAndroidWrapper {
    private static AdvertisingIDAndroidWrapper advertisingIDAndroidWrapper;

    private AdvertisingIDAndroidWrapper() {
    }

    public static AdvertisingIDAndroidWrapper getInstance() {
        if (advertisingIDAndroidWrapper == null)
            advertisingIDAndroidWrapper = new AdvertisingIDAndroidWrapper();
        return advertisingIDAndroidWrapper;
    }

    public void generateAdvertisingId(Context context, GAIDResponseDelegate gaidResponseDelegate) {
        GAIDGenerator.getInstance().generateGAID(context, gaidResponseDelegate);
    }
    public String generateUniqueDeviceId(Context context) {
       return GAIDGenerator.getInstance().generateUniqueDeviceID(context);
    }
}
