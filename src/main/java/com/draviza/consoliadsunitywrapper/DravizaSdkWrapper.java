/*
 * Bridges a mobile ad and in-app-purchase SDK plugin to a single app-side delegate, and adds
 * banner and icon ad views to the Android activity's content view. One process-wide instance is
 * set up once by init(); every show, load-check and destroy method does nothing, or returns false,
 * until both the plugin exists and the initialized flag is set. Banners and icons are tracked in
 * two maps keyed by the caller's instance ID as a string, so showing a new one under the same ID
 * first removes the old one. Each SDK callback is forwarded to a delegate on a newly started
 * thread.
 */
package com.draviza.consoliadsunitywrapper;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draviza.sdk.AppItUpAndroidPlugin;
import com.draviza.sdk.AppItUpDelegateInterface;
import com.draviza.sdk.bannerads.CABannerListener;
import com.draviza.sdk.bannerads.CABannerPosition;
import com.draviza.sdk.iconads.CAIconAdListener;
import com.draviza.sdk.iconads.CAIconSize;
import com.draviza.sdk.iconads.IconAdView;
import com.draviza.sdk.iconads.IconAnimationConstant;
import com.draviza.sdk.inapp.CAInAppDetails;
import com.draviza.sdk.inapp.CAInAppError;
import com.draviza.sdk.interstitialads.CAInterstitialAdListener;
import com.draviza.sdk.interstitialads.CAStaticInterstitialAdListener;

import java.util.HashMap;

/**
 * Serves as the SDK's general delegate and as the listener for both interstitial kinds, so the
 * plugin calls back into this same object. All callback forwarding is one-way: nothing here waits
 * for the delegate to return.
 */
public class DravizaSdkWrapper implements AppItUpDelegateInterface, CAInterstitialAdListener, CAStaticInterstitialAdListener {
    /**
     * Lazily created by instance() on its first call and then reused for the life of the process.
     */
    private static DravizaSdkWrapper sdkWrapper;
    /**
     * Stays null until the first init() call; the null check in init() uses it to make later
     * init() calls no-ops.
     */
    private AppItUpAndroidPlugin appItUpAndroidPlugin;
    private Activity activity;
    /**
     * Banner wrappers by instance ID as a string; an entry is added only after the plugin reports
     * the banner shown, and removed by destroyBanner().
     */
    private HashMap<String, CAUnityBanner> bannerHashMap;
    /**
     * Icon views by instance ID as a string; filled when the SDK reports an icon displayed, and
     * emptied on the UI thread by destroyIcon().
     */
    private HashMap<String, IconAdView> iconHashMap;
    /**
     * Set true by init() before the plugin has confirmed anything, and then overwritten by each
     * initializedStatus() callback; volatile because that callback and the show methods may run on
     * different threads.
     */
    private volatile boolean isAppItUpInitialized = false;
    private String gameObjectName = "";

    private DravizaSdkDelegate dravizaSdkDelegate;

    private DravizaSdkWrapper() {
        bannerHashMap = new HashMap<>();
        iconHashMap = new HashMap<>();
    }

    /**
     * Returns the one shared wrapper and builds it on the first call; init() must still be called
     * before any ad method does anything.
     */
    public static DravizaSdkWrapper instance() {
        if (sdkWrapper == null) {
            sdkWrapper = new DravizaSdkWrapper();
        }
        return sdkWrapper;
    }

    /**
     * Only the first call stores the activity, delegate and name and creates the plugin; later
     * calls, even with a different activity or delegate, are ignored because the plugin field is
     * then non-null.
     */
    public void init(String clientId, Activity activity, String gameObjectName, boolean isDebugLog, boolean isTestLabelTurnedOn, DravizaSdkDelegate dravizaSdkDelegate){
        if (appItUpAndroidPlugin == null) {
            this.dravizaSdkDelegate= dravizaSdkDelegate;
            this.activity = activity;
            this.gameObjectName = gameObjectName;

            // Raised before the plugin is built, so ad calls made before the SDK's
            // initializedStatus callback already pass the flag check; a later
            // initializedStatus(false) turns them off again.
            isAppItUpInitialized = true;
            appItUpAndroidPlugin = new AppItUpAndroidPlugin(this.activity, clientId, this, isDebugLog, isTestLabelTurnedOn);
        }
    }

