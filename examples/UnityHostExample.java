// Plays the part of a Unity game, which can't run here: Robolectric hosts a plain Activity as Unity's
// player activity, and the game's C# calls are made as it makes them. Start: mvn -q test -Dtest=UnityHostExample
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import analyticsserver.AnalyticsServer;

import com.draviza.ca_analytics.debug.Debug;
import com.draviza.ca_analytics.deviceid.AdvertisingIDAndroidWrapper;
import com.draviza.ca_analytics.deviceid.GAIDResponseDelegate;
import com.draviza.ca_analytics.events.EventManager;
import com.draviza.consoliadsunitywrapper.DravizaSdkBannerDelegate;
import com.draviza.consoliadsunitywrapper.DravizaSdkDelegate;
import com.draviza.consoliadsunitywrapper.DravizaSdkWrapper;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void main() throws Exception {
        // The constructor argument is 0, but the proxy settings below read the port back with
        // getPort, so they never use the 0 itself.
        AnalyticsServer server = new AnalyticsServer(0);
        // These standard JVM properties send plain HTTP made through HttpURLConnection to the
        // local server, so SDK requests reach it and not the network.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Assigned before any SDK call, so every later read sees NOORI and not the LIVE default.
        Debug.releaseType = Debug.ReleaseType.NOORI;

        // setup() takes the activity through create, start and resume, so the SDK gets an activity
        // that is already showing.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new View(activity));
        // Sets the Robolectric shadow's SIM operator name, so any SDK read of the carrier gets a
        // fixed name.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperatorName("Example Telecom");
        // Writes a fixed ANDROID_ID into the secure settings, so reads of the device id give the
        // same value on every run.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        DravizaSdkWrapper sdk = DravizaSdkWrapper.instance();
        sdk.init("example-client", activity, "DravizaManager", true, true, printer(DravizaSdkDelegate.class));
        System.out.println("showBanner -> " + sdk.showBanner(1, 0, 1, 1, printer(DravizaSdkBannerDelegate.class)));
        System.out.println("showInterstitial -> " + sdk.showInterstitial(0));
        System.out.println("showStaticInterstitial -> " + sdk.showStaticInterstitial(0));
        System.out.println("showRewardedVideoAd -> " + sdk.showRewardedVideoAd(0));
        // showIconAd's first argument, 2, and showBanner's first argument, 1, are the values
        // destroyBanner and destroyIcon pass below.
        sdk.showIconAd(2, 0, 1, 0, true, 20, 40);
        sdk.destroyBanner(1);
        sdk.destroyIcon(2);

        // A one-element array lets the anonymous callback write a result that the method's lambdas
        // can read, since captured locals must be effectively final.
        final String[] gaid = new String[1];
        AdvertisingIDAndroidWrapper.getInstance().generateAdvertisingId(activity, new GAIDResponseDelegate() {
            @Override
            public void success(String advertisingId) {
                System.out.println("advertising id: " + (gaid[0] = advertisingId));
            }

            @Override
            public void failure(String uniqueDeviceId) {
                System.out.println("no advertising id, device id: " + (gaid[0] = uniqueDeviceId));
            }
        });
        // Called while the asynchronous lookup above may still be running, so its result is
        // printed separately from the callback's.
        System.out.println("generateUniqueDeviceId -> " + AdvertisingIDAndroidWrapper.getInstance().generateUniqueDeviceId(activity));
        // If neither callback fires within the timeout, gaid[0] stays null and recordDownloadEvent
        // gets null.
        waitFor(() -> gaid[0] != null);

        EventManager.getInstance().recordDownloadEvent(activity, gaid[0], "example-campaign", 1);
        SharedPreferences preferences = activity.getSharedPreferences("CA_ANALYTICS", Context.MODE_PRIVATE);
        // waitFor returns quietly when time runs out, so the print below shows false and no
        // exception is raised.
        waitFor(() -> preferences.getBoolean("downloadRecorded", false));
        System.out.println("downloadRecorded: " + preferences.getBoolean("downloadRecorded", false));
        // Stops the server only after the flag check, so the download request has had its chance
        // to reach it.
        server.stop();
    }

    // the answers come on other threads and through the main looper
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round first checks the condition and the deadline, then runs tasks posted to the
        // main looper and sleeps 50 ms, so a condition that never holds costs about 10 s, or some
        // 200 rounds.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50))
            shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a dynamic proxy for the given interface that prints each call and returns null.
     * Returning null only suits void methods, and a call with no arguments prints "null" after the
     * name, because args is null then.
     */
    private static <T> T printer(Class<T> delegate) {
        return delegate.cast(Proxy.newProxyInstance(delegate.getClassLoader(), new Class<?>[]{delegate},
                (proxy, method, args) -> {
                    System.out.println(delegate.getSimpleName() + "." + method.getName() + Arrays.toString(args));
                    return null;
                }));
    }
}
