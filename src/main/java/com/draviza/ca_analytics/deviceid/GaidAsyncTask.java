/*
 * Looks up the advertising id on a background thread through AdvertisingIdClient and hands the
 * outcome to a GAIDResponseDelegate on the main thread. doInBackground only records the id or an
 * error text in the result and status fields. onPostExecute reads those fields afterwards, calling
 * success with the id, or failure with the hashed device id from GAIDGenerator. The context and
 * the delegate are both held weakly.
 */
package com.draviza.ca_analytics.deviceid;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class GaidAsyncTask extends AsyncTask<String, Integer, String> {
    private String result;
    /**
     * Starts at 0, which matches neither status code, so a run in which no branch assigns it is
     * treated as failure by onPostExecute.
     */
    private int status;
    private int STATUS_SUCCESS =1;
    private int STATUS_FAILURE =2;

    private WeakReference<Context> contextWeakReference;
    private WeakReference<GAIDResponseDelegate> gaidResponseDelegateWeakReference;
    GaidAsyncTask(WeakReference<Context> contextWeakReference, WeakReference<GAIDResponseDelegate> gaidResponseDelegateWeakReference) {
        this.contextWeakReference = contextWeakReference;
        this.gaidResponseDelegateWeakReference = gaidResponseDelegateWeakReference;
    }

    @Override
    protected String doInBackground(String... str) {
        try {
            // If the context was already collected, nothing is assigned, leaving status at 0 and
            // result null.
            if (contextWeakReference.get() != null) {
                // This call blocks, which is why it runs inside doInBackground rather than on the
                // main thread.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(contextWeakReference.get());
                try {
                    if (adInfo != null && adInfo.getId() != null) {
                        result = adInfo.getId();
                        status = STATUS_SUCCESS;
                    } else {
                        result = "AdInfo value in null";
                        status = STATUS_FAILURE;
                    }
                } catch (NullPointerException e) {
                    result = "Null pointer state exception";
                    status = STATUS_FAILURE;
                }
            }
        } catch (IOException e) {
            result = "The old version of the google play service library doesn't support getting AdvertisingId";
            status = STATUS_FAILURE;
        } catch (GooglePlayServicesNotAvailableException e) {
            result = "Google Play services is not available entirely";
            status = STATUS_FAILURE;
        } catch (IllegalStateException e) {
            result = "Illegal state exception";
            status = STATUS_FAILURE;
        } catch (GooglePlayServicesRepairableException e) {
            result = "GooglePlayServicesRepairableException ";
            status = STATUS_FAILURE;
        }
        // The outcome travels through the result and status fields rather than this return value,
        // which is always null.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        // With no delegate left, the outcome is dropped and no fallback id is computed.
        if(gaidResponseDelegateWeakReference.get()!=null) {
            if (status == STATUS_SUCCESS)
                gaidResponseDelegateWeakReference.get().success(result);
            else{
                // Fall back to the hashed device id when no advertising id is available
                String uniqueDeviceId =GAIDGenerator.getInstance().generateUniqueDeviceID(contextWeakReference.get());
                // The context may be null here if it was collected; generateUniqueDeviceID then
                // catches the resulting exception, and this delegate receives null.
                gaidResponseDelegateWeakReference.get().failure(uniqueDeviceId);
            }
        }
    }
}
