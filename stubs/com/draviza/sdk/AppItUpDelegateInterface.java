// Stand-in for the Draviza ad SDK, which is not part of this project: it serves no real ads.
package com.draviza.sdk;

import com.draviza.sdk.inapp.CAInAppDetails;
import com.draviza.sdk.inapp.CAInAppError;

public interface AppItUpDelegateInterface {

    void initializedStatus(boolean status);

    void onError(String error);

    void nativeAdClicked(String assetID);

    void onInAppPurchaseSuccessed(CAInAppDetails inAppDetailsModel);

    void onInAppPurchaseFailed(CAInAppError inAppFailedModel);

    void onInAppPurchaseRestored(CAInAppDetails inAppDetailsModel);

    void rewardedVideoAdLoaded(String scene);

    void rewardedVideoAdFailed(String scene, String errorMsg);

    void rewardedVideoAdShown(String scene);

    void rewardedVideoAdShownFailed(String scene, String errorMsg);

    void rewardedVideoAdCompleted(String scene, int reward);

    void rewardedVideoAdClosed(String scene);

    void rewardedVideoAdClicked(String scene);
}
