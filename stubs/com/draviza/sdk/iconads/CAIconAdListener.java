// Stand-in for the Draviza ad SDK, which is not part of this project: it serves no real ads.
package com.draviza.sdk.iconads;

public interface CAIconAdListener {

    void didDisplayIconAd(String location);

    void didFailedToDisplayIconAd(String location, String errorMessage);

    void didCloseIconAd(String location);

    void didClickIconAd(String location);

    void didRefreshIconAd(String location);
}
