/*
 * Drives a banner ad and an optional interstitial ad for one activity, tying their loading,
 * pausing and teardown to the activity's lifecycle callbacks. On start it builds a banner in the
 * ad container and, when enabled, creates the interstitial. On resume it may rebuild a banner that
 * was hidden and request a new interstitial. While an interstitial is loaded or showing, the
 * banner is removed, and bannerHidden records that so the next resume brings it back.
 * showInterstitial shows a loaded interstitial and stores a callback that runs when the ad closes,
 * or runs the callback at once when nothing is loaded.
 */
package com.pelvino.android.commons.ui.helper;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import timber.log.Timber;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pelvino.android.commons.R;
import com.pelvino.android.commons.ui.activity.BaseActivity;
import com.pelvino.android.commons.util.AppUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AdHelper extends ActivityDelegate {

    /**
     * Ad listener callbacks write several of these fields, as well as the lifecycle methods.
     */
    private volatile AdView adView;
    private volatile InterstitialAd interstitialAd;
    private volatile Runnable pendingAction;

    private volatile boolean interstitialEnabled;
    private volatile boolean bannerEnabled;

    private boolean bannerHidden;
    private volatile int interstitialFailureCount = 0;
    private volatile int adViewFailureCount = 0;

    /**
     * -1 means no interstitial has closed yet, which makes the fifteen-minute check in onResume
     * pass at once.
     */
    private volatile long lastInterstitialClosedTime = -1;

    /**
     * Static, so show calls are counted across every AdHelper in the process until
     * resetInterstitialCount clears them.
     */
    private static int interstitialShowCount;

    public static void resetInterstitialCount() {
        interstitialShowCount = 0;
    }

    public AdHelper setBannerEnabled(boolean bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
        return this;
    }

    public boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public AdHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The interstitial is loaded only when interstitials are enabled.
        if (shouldShowAds()) {
            loadBanner();

            if (interstitialEnabled) {
                loadInterstitial();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A banner removed by hideBanner is rebuilt here, not in onStart.
        if (bannerHidden && shouldShowAds()) {
            loadBanner();
        }

        if (adView != null) {
            adView.resume();
        }

        if (interstitialEnabled) {
            int minInterstitialShowCallCount = getMinInterstitialShowCallCount();
            Timber.d("minInterstitialShowCallCount --> " + minInterstitialShowCallCount);

            // A new interstitial is requested only when showInterstitial has been called at least
            // the minimum number of times, more than fifteen minutes have passed since the last
            // one closed, and the current one is not already loaded. Example with the default
            // minimum of 1: on first launch the count is 0, so nothing is requested; a
            // showInterstitial call then runs its action at once and raises the count to 1, so the
            // next resume requests an ad.
            if (interstitialShowCount >= minInterstitialShowCallCount &&
                    System.currentTimeMillis() - lastInterstitialClosedTime > TimeUnit.MINUTES.toMillis(15) &&
                    interstitialAd != null && !interstitialAd.isLoaded()) {
                requestNewInterstitial();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onStop() {
        // Failures while destroying the banner are logged and ignored, so the activity still
        // stops.
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
            Timber.i(e, "problem destroying adview");
        }
        super.onStop();
    }

    protected Set<String> getKeywords() {
        Set<String> keywordSet = new HashSet<>();

        String keywords = getResources().getString(R.string.commons_admob_keywords);

        if (!TextUtils.isEmpty(keywords)) {
            // Splits on commas without trimming, so "news, sport" yields "news" and " sport"; the
            // set drops repeated keywords.
            String[] list = keywords.split(",");
            for (int i = 0; i < list.length; i++) {
                keywordSet.add(list[i]);
            }
        }
        return keywordSet;
    }

    protected String getPublisherId() {
        return getResources().getString(R.string.commons_admob_publisher_id);
    }

    protected boolean shouldShowAds() {
        boolean isEmulator = AppUtils.isEmulator();

        if (isEmulator) {
            return false;
        } else {
            // Ads are off on an emulator and when the launching intent carries
            // EXTRA_SCREENSHOT_NO_ADS set to true.
            return !getBaseActivity().getIntent().getBooleanExtra("EXTRA_SCREENSHOT_NO_ADS", false);
        }
    }

    protected ViewGroup getAdContainer() {
        return findViewById(getAdContainerId());
    }

    protected AdView createAdView(String publisherId) {
        AdView adView = new AdView(activity);
        // The publisher id is used as the banner's ad unit id.
        adView.setAdSize(AdSize.SMART_BANNER);

        adView.setAdUnitId(publisherId);
        return adView;
    }

    protected int getAdContainerId() {
        return R.id.ad_container;
    }

    protected void loadInterstitial() {
        // An empty interstitial id leaves interstitialAd null, so later requests are skipped and
        // showInterstitial runs its action directly.
        String interstitialId = activity.getString(R.string.commons_admob_interstitial_id);
        if (!TextUtils.isEmpty(interstitialId)) {
            Timber.d("loading InterstitialAd...interstitialId: " + interstitialId);
            // Only creates the ad and its listener; the first load request is made from onResume.
            this.interstitialAd = createInterstitial(interstitialId);
        }
    }

    private InterstitialAd createInterstitial(String interstitialId) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(interstitialId);

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Timber.d("onAdFailedToLoad()...errorCode: " + errorCode);
                super.onAdFailedToLoad(errorCode);
                interstitialFailureCount++;
            }

            @Override
            public void onAdClosed() {
                Timber.d("onAdClosed() called");
                super.onAdClosed();
                interstitialFailureCount = 0;

                // Stamps the close time that gates the next request in onResume, then runs the
                // caller's waiting action.
                lastInterstitialClosedTime = System.currentTimeMillis();
                runPendingAction();
            }

            @Override
            public void onAdLeftApplication() {
                Timber.d("onAdLeftApplication() called");
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                Timber.d("onAdLoaded() called");
                super.onAdLoaded();
                interstitialFailureCount = 0;

                Timber.d("interstitial loaded..hiding banner ad");
                // A loaded interstitial removes the banner; the next onResume rebuilds it if
                // shouldShowAds still allows.
                hideBanner();
            }

            @Override
            public void onAdOpened() {
                Timber.d("onAdOpened() called");
                super.onAdOpened();
                interstitialFailureCount = 0;

                Timber.d("interstitial opened..hiding banner ad");
                hideBanner();
            }
        });
        return interstitialAd;
    }

    /**
     * Runs the stored action once and clears it, so a second close event does nothing.
     */
    private synchronized void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            setPendingAction(null);
        }
    }

    private void requestNewInterstitial() {
        if (interstitialAd != null) {
            Timber.d("requestNewInterstitial()");
            AdRequest adRequest = buildAdRequest();
            interstitialAd.loadAd(adRequest);
        }
    }

    private void requestNewBannerAd() {
        if (adView != null) {
            AdRequest adRequest = buildAdRequest();
            adView.loadAd(adRequest);
        }
    }

    protected void loadBanner() {

        ViewGroup adContainer = getAdContainer();

        if (adContainer != null) {
            String publisherId = getPublisherId();

            if (TextUtils.isEmpty(publisherId)) {
                // With no publisher id the container is hidden and bannerHidden is left as it was.
                adContainer.setVisibility(View.GONE);
            } else {
                bannerHidden = false;
                Timber.d("creating AdView...publisherId: " + publisherId);
                // The banner destroyed in onStop leaves the container before its replacement joins.
                adContainer.removeView(adView);
                adView = createAdView(publisherId);
                adContainer.addView(adView, 0);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Timber.d("AdView::onAdFailedToLoad()...errorCode: " + errorCode);
                        super.onAdFailedToLoad(errorCode);

                        // The post-increment retries while the earlier count was 0 or 1, so a
                        // banner is requested at most three times in total; the counter lives on
                        // the helper and is shared by every banner it builds.
                        if (adViewFailureCount++ < 2) {
                            Timber.d("retrying AdView loading...");
                            requestNewBannerAd();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        if (adContainer != null) {
                            // The container is shown only after an ad arrives, and subclasses are
                            // then told through onBannerAdLoaded.
                            adContainer.setVisibility(View.VISIBLE);
                        }

                        AdHelper.this.onBannerAdLoaded(adView);
                    }
                });

                requestNewBannerAd();
            }
        }
    }

    protected void onBannerAdLoaded(AdView adView) {
    }

    protected void hideBanner() {
        ViewGroup adContainer = getAdContainer();

        // Acts only on a visible container: the banner is destroyed, the container emptied and
        // hidden, and bannerHidden makes the next onResume build a new banner.
        if (adContainer != null && adContainer.getVisibility() == View.VISIBLE) {
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            bannerHidden = true;
        }
    }

    protected AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        // For child-targeted builds, a birthday a fixed span before the current time is sent with
        // each request.
        boolean childTargeted = getResources().getBoolean(R.bool.commons_admob_child_targeted);
        if (childTargeted) {
            long twelveYearsInMillis = 377395200000L;
            builder.setBirthday(new Date(System.currentTimeMillis() - twelveYearsInMillis));
        }

        // Requests are marked as coming from a test device when strict mode is enabled.
        if (AppUtils.shouldEnableStrictMode(activity)) {
            builder.addTestDevice("63A3C00C811315B0202A9CC2D2AD9D45");
        }

        for (String keyword : getKeywords()) {
            builder.addKeyword(keyword);
        }

        return builder.build();
    }

    public void showInterstitial(Runnable onInterstitialClosed) {
        // Every call counts toward the onResume threshold, even when no ad is ready.
        interstitialShowCount++;
        Timber.d("showInterstitial() called...interstitialAd: " + interstitialAd);

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            Timber.d("interstitial showing...hiding banner ad");
            hideBanner();

            // The action waits for onAdClosed, which runs and then clears it.
            setPendingAction(onInterstitialClosed);

            Timber.d("interstitialAd.show()");
            interstitialAd.show();
        } else {
            // Without a loaded ad, the caller's action runs at once on the calling thread.
            onInterstitialClosed.run();
        }
    }

    private synchronized void setPendingAction(Runnable onInterstitialClosed) {
        this.pendingAction = onInterstitialClosed;
    }

    public AdHelper setInterstitialEnabled(boolean enabled) {
        this.interstitialEnabled = enabled;
        return this;
    }

    /**
     * Subclasses raise this to require more show calls before another interstitial is requested.
     */
    protected int getMinInterstitialShowCallCount() {
        return 1;
    }
}
