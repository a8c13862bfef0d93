/*
 * Tests the download-count StringRequest: the URL picked by the static Debug.releaseType, the
 * gzipped JSON body, the signed headers, response decoding, and one round trip through
 * EventManager to a local AnalyticsServer reached as the JVM's HTTP proxy. tearDown puts the
 * release type and proxy properties back after every test.
 */
package com.draviza.ca_analytics.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import analyticsserver.AnalyticsServer;

import com.android.volley.NetworkResponse;
import com.draviza.ca_analytics.debug.Debug;
import com.draviza.ca_analytics.events.EventManager;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.tomitribe.auth.signatures.Signature;
import org.tomitribe.auth.signatures.Verifier;

@RunWith(RobolectricTestRunner.class)
public class StringRequestTest {

    @After
    public void tearDown() {
        Debug.releaseType = Debug.ReleaseType.LIVE;
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static StringRequest request() {
        return new StringRequest(StringRequest.RequestMethod.POST, NetworkConstants.REQUESTCODE_DOWNLOAD_COUNT, null, null);
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper so callbacks posted there
     * run; on timeout it returns quietly and the caller's own assertions fail.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadIsRecordedByTheServerOnlyWithACampaign() throws Exception {
        // Port 0 lets the system pick a free port, which getPort then reports.
        AnalyticsServer server = new AnalyticsServer(0);
        try {
            // These properties apply only to plain http URLs, so the release type set below must
            // give one of the http addresses listed in urlFollowsTheReleaseType.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            Debug.releaseType = Debug.ReleaseType.NOORI;
            Context context = RuntimeEnvironment.getApplication();
            shadowOf(context.getSystemService(TelephonyManager.class)).setSimOperatorName("Example Telecom");
            SharedPreferences preferences = context.getSharedPreferences("CA_ANALYTICS", Context.MODE_PRIVATE);

            // Without a campaign the server answers 400 with campaignId is missing, so the first
            // CAAnalytics log must come from onError and the flag stays unset; waiting here also
            // keeps this request from overlapping the next.
            EventManager.getInstance().recordDownloadEvent(context, "gaid", null, 1);
            waitFor(() -> !ShadowLog.getLogsForTag("CAAnalytics").isEmpty());
            assertTrue(ShadowLog.getLogsForTag("CAAnalytics").get(0).msg.startsWith("onError"));
            assertFalse(preferences.getBoolean("downloadRecorded", false));

            EventManager.getInstance().recordDownloadEvent(context, "gaid", "campaign", 1);
            // With a campaign the server records the download and answers 200, after which the
            // flag is expected to turn true.
            waitFor(() -> preferences.getBoolean("downloadRecorded", false));
            assertTrue(preferences.getBoolean("downloadRecorded", false));
        } finally {
            server.stop();
        }
    }

    @Test
    public void urlFollowsTheReleaseType() {
        String[] urls = {"https://live.server.example/admin/analytics/recordDownloads",
                "http://staging-one.server.example/admin/analytics/recordDownloads",
                "http://staging-two.server.example/staging/admin/analytics/recordDownloads"};
        for (Debug.ReleaseType type : Debug.ReleaseType.values()) {
            Debug.releaseType = type;
            // urls follows the enum's declaration order; a release type added without an entry
            // here makes this index throw.
            assertEquals(urls[type.ordinal()], request().getUrl());
        }
    }

    @Test
    public void bodyIsGzippedJsonWithBareNumbersAndStats() throws Exception {
        StringRequest request = request();
        request.addPostParameter("campaignId", "c1");
        request.addPostParameter("conversionType", 2);
        request.addPostParameter("height", 1920);
        request.addPostParameter("stats", "{\"a\":1}");
        request.addPostParameter("model", "5\" \\ x\n");
        String data = request.getPostData();
        // conversionType given as 2 comes out quoted, height stays a bare 1920, and stats text
        // that is itself JSON is embedded as an object rather than a string.
        assertTrue(data, data.contains("\"conversionType\":\"2\"") && data.contains("\"height\":1920") && data.contains("\"stats\":{\"a\":1}"));
        assertEquals("c1", new JSONObject(data).getString("campaignId"));
        // The quote, backslash and newline must be escaped for the body to parse and give the
        // value back unchanged.
        assertEquals("5\" \\ x\n", new JSONObject(data).getString("model"));
        byte[] body = new GZIPInputStream(new ByteArrayInputStream(request.getBody())).readAllBytes();
        assertEquals(data, new String(body));
    }

    @Test
    public void headersCarryAVerifiableSignature() throws Exception {
        Map<String, String> headers = request().getHeaders();
        assertEquals("gzip", headers.get("Content-Encoding"));
        Verifier verifier = new Verifier(new SecretKeySpec("secret".getBytes(), "HmacSHA256"), Signature.fromString(headers.get("signature")));
        // Verifies with HMAC-SHA256 over the date header only, with the request target cut to the
        // last path segment just as the server cuts it.
        assertTrue(verifier.verify("POST", "/recordDownloads", Collections.singletonMap("date", headers.get("Date"))));
    }

    @Test
    public void responsesAreReadGzippedOrPlain() {
        StringRequest request = request();
        byte[] gzipped = request.gzip("{\"message\":\"ok\"}".getBytes());
        // With a gzip Content-Encoding the body is inflated before it becomes text; with no header
        // the bytes are read as they are.
        assertEquals("{\"message\":\"ok\"}", request.parseNetworkResponse(
                new NetworkResponse(gzipped, Collections.singletonMap("Content-Encoding", "gzip"))).result);
        assertEquals("plain", request.parseNetworkResponse(
                new NetworkResponse("plain".getBytes(), Collections.<String, String>emptyMap())).result);
    }
}
