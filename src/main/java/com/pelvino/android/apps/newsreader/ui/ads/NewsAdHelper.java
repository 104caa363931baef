package com.pelvino.android.apps.newsreader.ui.ads;

import com.pelvino.android.apps.newsreader.ui.a.ArticleOpener;
import com.pelvino.android.commons.ui.activity.BaseActivity;

/**
 * Ad policy of the news app screens. It opens articles like ArticleOpener and maps the two news
 * app switches onto the flags of AdHelper.
 */
public class NewsAdHelper extends ArticleOpener {

    public NewsAdHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * List screens open articles through showInterstitial2, so only they load an interstitial;
     * AdHelper loads it when its banner flag is set.
     */
    public void setListScreen(boolean listScreen) {
        setBannerEnabled(listScreen);
    }

    /**
     * A remotely disabled app shows no ads at all; AdHelper's interstitial flag suppresses every
     * ad through shouldShowAds.
     */
    public void setAppDisabled(boolean appDisabled) {
        setInterstitialEnabled(appDisabled);
    }
}
