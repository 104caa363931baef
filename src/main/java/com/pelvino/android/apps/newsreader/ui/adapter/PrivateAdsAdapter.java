/*
 * Drives a RecyclerView that holds only ads: Admob native ads and private ads, with private ads
 * split into banner and native rows by isBannerAd. getItemViewType maps each item to a ViewType
 * ordinal, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item
 * back for that holder. isFilteredOut adds a text search over private ads' titles and descriptions
 * on top of the base filter.
 */
package com.pelvino.android.apps.newsreader.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.commons.ads.AdInfo;
import com.pelvino.android.commons.ads.AdmobNativeAdInfo;
import com.pelvino.android.commons.ads.PrivateAdInfo;
import com.pelvino.android.commons.ui.adapter.RecyclerListAdapter;
import com.pelvino.android.commons.ui.adapter.ads.AdmobNativeAdHolder;
import com.pelvino.android.commons.ui.adapter.ads.PrivateAdHolder;
import com.pelvino.android.commons.util.HashUtils;
import com.pelvino.android.res.R;

public class PrivateAdsAdapter extends RecyclerListAdapter<AdInfo> {

    public PrivateAdsAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ViewType.ADMOB_NATIVE_AD.ordinal()) {
            final View view = getInflater().inflate(R.layout.row_list_medium_native_ad, parent, false);
            return new AdmobNativeAdHolder(this, view, null, true);
        } else if (viewType == ViewType.PRIVATE_NATIVE_AD.ordinal()) {
            final View view = getInflater().inflate(R.layout.row_list_private_native_ad, parent, false);
            // Each private-ad holder gets the private ads manager from the app component when the
            // holder is created, for both native and banner layouts.
            return new PrivateAdHolder(this, view, false, DaggerHelper.getAppComponent(getActivity()).getPrivateAdsManager());
        } else if (viewType == ViewType.PRIVATE_BANNER_AD.ordinal()) {
            final View view = getInflater().inflate(R.layout.row_list_private_banner_ad, parent, false);
            return new PrivateAdHolder(this, view, false, DaggerHelper.getAppComponent(getActivity()).getPrivateAdsManager());
        }

        throw new IllegalArgumentException("Unknown ViewType: " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        final AdInfo item = getItem(position);
        // Any other type leaves the holder unbound, though getItemViewType has already thrown for
        // items of another class.
        if (type == ViewType.ADMOB_NATIVE_AD.ordinal()) {
            ((AdmobNativeAdHolder) holder).bind((AdmobNativeAdInfo) item);
        } else if (type == ViewType.PRIVATE_NATIVE_AD.ordinal() || type == ViewType.PRIVATE_BANNER_AD.ordinal()) {
            ((PrivateAdHolder) holder).bind((PrivateAdInfo) item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        final AdInfo item = getItem(position);

        if (item instanceof AdmobNativeAdInfo) {
            return ViewType.ADMOB_NATIVE_AD.ordinal();
        } else if (item instanceof PrivateAdInfo) {
            return ((PrivateAdInfo) item).isBannerAd() ? ViewType.PRIVATE_BANNER_AD.ordinal() : ViewType.PRIVATE_NATIVE_AD.ordinal();
        } else {
            // The list may hold only these two ad classes; any other AdInfo fails here, both when
            // creating and when binding a row.
            throw new IllegalArgumentException("Unknown type for item: " + item);
        }
    }

    @Override
    protected boolean isFilteredOut(AdInfo item, String filter) {
        // Admob ads, and any ad when the filter is null or empty, fall through to the base rule
        // alone.
        if (!TextUtils.isEmpty(filter) && item instanceof PrivateAdInfo) {
            // The filter and the ad texts pass through the same normalize call, so the contains
            // checks compare the normalized forms.
            final String f = HashUtils.normalize(filter);
            final PrivateAdInfo privAd = (PrivateAdInfo) item;
            // Returns true, hiding the ad, when the normalized filter is missing from both the
            // title and the description, or when the base filter matches.
            return !HashUtils.normalize(privAd.getTitle()).contains(f) && !HashUtils.normalize(privAd.getDescription()).contains(f) || super.isFilteredOut(item, filter);
        }
        return super.isFilteredOut(item, filter);
    }

    /**
     * Ordinals serve as view types and must match between getItemViewType and onCreateViewHolder.
     */
    private enum ViewType {
        PRIVATE_NATIVE_AD, PRIVATE_BANNER_AD, ADMOB_NATIVE_AD
    }
}
