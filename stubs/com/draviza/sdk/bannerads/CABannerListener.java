// Stand-in for the Draviza ad SDK, which is not part of this project: it serves no real ads.
package com.draviza.sdk.bannerads;

public interface CABannerListener {

    void bannerAdFailedToLoad(String location, String errorMessage);

    void bannerAdRefreshed(String location);

    void bannerAdClicked(String location);

    void bannerAdClosed(String location);
}