    /**
     * Same guard as every ad method below: without init() and a positive status, this answers
     * false instead of reaching the plugin.
     */
    public boolean isInterstitialLoaded(int scene){
        if(isAppItUpInitialized && appItUpAndroidPlugin != null) {
            return appItUpAndroidPlugin.isInterstitialLoaded(scene);
        }
        return false;
    }

    /**
     * The plugin takes the scene as a string, so scene 3 is passed as "3"; this wrapper is given
     * as the interstitial listener, so its didDisplay/didClose/didClick methods receive the
     * events.
     */
    public boolean showInterstitial(int scene){
        if(isAppItUpInitialized && appItUpAndroidPlugin != null) {
            return appItUpAndroidPlugin.showInterstitial(scene +"", activity, this);
        }
        return false;
    }

    /**
     * Asks the plugin about the static interstitial kind, which reports through the
     * staticInterstitialAd* callbacks below rather than the interstitial ones.
     */
    public boolean isStaticInterstitialLoaded(int scene){
        if(isAppItUpInitialized && appItUpAndroidPlugin != null) {
            return appItUpAndroidPlugin.isStaticInterstitialLoaded(scene);
        }
        return false;
    }

    /**
     * Passes this wrapper as the static-interstitial listener; returns the plugin's answer, or
     * false when not initialized.
     */
    public boolean showStaticInterstitial(int scene){
        if(isAppItUpInitialized && appItUpAndroidPlugin != null) {
            return appItUpAndroidPlugin.showStaticInterstitial(scene +"", activity, this);
        }
        return false;
    }

    /**
     * Checked by scene number as an int, while the show call below converts the scene to a string.
     */
    public boolean isRewardedVideoAvailable (int scene){
        if(isAppItUpInitialized && appItUpAndroidPlugin != null) {
            return appItUpAndroidPlugin.isRewardedVideoAvailable(scene);
        }
        return false;
    }

    /**
     * No listener is passed here; rewarded-video events arrive through the general delegate
     * methods such as rewardedVideoAdCompleted().
     */
    public boolean showRewardedVideoAd(int scene) {
        if (isAppItUpInitialized && appItUpAndroidPlugin != null) {
            return appItUpAndroidPlugin.showRewardedVideoAd(scene +"", activity);
        }
        return false;
    }

    /**
     * Does nothing for an ID never shown or already destroyed; instance ID 42 is looked up under
     * the key "42".
     */
    public void destroyBanner(int instanceID) {
        if(isAppItUpInitialized && appItUpAndroidPlugin != null) {
            String bannerKey = instanceID +"";
            if(bannerHashMap.containsKey(bannerKey)){
                final CAUnityBanner unityBanner = bannerHashMap.get(bannerKey);
                // The banner's own teardown runs on the UI thread, while the map entry is removed
                // right away on the calling thread, so a new banner may be stored under the key
                // before the old view is gone.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unityBanner.destroyBanner(activity);
                    }
                });

