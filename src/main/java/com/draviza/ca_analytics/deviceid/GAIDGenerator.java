/*
 * Produces device identifiers. generateGAID starts a GaidAsyncTask that reports the advertising id
 * to a delegate after working off the calling thread. generateUniqueDeviceID synchronously returns
 * an MD5 hex digest of the Android ID setting, which the task also uses as its fallback.
 */
package com.draviza.ca_analytics.deviceid;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.draviza.ca_analytics.helper.HashStringHelper;

import java.lang.ref.WeakReference;

public class GAIDGenerator {
    private static GAIDGenerator gaidGenerator;
    public static String TAG = GAIDGenerator.class.getSimpleName();

    private GAIDGenerator() {
    }

    public static GAIDGenerator getInstance() {
        if (gaidGenerator == null)
            gaidGenerator = new GAIDGenerator();
        return gaidGenerator;
    }

    public void generateGAID(Context context, GAIDResponseDelegate gaidResponseDelegate) {
        // Only weak references go to the task, so a pending lookup does not keep the context or
        // delegate reachable; if either is collected first, the task skips the lookup or the
        // callback.
        final WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        final WeakReference<GAIDResponseDelegate> gaidResponseDelegateRef = new WeakReference<>(gaidResponseDelegate);
        new GaidAsyncTask(contextWeakReference, gaidResponseDelegateRef).execute("");
    }

    /**
     * Returns the digest when ANDROID_ID is readable, an empty string when the setting is null,
     * and null when any exception is thrown, for example when the context is null.
     */
    public static String generateUniqueDeviceID(Context context) {
        String md5 = null;
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null) {
                md5 = HashStringHelper.MD5(androidId);
                Log.d(TAG, "To MD5 Hash " + md5);
            } else {
                md5 = "";
                Log.d(TAG, "Unable to convert ID into MD5 because UniqueID is null");
            }
        } catch (Exception e) {
            Log.d(TAG, "generateIDs failed " + e.getMessage());
        }
        return md5;
    }

}
