// Stand-in for the Draviza ad SDK, which is not part of this project: it serves no real ads.
// It never reports a purchase by itself.
package com.draviza.sdk.inapp;

import org.json.JSONException;
import org.json.JSONObject;

public class CAInAppDetails {
    private final String productId;

    public CAInAppDetails(String productId) {
        this.productId = productId;
    }

    public String toJson() {
        try {
            return new JSONObject().put("productId", productId).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
