/*
 * A callback for a request that gets either the string body or Volley's error.
 */
package com.draviza.ca_analytics.net;

import com.android.volley.VolleyError;

public interface NetworkResponseListener {

    void onResponse(String result);

    void onError(VolleyError result);
}