                bannerHashMap.remove(bannerKey);
            }
        }
    }

    /**
     * Checks the map on the calling thread but removes the entry and the view later on the UI
     * thread, so the key stays present until that runnable runs.
     */
    public void destroyIcon(int instanceID) {
        if(isAppItUpInitialized && appItUpAndroidPlugin != null) {
            String iconKey = instanceID +"";
            if(iconHashMap.containsKey(iconKey)){
                IconAdView iconAdView = iconHashMap.get(iconKey);
                if(iconAdView != null){
                    // Hides the ad and drops the map entry before detaching the view, all within
                    // one UI-thread step.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iconAdView.hideAd();
                            iconHashMap.remove(iconKey);

                            // Only views that are still attached are removed from the activity's
                            // content view; a view never added is just hidden.
                            if(iconAdView.getParent() != null) {
                                ViewGroup group =  activity.findViewById(android.R.id.content);
                                group.removeView(iconAdView);
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Builds the icon view and its listener on the UI thread, then asks the plugin to fill it; the
     * view reaches the screen only once the SDK reports didDisplayIconAd, not when this method
     * returns.
     */
    public void showIconAd(int instanceID, int scene, int size, int animationtype, boolean isInfinite,  int offsetX, int offsetY){
        if(isAppItUpInitialized && appItUpAndroidPlugin != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                // Offsets become pixel margins from the top-left of the content view, and
                // animationtype and isInfinite set the icon's animation; see createIconAdView.
                final IconAdView iconAdView = createIconAdView(activity, animationtype, isInfinite, offsetX, offsetY);

                    CAIconAdListener caIconAdListener = new CAIconAdListener() {
                        @Override
                        public void didDisplayIconAd(String location) {

                            // Clears any icon already shown under this instance ID, so one ID maps
                            // to at most one icon on screen.
                            destroyIcon(instanceID);

                            final ViewGroup rootView = activity.findViewById(android.R.id.content);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Index 1 places the icon just above the content view's first
                                    // child and below any later ones; the content view must
                                    // already hold at least one child for this index to be valid.
                                    rootView.addView(iconAdView, 1);

                                }
                            });

                            // The new view is stored under the same string key that destroyIcon()
                            // looks up, e.g. ID 7 becomes "7".
                            String iconKey = instanceID +"";
                            iconHashMap.put(iconKey, iconAdView);

                            if(dravizaSdkDelegate != null) {
                                // The delegate is called on a new background thread, so its code
                                // runs off the UI thread and must not touch views directly.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(dravizaSdkDelegate != null)
                                            dravizaSdkDelegate.didDisplayIconAd(location);
                                    }
                                }).start();
                            }
                        }

                        // Failure, close, click and refresh only forward to the delegate; none of
                        // them change the icon map or the view tree.
                        @Override
                        public void didFailedToDisplayIconAd(String location, String errorMessage) {
                            if(dravizaSdkDelegate != null) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(dravizaSdkDelegate != null)
                                            dravizaSdkDelegate.didFailedToDisplayIconAd(location, errorMessage);
                                    }
                                }).start();
                            }
                        }

                        @Override
                        public void didCloseIconAd(String location) {
                            if(dravizaSdkDelegate != null) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(dravizaSdkDelegate != null)
                                            dravizaSdkDelegate.didCloseIconAd(location);
                                    }
                                }).start();
                            }
                        }

                        @Override
                        public void didClickIconAd(String location) {
                            if(dravizaSdkDelegate != null) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(dravizaSdkDelegate != null)
                                            dravizaSdkDelegate.didClickIconAd(location);
                                    }
                                }).start();
                            }
                        }

                        @Override
                        public void didRefreshIconAd(String location) {
                            if(dravizaSdkDelegate != null) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(dravizaSdkDelegate != null)
                                            dravizaSdkDelegate.didRefreshIconAd(location);
                                    }
                                }).start();
                            }
                        }
                    };

                    // The size int is mapped by the SDK's CAIconSize.fromInteger and the scene is
                    // sent as a string.
                    appItUpAndroidPlugin.showIconAd(scene +"", activity, iconAdView, caIconAdListener, CAIconSize.fromInteger(size));
                }
            });

        }
    }

    /**
     * Returns the plugin's success flag; on success the banner frame is attached to the content
     * view, any earlier banner under the same instance ID is destroyed, and the new banner is
     * stored.
     */
    public boolean showBanner(final int instanceId, final int scene, int size, int position, final DravizaSdkBannerDelegate bannerDelegate) {
        if (isAppItUpInitialized && appItUpAndroidPlugin != null) {
            // The wrapper receives size and position as ints and supplies the size, frame,
            // controller, listener and gravity used below; each listener method only forwards to
            // the banner delegate on a new thread.
            final CAUnityBanner banner = new CAUnityBanner(size, position, new CABannerListener(){
                @Override
                public void bannerAdFailedToLoad(String location, String errorMessage) {
                    if (bannerDelegate != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (bannerDelegate != null) {
                                    bannerDelegate.bannerAdFailedToLoad(location, errorMessage);
                                }
                            }
                        }).start();
                    }
                }

                @Override
                public void bannerAdRefreshed(String location) {
                    if (bannerDelegate != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (bannerDelegate != null) {
                                    bannerDelegate.bannerAdRefreshed(location);
                                }
                            }
                        }).start();
                    }
                }

                @Override
                public void bannerAdClicked(String location) {
                    if (bannerDelegate != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (bannerDelegate != null) {
                                    bannerDelegate.bannerAdClicked(location);
                                }
                            }
                        }).start();
                    }
                }

                @Override
                public void bannerAdClosed(String location) {
                    if (bannerDelegate != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (bannerDelegate != null) {
                                    bannerDelegate.bannerAdClosed(location);
                                }
                            }
                        }).start();
                    }
                }
            } , activity);
            // The SDK is always given TOPLEFT; the on-screen placement comes instead from the
            // gravity the wrapper returns in the layout params added below.
            boolean isSuccess = appItUpAndroidPlugin.showBanner(scene + "", activity, banner.getBannerSize(), CABannerPosition.TOPLEFT, banner.getBannerFrame(), banner.getBannerController(), banner.getBannerListener());
            if (isSuccess) {
                final FrameLayout frameLayout = banner.getBannerFrame();
                // A frame that already has a parent is detached first, because a view that has a
                // parent cannot be added to another one; any exception from this removal is caught
                // and ignored.
                if (frameLayout.getParent() != null) {
                    ViewGroup group = activity.findViewById(android.R.id.content);
                    try {
                        group.removeView(frameLayout);
                    }
                    catch (Exception ex) {

                    }
                }

                final ViewGroup rootView = activity.findViewById(android.R.id.content);
                // The frame is added on the UI thread with wrap-content size and the wrapper's
                // gravity; until that runnable runs, the frame is stored in the map but not yet on
                // screen.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rootView.addView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, banner.getAdPositionGravity()));
                    }
                });

                String bannerKey = instanceId + "";
                // Destroying before storing matters: done after the put, destroyBanner() would
                // find and tear down the banner just shown.
                destroyBanner(instanceId);
                bannerHashMap.put(bannerKey, banner);

                if (bannerDelegate != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (bannerDelegate != null) {
                                // The loaded event carries the scene number as a string, e.g. "5",
                                // rather than a location reported by the SDK.
                                bannerDelegate.bannerAdLoaded(scene + "");
                            }
                        }
                    }).start();
                }
            }
            return isSuccess;
        }

        return false;
    }

    /**
     * Each interstitial, static-interstitial, purchase and rewarded-video callback below follows
     * the same pattern: if a delegate exists, forward the arguments unchanged on a newly started
     * thread.
     */
    @Override
    public void didCloseInterstitial(final String location) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.didCloseInterstitial(location);
                }
            }).start();
        }
    }

    @Override
    public void didClickInterstitial(final String location) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.didClickInterstitial(location);
                }
            }).start();
        }
    }

    @Override
    public void didDisplayInterstitial(final String location) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.didDisplayInterstitial(location);
                }
            }).start();
        }
    }

    /**
     * The SDK's load-failure event is forwarded to the delegate's didFailedToDisplayInterstitial
     * method.
     */
    @Override
    public void didFailedToLoadInterstitialAd(final String location, final String errorMessage) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.didFailedToDisplayInterstitial(location, errorMessage);
                }
            }).start();
        }
    }

    /**
     * Static-interstitial events arrive here because this wrapper was passed as the listener in
     * showStaticInterstitial().
     */
    @Override
    public void staticInterstitialAdClosed(final String location) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.staticInterstitialAdClosed(location);
                }
            }).start();
        }
    }

    @Override
    public void staticInterstitialAdClicked(final String location) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.staticInterstitialAdClicked(location);
                }
            }).start();
        }
    }

    @Override
    public void staticInterstitialAdShown(final String location) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.staticInterstitialAdShown(location);
                }
            }).start();
        }
    }

    /**
     * The static load-failure event is forwarded as the delegate's
     * staticInterstitialAdFailedToDisplay call with the same location and message.
     */
    @Override
    public void staticInterstitialAdFailedToLoad(final String location, final String errorMessage) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.staticInterstitialAdFailedToDisplay(location, errorMessage);
                }
            }).start();
        }
    }

    @Override
    public void nativeAdClicked(String assetID) {

    }

    /**
     * SDK-level errors go to the delegate unchanged as a single message string.
     */
    @Override
    public void onError(final String error) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.onError(error);
                }
            }).start();
        }
    }

    /**
     * Purchase details are serialized with toJson() on the forwarding thread, so the delegate gets
     * a string rather than the SDK's model object.
     */
    @Override
    public void onInAppPurchaseRestored(final CAInAppDetails inAppDetailsModel) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.onInAppPurchaseRestored(inAppDetailsModel.toJson());
                }
            }).start();
        }

    }

    @Override
    public void onInAppPurchaseSuccessed(final CAInAppDetails inAppDetailsModel) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.onInAppPurchaseSuccessed(inAppDetailsModel.toJson());
                }
            }).start();
        }

    }

    @Override
    public void onInAppPurchaseFailed(final CAInAppError inAppFailedModel) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.onInAppPurchaseFailed(inAppFailedModel.toJson());
                }
            }).start();
        }
    }

    /**
     * Rewarded-video events carry the scene as the SDK's string; ad methods in this class take the
     * scene as an int.
     */
    @Override
    public void rewardedVideoAdLoaded(String scene) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.rewardedVideoAdLoaded(scene);
                }
            }).start();
        }
    }

    @Override
    public void rewardedVideoAdFailed(final String scene, final String errorMsg) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.rewardedVideoAdFailed(scene, errorMsg);
                }
            }).start();
        }
    }

    @Override
    public void rewardedVideoAdShown(String scene) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.rewardedVideoAdShown(scene);
                }
            }).start();
        }
    }

    @Override
    public void rewardedVideoAdShownFailed(final String scene, final String errorMsg) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.rewardedVideoAdShownFailed(scene, errorMsg);
                }
            }).start();
        }
    }

    /**
     * The reward amount from the SDK is passed through as an int without change.
     */
    @Override
    public void rewardedVideoAdCompleted(final String scene, final int reward) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.rewardedVideoAdCompleted(scene, reward);
                }
            }).start();
        }
    }

    @Override
    public void rewardedVideoAdClosed(String scene) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.rewardedVideoAdClosed(scene);
                }
            }).start();
        }
    }

    @Override
    public void rewardedVideoAdClicked(String scene) {
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.rewardedVideoAdClicked(scene);
                }
            }).start();
        }
    }

    /**
     * The SDK's final word on setup: status false makes every ad method return false or do nothing
     * from now on, even though init() had set the flag to true.
     */
    @Override
    public void initializedStatus(final boolean status) {
        // Updated before the delegate is told, so a delegate that reacts by showing an ad already
        // sees the new flag.
        isAppItUpInitialized = status;
        if(dravizaSdkDelegate != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(dravizaSdkDelegate != null)
                        dravizaSdkDelegate.initializedStatus(status);
                }
            }).start();
        }
    }

    /**
     * Creates an unattached icon view whose layout params hold the offsets; the caller adds it to
     * the content view later.
     */
    private IconAdView createIconAdView(Activity activity, int animationType, boolean infinite, int offsetX, int offsetY) {
        IconAdView adView = new IconAdView(activity);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels and only left and top are set, so offsetX 20 and offsetY 40 place
        // the icon 20 px from the left and 40 px from the top, since a FrameLayout child with no
        // gravity sits at the top-start corner.
        iconParams.setMargins(offsetX, offsetY, 0, 0);
        adView.setLayoutParams(iconParams);
        // The animation int is mapped by IconAnimationConstant.fromInteger; the boolean is passed
        // straight to the view with it.
        adView.setAnimationType(IconAnimationConstant.fromInteger(animationType), infinite);
        return adView;
    }

}
