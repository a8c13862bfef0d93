/*
 * Callbacks for banner lifecycle events, each naming the banner by a position string. A failed
 * load also carries an error message.
 */
package com.draviza.consoliadsunitywrapper;

public interface DravizaSdkBannerDelegate {

     void bannerAdLoaded(String bannerPositionType);
     void bannerAdFailedToLoad(String bannerPositionType , String errorMessage);
     void bannerAdClosed(String bannerPositionType);
     void bannerAdRefreshed(String bannerPositionType);
     void bannerAdClicked(String bannerPositionType);

}
