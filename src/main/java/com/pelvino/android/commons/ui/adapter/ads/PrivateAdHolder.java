/*
 * Row holder for the app's own ads: the constructor wraps the row view in an AdViewBinder with the
 * activity and the ads manager, and each bind passes the ad to that binder.
 */
package com.pelvino.android.commons.ui.adapter.ads;

import android.view.View;

import com.pelvino.android.commons.ads.PrivateAdInfo;
import com.pelvino.android.commons.ads.PrivateAdsManager;
import com.pelvino.android.commons.ui.adapter.RecyclerListAdapter;
import com.pelvino.android.commons.ui.helper.AdViewBinder;

public class PrivateAdHolder extends BaseViewHolder<RecyclerListAdapter, PrivateAdInfo> {
    private final AdViewBinder helper;

    /**
     * highlighted is not used here.
     */
    public PrivateAdHolder(RecyclerListAdapter adapter, View adView, boolean highlighted, PrivateAdsManager adsManager) {
        super(adapter, adView);
        // One binder per holder, reused for every ad bound to this row.
        helper = new AdViewBinder(adapter.getActivity(), adView, adsManager);
    }

    @Override
    protected void onBind(PrivateAdInfo ad) {
        helper.bind(ad);
    }
}
