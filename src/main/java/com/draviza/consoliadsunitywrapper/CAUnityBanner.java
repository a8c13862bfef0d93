/*
 * Holds the setup for one banner ad. The constructor turns integer size and position codes into
 * SDK enum values, creates a banner controller and builds an empty wrap-content FrameLayout, tied
 * to the given activity, to hold the banner. Getters expose these pieces to the caller, and
 * getAdPositionGravity turns the stored position into Android Gravity flags for placing the frame.
 * destroyBanner is the teardown step: it detaches the frame, destroys the controller and drops the
 * frame.
 */
package com.draviza.consoliadsunitywrapper;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draviza.sdk.bannerads.CABannerController;
import com.draviza.sdk.bannerads.CABannerListener;
import com.draviza.sdk.bannerads.CABannerPosition;
import com.draviza.sdk.bannerads.CABannerSize;

public class CAUnityBanner {

    /**
     * Created once in the constructor and released through onDestroy in destroyBanner.
     */
    private CABannerController bannerController;
    /**
     * Set to null by destroyBanner, so getBannerFrame returns null after teardown.
     */
    private FrameLayout bannerFrame;
    private CABannerSize bannerSize;
    private CABannerPosition bannerPosition;
    private CABannerListener bannerListener;

    /**
     * Both codes are converted before anything is built, and unknown codes fall back to defaults
     * rather than failing. The activity serves only as the frame's context.
     */
    public CAUnityBanner( int bannerSizeType, int bannerPositionType, CABannerListener bannerListener, Activity activity)
    {
        bannerSize = getBannerSizeFromInt(bannerSizeType);
        bannerPosition = getBannerPositionFromInt(bannerPositionType);
        this.bannerListener = bannerListener;

        bannerController = new CABannerController();

        this.bannerFrame = new FrameLayout(activity);
        // WRAP_CONTENT makes the frame take the banner's size, so where it sits depends on the
        // gravity its parent applies.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.bannerFrame.setLayoutParams(frameLayoutParams);
    }

    public CABannerSize getBannerSize() {
        return bannerSize;
    }

    public CABannerPosition getBannerPosition() {
        return bannerPosition;
    }
    public FrameLayout getBannerFrame() {
        return bannerFrame;
    }

    public CABannerController getBannerController() {
        return bannerController;
    }

    public CABannerListener getBannerListener() {
        return bannerListener;
    }

    public void destroyBanner( Activity activity )
    {
        // The parent check skips removal when the frame was never attached.
        if(bannerFrame!=null && bannerFrame.getParent()!=null)
        {
            ViewGroup view = activity.findViewById(android.R.id.content);
            // Any exception from removal is swallowed so the controller below is still destroyed.
            try {
                view.removeView(bannerFrame);
            }catch (Exception ex){}
        }

        // After the first call bannerFrame is null, so a repeat call skips onDestroy and does
        // nothing.
        if(bannerFrame!=null && bannerController!=null)
        {
            bannerController.onDestroy();
            if(bannerFrame!=null)
            {
                bannerFrame.removeAllViews();
                bannerFrame = null;
            }
        }

    }

    /**
     * Codes 1, 3, 4, 5 and 6 pick a size. Any other code, such as 0 or 2, keeps the BANNER
     * default.
     */
    private CABannerSize getBannerSizeFromInt(int bannerSizeType)
    {
        CABannerSize _bannerSize = CABannerSize.BANNER;

        if (bannerSizeType ==1) {
            _bannerSize = CABannerSize.BANNER;
        }
        else if (bannerSizeType ==3) {
            _bannerSize = CABannerSize.FULLBANNER;
        }
        else if (bannerSizeType ==4) {
            _bannerSize = CABannerSize.LEADERBOARDBANNER;
        }
        else if (bannerSizeType ==5) {
            _bannerSize = CABannerSize.SMARTBANNER;
        }
        else if (bannerSizeType ==6) {
            _bannerSize = CABannerSize.LARGEBANNER;
        }

        return _bannerSize;
    }
    /**
     * Codes 0 to 6 each pick a position. Any other code, for example 7 or -1, keeps TOPCENTER.
     */
    private CABannerPosition getBannerPositionFromInt(int bannerPositionType)
    {
        CABannerPosition _bannerPosition = CABannerPosition.TOPCENTER;

        if (bannerPositionType == 0)
        {
            _bannerPosition = CABannerPosition.TOPCENTER;
        }
        else if (bannerPositionType == 1) {
            _bannerPosition = CABannerPosition.BOTTOMCENTER;
        }
        else if (bannerPositionType == 2) {
            _bannerPosition = CABannerPosition.TOPLEFT;
        }
        else if (bannerPositionType == 3) {
            _bannerPosition = CABannerPosition.TOPRIGHT;
        }
        else if (bannerPositionType == 4) {
            _bannerPosition = CABannerPosition.BOTTOMLEFT;
        }
        else if (bannerPositionType == 5) {
            _bannerPosition = CABannerPosition.BOTTOMRIGHT;
        }
        else if (bannerPositionType == 6) {
            _bannerPosition = CABannerPosition.CENTER;
        }

        return _bannerPosition;
    }


    /**
     * bannerPosition always holds a value because the constructor's mapping never returns null.
     * For example, position code 4 gives BOTTOMLEFT, which becomes BOTTOM | START. START and END
     * follow the layout direction, so left and right swap in right-to-left layouts.
     */
    public int getAdPositionGravity() {

        switch ( bannerPosition) {

            case TOPCENTER:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;

            case TOPLEFT:
                return Gravity.TOP | Gravity.START;

            case TOPRIGHT:
                return Gravity.TOP | Gravity.END;

            case BOTTOMCENTER:
                return Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL;

            case BOTTOMLEFT:
                return Gravity.BOTTOM | Gravity.START;

            case BOTTOMRIGHT:
                return Gravity.BOTTOM | Gravity.END;

            case CENTER:
                return  Gravity.CENTER ;
            default:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
    }

}
