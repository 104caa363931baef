/*
 * RecyclerView row that shows an AdMob native express ad. The constructor creates the ad view,
 * sizes it from the screen width and places it in the row's ad container. onBind attaches a
 * listener and requests an ad unless one has already loaded. While a request runs, the loading
 * view shows and the container is invisible; on success the two swap, and on failure the request
 * is repeated.
 */
package com.pelvino.android.commons.ui.adapter.ads;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.pelvino.android.commons.AppResources;
import com.pelvino.android.commons.ads.AdmobNativeAdInfo;
import com.pelvino.android.commons.ui.adapter.RecyclerListAdapter;
import timber.log.Timber;

// view holder showing an AdMob native express ad
public class AdmobNativeAdHolder extends BaseViewHolder<RecyclerListAdapter, AdmobNativeAdInfo> {
    private final View loadingView;
    private final ViewGroup adContainer;
    private final NativeExpressAdView adView;

    private int retryCount = 0;
    private boolean loaded;

    public AdmobNativeAdHolder(RecyclerListAdapter adapter, View v, String adId, boolean highVariant) {
        super(adapter, v);

        // initialize the views and the ads
        loadingView = findChildView(AppResources.Id.ad_loading);
        adContainer = findChildView(AppResources.Id.ad_container);
        adView = new NativeExpressAdView(getActivity());

        // determine the ad size
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Screen width in dp is pixels divided by density; for example, 1080 px at density 3 gives
        // 360 dp.
        float dpWidth = metrics.widthPixels / metrics.density;

        int adWidth;

        // With highVariant the ad takes half the width less 40 dp, so 360 dp gives 140. Otherwise
        // it takes the full width less 20, which gives 340.
        if (highVariant) {
            adWidth = (int) (dpWidth / 2 - 40);
        } else {
            adWidth = (int) (dpWidth / 1 - 20);
        }

        int adHeight = 180; // in dp

        Timber.d("Native Ad size: " + adWidth + "x" + adHeight);
        adView.setAdUnitId(adId);
        adView.setAdSize(new AdSize(adWidth, adHeight));

        // Clearing the container first leaves the new ad view as its only child.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    @Override
    protected void onBind(AdmobNativeAdInfo ad) {
        // Each bind replaces the listener. retryCount is compared before it is incremented, so
        // failures 1 to 3 each trigger another request and later ones do not. The counter lives in
        // the holder, so it counts across all binds.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // retry at most 3 times
                if (retryCount++ < 3) {
                    Timber.d("retrying AdView loading...");
                    loadAd();
                }
            }

            @Override
            public void onAdLoaded() {
                loaded = true;
                loadingView.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }
        });

        // loaded stays true once an ad has arrived, so rebinding a recycled holder keeps the ad it
        // shows instead of requesting a new one.
        if (!loaded) {
            loadAd();
        }
    }

    private void loadAd() {
        loadingView.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.INVISIBLE);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
