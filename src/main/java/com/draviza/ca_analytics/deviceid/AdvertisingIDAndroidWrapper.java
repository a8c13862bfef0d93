package com.draviza.ca_analytics.deviceid;

import android.content.Context;

public class AdvertisingIDAndroidWrapper {
    private static AdvertisingIDAndroidWrapper advertisingIDUnityWrapper;

    private AdvertisingIDAndroidWrapper() {
    }

    public static AdvertisingIDAndroidWrapper getInstance() {
        if (advertisingIDUnityWrapper == null)
            advertisingIDUnityWrapper = new AdvertisingIDAndroidWrapper();
        return advertisingIDUnityWrapper;
    }

    public void generateAdvertisingId(Context context, GAIDResponseDelegate gaidResponseDelegate) {
        GAIDGenerator.getInstance().generateGAID(context, gaidResponseDelegate);
    }
    public String generateUniqueDeviceId(Context context) {
       return GAIDGenerator.getInstance().generateUniqueDeviceID(context);
    }
}
