/*
 * Callbacks for SDK-wide events: the initialization result, general errors, and shown, closed,
 * clicked and failure events for static interstitial, rewarded video, icon and interstitial ads,
 * plus in-app purchase results. Ad events identify the ad by an id string, and failure events add
 * error text.
 */
package com.draviza.consoliadsunitywrapper;

public interface DravizaSdkDelegate {

     void initializedStatus(boolean success);
     void onError(String errorMessage);

     void staticInterstitialAdShown(String adid);
     void staticInterstitialAdClosed(String adid);
     void staticInterstitialAdClicked(String adid);
     void staticInterstitialAdFailedToDisplay(String adid, String error);

     void rewardedVideoAdLoaded(String adid);
     void rewardedVideoAdFailed(String adid,String error);
     void rewardedVideoAdShown(String adid);
     void rewardedVideoAdShownFailed(String adid,String error);
     void rewardedVideoAdClosed(String adid);
     /**
      * A completed rewarded video reports the ad id along with the reward amount as an int.
      */
     void rewardedVideoAdCompleted(String adid, int rewardcount);
     void rewardedVideoAdClicked(String adid);

     void onInAppPurchaseSuccessed(String productId);
     void onInAppPurchaseFailed(String productId);
     void onInAppPurchaseRestored(String productId);

     void didClickIconAd(String adid);
     void didCloseIconAd(String adid);
     void didDisplayIconAd(String adid);
     void didRefreshIconAd(String adid);
     void didFailedToDisplayIconAd(String adid, String error);

     void didDisplayInterstitial(String adid);
     void didCloseInterstitial(String adid);
     void didClickInterstitial(String adid);
     void didFailedToDisplayInterstitial(String adid, String error);
}
