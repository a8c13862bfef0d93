// Stand-in for the Draviza ad SDK, which is not part of this project: it serves no real ads.
package com.draviza.sdk.bannerads;

public class CABannerController {

    public void onDestroy() {
        // the stand-in's banner holds nothing to release
    }
}
