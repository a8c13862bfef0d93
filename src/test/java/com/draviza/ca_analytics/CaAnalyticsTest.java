/*
 * Runs the analytics library's device helpers under Robolectric: the advertising id wrapper with
 * and without a com.google.android.gms package, the preference store, device and network info, and
 * the log manager. Each helper is reached through getInstance or a static method, so state such as
 * the log switch carries from test to test, which is why the log test restores it in a finally
 * block.
 */
package com.draviza.ca_analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.draviza.ca_analytics.deviceid.AdvertisingIDAndroidWrapper;
import com.draviza.ca_analytics.deviceid.GAIDResponseDelegate;
import com.draviza.ca_analytics.helper.DeviceUtils;
import com.draviza.ca_analytics.helper.EncyptedPreferences;
import com.draviza.ca_analytics.logger.LogManager;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaAnalyticsTest {
    /**
     * Expected from the failure callback and from generateUniqueDeviceId when no
     * com.google.android.gms package is installed; it is only checked with the ANDROID_ID written
     * in setUp.
     */
    private static final String ANDROID_ID_MD5 = "cf95dc53f383f9a836fd749f3ef439cd";
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    /**
     * Slot 0 receives the id from success and slot 1 the id from failure. It polls every 10 ms for
     * up to 5 seconds, idling the main looper so callbacks posted there can run; on timeout both
     * slots come back null.
     */
    private String[] advertisingId() throws InterruptedException {
        String[] answer = new String[2];
        AdvertisingIDAndroidWrapper.getInstance().generateAdvertisingId(context, new GAIDResponseDelegate() {
            @Override
            public void success(String advertisingId) {
                answer[0] = advertisingId;
            }

            @Override
            public void failure(String uniqueDeviceId) {
                answer[1] = uniqueDeviceId;
            }
        });
        for (long end = System.currentTimeMillis() + 5000; answer[0] == null && answer[1] == null && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void advertisingIdFallsBackToTheHashedAndroidIdWithoutPlayServices() throws Exception {
        assertEquals(Arrays.asList(null, ANDROID_ID_MD5), Arrays.asList(advertisingId()));
        assertEquals(ANDROID_ID_MD5, AdvertisingIDAndroidWrapper.getInstance().generateUniqueDeviceId(context));
    }

    @Test
    public void advertisingIdComesFromPlayServicesAndStaysTheSame() throws Exception {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Registering a package under this name in the shadow package manager is the only setup;
        // the asserts then expect the answer to come through success.
        shadowOf(context.getPackageManager()).installPackage(gms);
        String[] first = advertisingId();
        assertNotNull(first[0]);
        assertEquals(Arrays.asList(first[0], null), Arrays.asList(advertisingId()));
    }

    @Test
    public void preferencesAreObfuscatedAndReadBack() {
        EncyptedPreferences preferences = EncyptedPreferences.getInstance();
        preferences.init(context);
        preferences.put("player", "alice");
        assertEquals("alice", preferences.getString("player", "none"));
        String stored = context.getSharedPreferences("ca_analytics_preference", Context.MODE_PRIVATE).getAll().toString();
        // The raw map of the backing preferences file must show neither the key nor the value in
        // plain text; the map also serves as the failure message.
        assertFalse(stored, stored.contains("player") || stored.contains("alice"));
        assertEquals("none", preferences.getString("level", "none"));
        // Storing null makes later reads give the default, as for the never-written key above.
        preferences.put("player", null);
        assertEquals("none", preferences.getString("player", "none"));
    }

    @Test
    public void deviceInfoHoldsEveryDetail() {
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimOperatorName("Example Telecom");
        Hashtable<String, Object> info = DeviceUtils.getInstance().getDeviceInfo(context);
        for (String key : new String[]{"brand", "product", "model", "architecture", "osVersion", "orientation", "ram", "cpu"})
            assertFalse(key, info.get(key).toString().isEmpty());
        assertEquals("Example Telecom", info.get("telco_operator"));
        assertEquals("portrait", info.get("orientation"));
        // Both sides must be positive integers without a leading zero: 1080x1920 passes, while
        // 0x1920 and 1080x fail.
        assertTrue(info.get("resolution").toString(), info.get("resolution").toString().matches("[1-9]\\d*x[1-9]\\d*"));
        assertEquals("MobileData", info.get("internet_connectivity"));

        // a device names its networks, Robolectric's are nameless
        NetworkInfo[] networks = context.getSystemService(ConnectivityManager.class).getAllNetworkInfo();
        for (NetworkInfo network : networks)
            ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        assertTrue(DeviceUtils.networkAvailable(context));
        for (NetworkInfo network : networks)
            shadowOf(network).setConnectionStatus(false);
        assertFalse(DeviceUtils.networkAvailable(context));
        assertFalse(DeviceUtils.networkAvailable(null));
    }

    @Test
    public void logsAtEachLevelInChunksUntilSilenced() {
        LogManager logs = LogManager.getInstance();
        LogManager.LogLevel[] levels = {LogManager.LogLevel.DEBUG, LogManager.LogLevel.WARNING, LogManager.LogLevel.ERROR, LogManager.LogLevel.INFO};
        int[] types = {Log.DEBUG, Log.WARN, Log.ERROR, Log.INFO};
        for (int i = 0; i < levels.length; i++) {
            // Three entries with a last one of 1000 characters fits 4000-character chunks: 4000,
            // 4000, 1000. A fresh tag per level keeps entries from earlier levels out of the
            // count.
            logs.log("level" + i, "x".repeat(9000), levels[i], LogManager.LogTo.ALL);
            List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("level" + i);
            assertEquals(3, items.size());
            assertEquals(1000, items.get(2).msg.length());
            // WARNING must map to Log.WARN and each other level to the Android priority of the
            // same name.
            assertEquals(types[i], items.get(0).type);
        }
        try {
            logs.initializeLogs(false);
            logs.log("silenced", "message");
            assertTrue(ShadowLog.getLogsForTag("silenced").isEmpty());
        } finally {
            // Turns logging back on even after a failed assertion, since the instance is shared
            // with later tests.
            logs.initializeLogs(true);
        }
    }
}
