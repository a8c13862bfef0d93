// Stand-in for the Draviza ad SDK, which is not part of this project: it serves no real ads.
package com.draviza.sdk.iconads;

import android.content.Context;
import android.view.View;

public class IconAdView extends View {
    public IconAdView(Context context) {
        super(context);
    }

    public void setAnimationType(IconAnimationConstant animationType, boolean infinite) {
        // the stand-in's blank icon does not animate
    }

    public void hideAd() {
        setVisibility(View.GONE);
    }
}
