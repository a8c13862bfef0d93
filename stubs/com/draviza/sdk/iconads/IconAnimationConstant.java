// Stand-in for the Draviza ad SDK, which is not part of this project: it serves no real ads.
package com.draviza.sdk.iconads;

public enum IconAnimationConstant {
    NONE, ROTATE, SCALE;

    public static IconAnimationConstant fromInteger(int value) {
        return value >= 0 && value < values().length ? values()[value] : NONE;
    }
}
