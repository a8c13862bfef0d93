/*
 * Posts download records through one lazily built Volley request queue. getWebService hands out
 * the single instance that owns this queue. recordDownload builds a POST StringRequest from its
 * parameters, optional device info and a tag, then queues it, and Volley's success or error is
 * passed on to the caller's NetworkResponseListener.
 */
package com.draviza.ca_analytics.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.draviza.ca_analytics.helper.DeviceUtils;

public class VolleyWebService {
    private static VolleyWebService webService;
    private RequestQueue requestQueue;

    private VolleyWebService() {
    }

    public static VolleyWebService getWebService() {
        if (webService == null)
            webService = new VolleyWebService();
        return webService;
    }

    /**
     * The queue is built from the application context on first use. Later calls reuse it whatever
     * context they pass.
     */
    private RequestQueue getRequestQueue(Context ctx) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        return requestQueue;
    }

    public void recordDownload(String tag, Context ctx, String gaid_ifa, String campaignId, int conversionType, boolean withDeviceInfo, final NetworkResponseListener listener) {
        StringRequest request = new StringRequest(StringRequest.RequestMethod.POST, NetworkConstants.REQUESTCODE_DOWNLOAD_COUNT, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The response object is cast to String before it is passed on.
                listener.onResponse((String) response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });
        request.addPostParameter("gaid_ifa", gaid_ifa);
        request.addPostParameter("campaignId", campaignId);
        request.addPostParameter("conversionType", conversionType);
        // Device info is added to the post parameters only when withDeviceInfo is true.
        if (withDeviceInfo)
            request.addPostHashTable(DeviceUtils.getInstance().getDeviceInfo(ctx));
        // The tag lets callers cancel queued requests as a group through Volley's cancelAll(tag).
        request.setTag(tag);
        getRequestQueue(ctx).add(request);
    }
}
