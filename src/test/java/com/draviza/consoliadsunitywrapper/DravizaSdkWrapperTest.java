/*
 * Tests DravizaSdkWrapper, which takes int ids and scenes, drives the ad SDK and reports back
 * through DravizaSdkDelegate and DravizaSdkBannerDelegate. The delegates are dynamic proxies that
 * record each call as a string, and tests wait for those strings because callbacks may arrive
 * later or on other threads. setUp clears the wrapper's static instance and gives each test a
 * fresh activity whose content holds one view, so banner and icon tests can count what was added.
 */
package com.draviza.consoliadsunitywrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draviza.sdk.bannerads.CABannerPosition;
import com.draviza.sdk.bannerads.CABannerSize;
import com.draviza.sdk.iconads.IconAdView;
import com.draviza.sdk.inapp.CAInAppDetails;
import com.draviza.sdk.inapp.CAInAppError;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DravizaSdkWrapperTest {
    /**
     * Thread-safe so the proxies can add entries while await scans the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity activity;
    private ViewGroup content;
    private DravizaSdkWrapper sdk;

    @Before
    public void setUp() throws Exception {
        // Nulling the private static sdkWrapper makes instance() build a new wrapper, so no test
        // sees another's initialization or ads.
        Field instance = DravizaSdkWrapper.class.getDeclaredField("sdkWrapper");
        instance.setAccessible(true);
        instance.set(null, null);
        sdk = DravizaSdkWrapper.instance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The content starts with one child, so a count of 1 below means no ad view was added and
        // 2 means one was.
        activity.setContentView(new View(activity));
        content = activity.findViewById(android.R.id.content);
    }

    private <T> T recorder(Class<T> type) {
        // Records, for example, bannerAdLoaded(3) as bannerAdLoaded[3], and a call without
        // arguments as the name followed by null. Returning null suits only void methods; a
        // primitive return type would throw on it.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            events.add(method.getName() + Arrays.toString(args));
            return null;
        }));
    }

    private void await(String event) throws InterruptedException {
        // Polls every 10 ms for up to 5 seconds without idling the looper, then fails with the
        // recorded events in the message.
        for (long end = System.currentTimeMillis() + 5000; !events.contains(event) && System.currentTimeMillis() < end; )
            Thread.sleep(10);
        assertTrue(event + " not in " + events, events.contains(event));
    }

    private void init(String clientId) throws InterruptedException {
        sdk.init(clientId, activity, "DravizaManager", false, false, recorder(DravizaSdkDelegate.class));
        // Waits for initializedStatus[true] for a non-empty id and initializedStatus[false] for an
        // empty one.
        await("initializedStatus[" + !clientId.isEmpty() + "]");
    }

    @Test
    public void initReportsSuccessAndOpensTheChecks() throws Exception {
        assertFalse(sdk.isInterstitialLoaded(0));
        assertFalse(sdk.showRewardedVideoAd(0));
        init("client");
        assertTrue(sdk.isInterstitialLoaded(0));
        assertTrue(sdk.isStaticInterstitialLoaded(0));
        assertTrue(sdk.isRewardedVideoAvailable(0));
    }

    @Test
    public void emptyClientIdReportsFailureAndEveryCallAnswersFalse() throws Exception {
        init("");
        await("onError[Client id is empty]");
        assertFalse(sdk.isInterstitialLoaded(0));
        assertFalse(sdk.isStaticInterstitialLoaded(0));
        assertFalse(sdk.isRewardedVideoAvailable(0));
        assertFalse(sdk.showInterstitial(0));
        assertFalse(sdk.showStaticInterstitial(0));
        assertFalse(sdk.showRewardedVideoAd(0));
        assertFalse(sdk.showBanner(1, 0, 1, 0, recorder(DravizaSdkBannerDelegate.class)));
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void interstitialIsShown() throws Exception {
        init("client");
        assertTrue(sdk.showInterstitial(4));
        await("didDisplayInterstitial[4]");
    }

    @Test
    public void staticInterstitialIsShown() throws Exception {
        init("client");
        assertTrue(sdk.showStaticInterstitial(5));
        await("staticInterstitialAdShown[5]");
    }

    @Test
    public void rewardedVideoIsShownAndRewarded() throws Exception {
        init("client");
        assertTrue(sdk.showRewardedVideoAd(6));
        await("rewardedVideoAdShown[6]");
        await("rewardedVideoAdCompleted[6, 1]");
    }

    @Test
    public void bannerSitsInTheContentAtItsPositionUntilDestroyed() throws Exception {
        init("client");
        // Arguments are the banner id 7, the scene 3 reported in bannerAdLoaded, and 1, 1, which
        // in the last test's table are BANNER and BOTTOMCENTER, hence the bottom-centre gravity
        // checked below.
        assertTrue(sdk.showBanner(7, 3, 1, 1, recorder(DravizaSdkBannerDelegate.class)));
        await("bannerAdLoaded[3]");
        assertEquals(2, content.getChildCount());
        FrameLayout frame = (FrameLayout) content.getChildAt(1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
        assertEquals(1, frame.getChildCount());
        // An id that was never shown, 8, leaves the banner in place; only its own id removes it.
        sdk.destroyBanner(8);
        assertEquals(2, content.getChildCount());
        sdk.destroyBanner(7);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void iconSitsInTheContentAtItsOffsetsUntilDestroyed() throws Exception {
        init("client");
        // Arguments are id 9, scene 2, two ints, a boolean, then 20 and 40, which become the left
        // and top margins of an icon view added straight into the content with no frame around it.
        sdk.showIconAd(9, 2, 1, 1, true, 20, 40);
        await("didDisplayIconAd[2]");
        IconAdView icon = (IconAdView) content.getChildAt(1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(20, params.leftMargin);
        assertEquals(40, params.topMargin);
        sdk.destroyIcon(9);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void purchaseResultsReachTheDelegateAsJson() throws Exception {
        init("client");
        // Each result reaches the delegate as the JSON text of its details or error object.
        sdk.onInAppPurchaseSuccessed(new CAInAppDetails("gems"));
        sdk.onInAppPurchaseRestored(new CAInAppDetails("noads"));
        sdk.onInAppPurchaseFailed(new CAInAppError("coins", "cancelled"));
        await("onInAppPurchaseSuccessed[{\"productId\":\"gems\"}]");
        await("onInAppPurchaseRestored[{\"productId\":\"noads\"}]");
        await("onInAppPurchaseFailed[{\"productId\":\"coins\",\"message\":\"cancelled\"}]");
    }

    @Test
    public void bannerIntsMapToSizesPositionsAndGravities() {
        // Index i is passed as both the size and the position int: i = 4 gives LEADERBOARDBANNER,
        // BOTTOMLEFT and BOTTOM | START, while 7 gets the same values as 0.
        CABannerSize[] sizes = {CABannerSize.BANNER, CABannerSize.BANNER, CABannerSize.BANNER, CABannerSize.FULLBANNER,
                CABannerSize.LEADERBOARDBANNER, CABannerSize.SMARTBANNER, CABannerSize.LARGEBANNER, CABannerSize.BANNER};
        CABannerPosition[] positions = {CABannerPosition.TOPCENTER, CABannerPosition.BOTTOMCENTER, CABannerPosition.TOPLEFT,
                CABannerPosition.TOPRIGHT, CABannerPosition.BOTTOMLEFT, CABannerPosition.BOTTOMRIGHT, CABannerPosition.CENTER,
                CABannerPosition.TOPCENTER};
        // Left and right map to START and END, not LEFT and RIGHT, so they swap sides in
        // right-to-left layouts.
        int[] gravities = {Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                Gravity.TOP | Gravity.START, Gravity.TOP | Gravity.END, Gravity.BOTTOM | Gravity.START,
                Gravity.BOTTOM | Gravity.END, Gravity.CENTER, Gravity.TOP | Gravity.CENTER_HORIZONTAL};
        for (int i = 0; i < sizes.length; i++) {
            CAUnityBanner banner = new CAUnityBanner(i, i, null, activity);
            assertEquals(sizes[i], banner.getBannerSize());
            assertEquals(positions[i], banner.getBannerPosition());
            assertEquals(gravities[i], banner.getAdPositionGravity());
        }
    }
}
