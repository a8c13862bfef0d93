// Stand-in for the Draviza ad SDK, which is not part of this project: it serves no real ads.
// It never reports a purchase by itself.
package com.draviza.sdk.inapp;

import org.json.JSONException;
import org.json.JSONObject;

public class CAInAppError {
    private final String productId;
    private final String message;

    public CAInAppError(String productId, String message) {
        this.productId = productId;
        this.message = message;
    }

    public String toJson() {
        try {
            return new JSONObject().put("productId", productId).put("message", message).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
