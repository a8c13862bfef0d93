// Stand-in for the Draviza ad SDK, which is not part of this project: it serves no real ads.
package com.draviza.sdk.interstitialads;

public interface CAInterstitialAdListener {

    void didDisplayInterstitial(String location);

    void didCloseInterstitial(String location);

    void didClickInterstitial(String location);

    void didFailedToLoadInterstitialAd(String location, String errorMessage);
}
