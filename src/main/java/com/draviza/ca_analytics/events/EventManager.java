/*
 * Reports a download conversion to the backend through VolleyWebService. When the response text
 * confirms it, the download is marked as recorded in the CA_ANALYTICS shared preferences. The
 * listener runs after the request completes, and the preference write happens only on that success
 * path.
 */
package com.draviza.ca_analytics.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.VolleyError;
import com.draviza.ca_analytics.net.NetworkResponseListener;
import com.draviza.ca_analytics.net.VolleyWebService;

public class EventManager {
    private static final String SDK_TAG = "CAAnalytics";
    private static EventManager instance;

    private EventManager() {
    }

    public static EventManager getInstance() {
        if (instance == null)
            instance = new EventManager();
        return instance;
    }

    public void recordDownloadEvent(final Context ctx, String gaid_ifa, String campaignId, int conversionType) {
        // The first argument tags the request, and the literal true is passed through to
        // recordDownload. The context is final so the listener can use it later to write the
        // preference.
        VolleyWebService.getWebService().recordDownload("recordDownloadEvent", ctx, gaid_ifa, campaignId, conversionType, true, new NetworkResponseListener() {

            @Override
            public void onResponse(String result) {
                Log.w(SDK_TAG, "onResponse: " + result);
                // Success is detected only by this exact phrase in the body, so different wording
                // in a response leaves the flag unset even when the request succeeded.
                if (result.contains("Download recorded successfully")) {
                    Log.w(SDK_TAG,"Download Recorded");
                    setDownloadRecorded(ctx);
                }
            }

            @Override
            public void onError(VolleyError result) {
                // Errors are only logged; the flag stays unset.
                Log.w(SDK_TAG, "onError: " + result.getMessage());
            }
        });
    }
    private void setDownloadRecorded(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CA_ANALYTICS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply writes asynchronously, so the flag is visible in memory at once but reaches disk
        // later.
        editor.putBoolean("downloadRecorded", true);
        editor.apply();
    }

}
