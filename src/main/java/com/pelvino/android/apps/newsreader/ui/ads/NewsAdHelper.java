package com.pelvino.android.apps.newsreader.ui.ads;

import com.pelvino.android.apps.newsreader.ui.a.ArticleOpener;
import com.pelvino.android.commons.ui.activity.BaseActivity;

/**
 * Ad policy of the news app screens. It opens articles like ArticleOpener; list screens get
 * interstitials, and a remotely disabled app gets no ads.
 */
public class NewsAdHelper extends ArticleOpener {

    private boolean appDisabled;

    public NewsAdHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * List screens open articles through showInterstitial, so only they load an interstitial.
     */
    public void setListScreen(boolean listScreen) {
        setInterstitialEnabled(listScreen);
    }

    /**
     * A remotely disabled app shows no ads at all.
     */
    public void setAppDisabled(boolean appDisabled) {
        this.appDisabled = appDisabled;
    }

    @Override
    protected boolean shouldShowAds() {
        return !appDisabled && super.shouldShowAds();
    }
}
