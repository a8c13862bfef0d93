// Stand-in for the Draviza ad SDK, which is not part of this project: it serves no real ads.
// It is initialized when it is given a client id; then every ad is ready, and showing one
// reports that it was shown. Until then every ad fails with a message.
package com.draviza.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.draviza.sdk.bannerads.CABannerController;
import com.draviza.sdk.bannerads.CABannerListener;
import com.draviza.sdk.bannerads.CABannerPosition;
import com.draviza.sdk.bannerads.CABannerSize;
import com.draviza.sdk.iconads.CAIconAdListener;
import com.draviza.sdk.iconads.CAIconSize;
import com.draviza.sdk.iconads.IconAdView;
import com.draviza.sdk.interstitialads.CAInterstitialAdListener;
import com.draviza.sdk.interstitialads.CAStaticInterstitialAdListener;

public class AppItUpAndroidPlugin {
    private static final String NOT_INITIALIZED = "The SDK is not initialized";
    private final AppItUpDelegateInterface delegate;
    private final boolean initialized;

    public AppItUpAndroidPlugin(Activity activity, String clientId, AppItUpDelegateInterface delegate, boolean debugLog, boolean testLabel) {
        this.delegate = delegate;
        this.initialized = clientId != null && !clientId.isEmpty();
        if (!initialized)
            delegate.onError("Client id is empty");
        delegate.initializedStatus(initialized);
    }

    public boolean isInterstitialLoaded(int scene) {
        return initialized;
    }

    public boolean isStaticInterstitialLoaded(int scene) {
        return initialized;
    }

    public boolean isRewardedVideoAvailable(int scene) {
        return initialized;
    }

    public boolean showInterstitial(String scene, Activity activity, CAInterstitialAdListener listener) {
        if (initialized)
            listener.didDisplayInterstitial(scene);
        else
            listener.didFailedToLoadInterstitialAd(scene, NOT_INITIALIZED);
        return initialized;
    }

    public boolean showStaticInterstitial(String scene, Activity activity, CAStaticInterstitialAdListener listener) {
        if (initialized)
            listener.staticInterstitialAdShown(scene);
        else
            listener.staticInterstitialAdFailedToLoad(scene, NOT_INITIALIZED);
        return initialized;
    }

    public boolean showRewardedVideoAd(String scene, Activity activity) {
        if (initialized) {
            delegate.rewardedVideoAdShown(scene);
            delegate.rewardedVideoAdCompleted(scene, 1);
            delegate.rewardedVideoAdClosed(scene);
        } else {
            delegate.rewardedVideoAdShownFailed(scene, NOT_INITIALIZED);
        }
        return initialized;
    }

    public boolean showBanner(String scene, Activity activity, CABannerSize size, CABannerPosition position, FrameLayout frame,
                              CABannerController controller, CABannerListener listener) {
        if (initialized)
            frame.addView(new View(activity));
        else
            listener.bannerAdFailedToLoad(scene, NOT_INITIALIZED);
        return initialized;
    }

    public void showIconAd(String scene, Activity activity, IconAdView iconAdView, CAIconAdListener listener, CAIconSize size) {
        if (initialized)
            listener.didDisplayIconAd(scene);
        else
            listener.didFailedToDisplayIconAd(scene, NOT_INITIALIZED);
    }
}
