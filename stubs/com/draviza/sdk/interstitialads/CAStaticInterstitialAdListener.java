// Stand-in for the Draviza ad SDK, which is not part of this project: it serves no real ads.
package com.draviza.sdk.interstitialads;

public interface CAStaticInterstitialAdListener {

    void staticInterstitialAdShown(String location);

    void staticInterstitialAdClosed(String location);

    void staticInterstitialAdClicked(String location);

    void staticInterstitialAdFailedToLoad(String location, String errorMessage);
}
