// Stand-in for the Draviza ad SDK, which is not part of this project: it serves no real ads.
package com.draviza.sdk.bannerads;

public enum CABannerPosition {
    TOPCENTER, BOTTOMCENTER, TOPLEFT, TOPRIGHT, BOTTOMLEFT, BOTTOMRIGHT, CENTER
}
