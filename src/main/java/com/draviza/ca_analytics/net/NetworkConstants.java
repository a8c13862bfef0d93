/*
 * Builds the request URLs for the analytics calls. getRequestUrl picks a base server address from
 * Debug.releaseType and appends "/analytics/". uriSetup then adds the endpoint name for a request
 * code. StringRequest runs its request code through uriSetup when it is constructed.
 */
package com.draviza.ca_analytics.net;

import android.util.Log;

import com.draviza.ca_analytics.debug.Debug;

public class NetworkConstants {
	
	public final static int REQUESTCODE_DOWNLOAD_COUNT=1;


	public static final String LIVE_SERVER_URL ="https://live.server.example/admin";
	public static final String NOORI_SERVER_URL ="http://staging-one.server.example/admin";
	public static final String SHEEDA_SERVER_URL ="http://staging-two.server.example/staging/admin";
	public static final int PORT = 80;


	public static final String APIVERSION="api_v1";
    public static final String charE="e";
	public static final String charS="s";

    /**
     * Only REQUESTCODE_DOWNLOAD_COUNT (1) adds a path, giving base + "/analytics/recordDownloads";
     * any other code returns just the base ending in "/analytics/".
     */
    public static String uriSetup(int API_Type) {
        String uri = "";

        uri=getRequestUrl();

            switch (API_Type) {
                case REQUESTCODE_DOWNLOAD_COUNT:
                    uri = uri + "recordDownloads";
                    break;
            }

        Log.d("ca_analytics","SDK URL"+uri);
            return uri;
    }


	/**
	 * A release type other than LIVE, NOORI or SHEEDA leaves the prefix empty, so the result is
	 * only "/analytics/".
	 */
	public static String getRequestUrl() {
		String urlPrefix="";
		if(Debug.releaseType== Debug.ReleaseType.LIVE) {
			urlPrefix = NetworkConstants.LIVE_SERVER_URL;
		}
		else if(Debug.releaseType== Debug.ReleaseType.NOORI) {
			urlPrefix = NetworkConstants.NOORI_SERVER_URL;
		}
		else   if(Debug.releaseType== Debug.ReleaseType.SHEEDA) {
			urlPrefix = NetworkConstants.SHEEDA_SERVER_URL;
		}

		urlPrefix=urlPrefix+"/analytics/";
		return urlPrefix;
	}

}
