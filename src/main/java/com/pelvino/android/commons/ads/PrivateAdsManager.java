/*
 * Keeps a pool of in-house ads, filters them and hands one out per tag. setupAvailableAds merges
 * preloaded and social-page ads, configures and filters them, then stores the result in
 * privateAdsRef and in SharedPreferences as JSON. loadSavedAds restores that JSON if it is under
 * two weeks old. getTaggedAdInfo picks a random eligible ad for a tag and caches it for two
 * minutes. onClick launches the ad's target and records the click time, which later keeps the ad
 * out of the pool until its recurring time has passed. If no ads have been set, lookups return
 * null.
 */
package com.pelvino.android.commons.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import timber.log.Timber;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvino.android.commons.AppResources;
import com.pelvino.android.commons.event.PrivateAdsEvent;
import com.pelvino.android.commons.injection.annotations.ApplicationContext;
import com.pelvino.android.commons.model.ProviderTag;
import com.pelvino.android.commons.ui.activity.BaseActivity;
import com.pelvino.android.commons.ui.helper.ColorHelper;
import com.pelvino.android.commons.ui.util.SocialApp;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.commons.util.MainThreadBus;
import com.pelvino.android.commons.util.SocialAppUtils;
import com.pelvino.android.commons.util.HashUtils;
import com.pelvino.android.commons.util.ExpiringCache;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.io.IOUtils;

public class PrivateAdsManager {
    /**
     * 2 minutes = 120,000 ms. This is how long a tag keeps the same ad before a new one is picked.
     */
    public static final long AD_LIFETIME_IN_MILLIS = TimeUnit.MINUTES.toMillis(2);
    /**
     * 30,000 ms. Outside the ABOUT location, this is the minimum gap between two promotional or
     * social picks.
     */
    public static final long PROMO_AD_PICKING_DELAY = TimeUnit.SECONDS.toMillis(30);

    /**
     * Maps a tag (usually an AdLocation name) to its picked ad. Entries expire after
     * AD_LIFETIME_IN_MILLIS.
     */
    private final ExpiringCache<String, AdInfo> temporalTaggedCache = new ExpiringCache<>(AD_LIFETIME_IN_MILLIS);
    private final SharedPreferences sharedPreferences;
    private final String PREF_LAST_CLICKED_TIME_PREFIX = "PrivateAdsManager.PREF_LAST_CLICKED_TIME_";
    private final String PREF_VERSION = "PrivateAdsManager.PREF_VERSION";
    private final String PREF_SAVED_ADS = "PrivateAdsManager.PREF_SAVED_ADS";
    private final String PREF_LAST_SAVE_TIME = "PrivateAdsManager.PREF_LAST_SAVE_TIME";
    private final Context context;

    /**
     * -1 means nothing has been picked yet, so now - (-1) always exceeds the spacing delay and the
     * first promo or social ad is never blocked.
     */
    private volatile long lastPromoAndSocialAdPickedTime = -1;
    private volatile boolean promotionalAdsDisabled;
    private volatile boolean promoOnAboutPageDisabled;
    private volatile boolean socialAdsDisabled;
    /**
     * Current ad pool. It is null until setPrivateAds runs, and clearAds sets it back to null.
     */
    private final AtomicReference<Set<PrivateAdInfo>> privateAdsRef;
    private final AdmobNativeAdInfo nativeAdInfo;

    public PrivateAdsManager(@ApplicationContext Context context) {
        privateAdsRef = new AtomicReference<>();
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // no native ad id is set, so no native ad is offered
        this.nativeAdInfo = !TextUtils.isEmpty(null) ? new AdmobNativeAdInfo(null) : null;
    }

    public Context getContext() {
        return context;
    }

    public void clearAds(){
        privateAdsRef.set(null);
    }

    public boolean isPromoOnAboutPageDisabled() {
        return promoOnAboutPageDisabled;
    }

    /**
     * Disable or Enable Promotional Ads on About Page
     */
    public void setPromoOnAboutPageDisabled(boolean promoOnAboutPageDisabled) {
        this.promoOnAboutPageDisabled = promoOnAboutPageDisabled;
    }

    protected boolean isPromotionalAdsDisabled() {
        return promotionalAdsDisabled;
    }

    /**
     * Disable or Enable Promotional Ads
     */
    public void setPromotionalAdsDisabled(boolean promotionalAdsDisabled) {
        this.promotionalAdsDisabled = promotionalAdsDisabled;
    }

    public boolean isSocialAdsDisabled() {
        return socialAdsDisabled;
    }

    /**
     * Disable or Enable Social Ads
     */
    public void setSocialAdsDisabled(boolean socialAdsDisabled) {
        this.socialAdsDisabled = socialAdsDisabled;
    }

    /**
     * Returns the cached AdInfo associated to the passed location.
     * If no AdInfo has been tagged then a new AdInfo is created(from saved ads).
     * If no AdInfo is updated or created then returns null.
     */
    public AdInfo getTaggedAdInfo(AdLocation location) {
        return getTaggedAdInfo(location.name());
    }

    /**
     * Returns the cached AdInfo associated to the passed tag.
     * If no AdInfo has been tagged then a new AdInfo is created(from saved ads).
     * If no AdInfo is updated or created then returns null.
     */
    public AdInfo getTaggedAdInfo(String tag) {
        // Stays null for free-form tags. A null location makes isPickable skip the location check
        // and lets the native ad compete.
        AdLocation adLocation = null;
        try {
            adLocation = AdLocation.valueOf(tag);
        } catch (Exception e) {
            // tag is not an AdLocation
        }

        // A cached ad is returned unchanged until it expires, so repeated calls for the same tag
        // within two minutes return the same ad. The cache is written and the analytics event
        // logged only when a new ad is actually picked.
        AdInfo adInfo = temporalTaggedCache.get(tag);
        if (adInfo == null) {
            adInfo = pickRandomAdInfo(adLocation);
            if (adInfo != null) {
                temporalTaggedCache.put(tag, adInfo);

                CustomEvent event = new CustomEvent("AdInfoPicked");
                event.putCustomAttribute("id", adInfo.getId());
                event.putCustomAttribute("type", adInfo.getType().name());
                if (adInfo instanceof PrivateAdInfo) {
                    event.putCustomAttribute("url", ((PrivateAdInfo)adInfo).getUrl());
                    event.putCustomAttribute("promotional", String.valueOf(((PrivateAdInfo)adInfo).isPromotional()));
                }
                getAnswers().logCustom(event);
            }
        }
        return adInfo;
    }

    protected Answers getAnswers(){
        return Answers.getInstance();
    }

    /**
     * Builds the candidates from the native ad (for null or NATIVE locations only) plus pool ads
     * that pass isPickable and whose last click is older than their recurring time. It then
     * shuffles the list and takes the first. Example: an ad clicked 2 days ago with a 3-day
     * recurring time is skipped. An ad never clicked has lastClicked -1, so it always qualifies.
     */
    protected AdInfo pickRandomAdInfo(@Nullable AdLocation adLocation) {
        Set<PrivateAdInfo> privateAds = getPrivateAds();
        List<AdInfo> pickables = new ArrayList<>();

        if (adLocation == null || adLocation == AdLocation.NATIVE) {
            if (nativeAdInfo != null) {
                pickables.add(nativeAdInfo);
            }
        }

        if (!CollectionUtils.isNullOrEmpty(privateAds)) {
            for (PrivateAdInfo ad : privateAds) {
                if (!isPickable(adLocation, ad)) {
                    continue;
                }

                long lastClicked = getLastClicked(ad);
                long recurringTime = getAdRecurringTime(ad);
                if (System.currentTimeMillis() - lastClicked > recurringTime) {
                    pickables.add(ad);
                }
            }
        }

        // pick ad
        AdInfo adToReturn = null;
        if (!CollectionUtils.isNullOrEmpty(pickables)) {
            Collections.shuffle(pickables);
            adToReturn = pickables.get(0);
            Timber.d("picked ad --> " + adToReturn);

            // check for promotional or social ad
            if (isPromoOrSocialAd(adToReturn)) {
                lastPromoAndSocialAdPickedTime = System.currentTimeMillis();
            }
        }

        return adToReturn;
    }

    /**
     * ABOUT bypasses the global promo switch and the 30-second spacing, and is governed only by
     * promoOnAboutPageDisabled. An empty tag list targets every provider. With a non-null
     * location, an ad without locations is never pickable.
     */
    public boolean isPickable(@Nullable AdLocation adLocation, PrivateAdInfo ad) {
        boolean promotionalAd = ad.isPromotional();
        // check disable states
        if (adLocation != AdLocation.ABOUT) {
            // global check of promotional ads
            if (isPromotionalAdsDisabled() && promotionalAd) {
                return false;
            }

            // check promo or social spacing
            if (isPromoOrSocialAd(ad) && System.currentTimeMillis() - lastPromoAndSocialAdPickedTime < PROMO_AD_PICKING_DELAY) {
                return false;
            }
        } else if (promotionalAd && isPromoOnAboutPageDisabled()) {
            return false;
        }

        // check provider tag
        List<ProviderTag> tags = ad.getTargetedProviderTags();
        if (!CollectionUtils.isNullOrEmpty(tags) && !isProviderTagIncluded(tags)) {
            return false;
        }

        // check ad location
        if (adLocation != null) {
            List<AdLocation> adLocations = ad.getLocations();
            if (CollectionUtils.isNullOrEmpty(adLocations)) {
                return false;
            } else {
                boolean locationFound = false;
                for (AdLocation location : adLocations) {
                    if (adLocation.equals(location)) {
                        locationFound = true;
                        break;
                    }
                }
                return locationFound;
            }
        }

        return true;
    }

    /**
     * Social types count even when the ad is not flagged promotional.
     */
    protected boolean isPromoOrSocialAd(@NonNull AdInfo ad) {
        return ad.getType().isSocial() || (ad instanceof PrivateAdInfo && ((PrivateAdInfo)ad).isPromotional());
    }

    /**
     * Matches when a tag is ALL or has the same name as the app's commons_provider_tag string
     * resource.
     */
    protected boolean isProviderTagIncluded(@NonNull List<ProviderTag> tags) {
        String name = context.getString(AppResources.String.commons_provider_tag);
        for (ProviderTag tag : tags) {
            if (tag == ProviderTag.ALL || tag.name().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the ad's own recurring time if set, otherwise a per-type default. The long literals
     * force long arithmetic: 30 DAYS gives 30*24*60*60*1000 = 2,592,000,000, which would overflow
     * int. A missing unit means DAYS, and 3 HOURS gives 10,800,000 ms. -1 means any earlier click
     * already satisfies the check in pickRandomAdInfo.
     */
    protected long getAdRecurringTime(@NonNull AdInfo ad) {
        AdType type = ad.getType();
        // calculate ad recurring time
        Integer time = ad.getRecurringTime();
        if (time == null) {
            // default times
            if (type == AdType.GOOGLE_PLAY) {
                // 26 weeks
                return TimeUnit.DAYS.toMillis(26 * 7);
            } else if (type == AdType.APP_INSTALL) {
                // 2 weeks
                return TimeUnit.DAYS.toMillis(14);
            } else if (type == AdType.WHATSAPP) {
                // 3 days
                return TimeUnit.DAYS.toMillis(3);
            } else if (type.isSocial()) {
                // 1 week
                return TimeUnit.DAYS.toMillis(7);
            }
        } else {
            // custom ad recurring time from ad data
            TimeUnit timeUnit = ad.getRecurringTimeUnit() == null ? TimeUnit.DAYS : ad.getRecurringTimeUnit();
            switch (timeUnit) {
                case DAYS:
                    return time * 24l * 60 * 60 * 1000;
                case HOURS:
                    return time * 60l * 60 * 1000;
                case MINUTES:
                    return time * 60l * 1000;
                case SECONDS:
                    return time * 1000l;
                case MILLISECONDS:
                    return time;
            }
        }
        return -1;
    }

    /**
     * The URL holds the page id. The generated id combines the SocialApp's string form with that
     * id, so each app and page pair keeps its own click history.
     */
    protected PrivateAdInfo createSocialAppAd(String id, SocialApp socialApp) {
        AdType type = getSocialAdType(socialApp);
        PrivateAdInfo ad = new PrivateAdInfo();
        ad.setId("ad_" + socialApp + "_" + id);
        ad.setType(type);
        ad.setUrl(id);
        return ad;
    }

    /**
     * Fills defaults into the passed ad in place and returns it. It returns null to drop an ad: an
     * APP_INSTALL whose package is this app or already installed, or a social ad whose app (or its
     * alternate package) is absent. It throws on an empty URL or an http: APP_INSTALL link, so
     * callers must catch.
     */
    public static PrivateAdInfo configurePrivateAd(Context context, PrivateAdInfo ad) {
        AdType type = ad.getType();
        String id = ad.getUrl();
        if (TextUtils.isEmpty(id)) {
            throw new NullPointerException("Invalid Ad URL...:" + id);
        }

        // skip installed apps
        switch (type) {
            case APP_INSTALL:
                if (TextUtils.isEmpty(id) || id.startsWith("http:")) {
                    throw new IllegalArgumentException("Invalid APP INSTALL link...:" + id);
                }
                if (context.getPackageName().equals(id) || AppUtils.isPackageInstalled(context, id)) {
                    Timber.d("Skipping privateAd..." + id + " is already installed!");
                    return null;
                }
                break;
            default:
                if (type.isSocial()) {
                    SocialApp socialApp = getSocialApp(type);
                    if (socialApp != null) {
                        PackageInfo pi = AppUtils.getInstalledPackageInfo(context, socialApp.getPackageName());
                        // fall back to WhatsApp's alternate package
                        if (pi == null && socialApp == SocialApp.WhatsApp) {
                            pi = AppUtils.getInstalledPackageInfo(context, SocialApp.WhatsApp.getAlternatePackageName());
                        }
                        // check installed
                        if (pi == null) {
                            Timber.d("Skipping privateAd..." + socialApp + " not installed!");
                            return null;
                        }
                        configureSocialAd(context, ad, socialApp);
                    }
                }
                break;
        }

        // Derives an id when none is set. LINK URLs are hashed, while other types use the URL as
        // is, for example APP_INSTALL with "com.example.app" becomes
        // "ad_APP_INSTALL_com.example.app". The id keys click history, so changing it resets
        // recurrence.
        if (TextUtils.isEmpty(ad.getId())) {
            ad.setId("ad_" + type + "_" + (type == AdType.LINK ? HashUtils.hash(id) : id));
        }

        // Label and color defaults apply only to ads that show an action button. Values already
        // set are kept.
        if (!ad.isNoActionButton()) {
            if (TextUtils.isEmpty(ad.getActionLabel())) {
                ad.setActionLabel(getDefaultActionLabel(context, type));
            }

            if (TextUtils.isEmpty(ad.getActionColor())) {
                ad.setActionColor(getDefaultHexColor(context, type));
            }
        }

        return ad;
    }

    /**
     * Fills only the title and description that are empty, using the ad URL as the page id.
     */
    protected static void configureSocialAd(Context context, PrivateAdInfo ad, SocialApp socialApp) {
        if (TextUtils.isEmpty(ad.getTitle())) {
            ad.setTitle(SocialAppUtils.getSocialTitle(context, ad.getUrl(), socialApp));
        }

        if (TextUtils.isEmpty(ad.getDescription())) {
            ad.setDescription(SocialAppUtils.getActionLabel(context, ad.getUrl(), socialApp));
        }
    }

    
    /**
     * Social types use their app's color, APP_INSTALL uses the GooglePlay color, and everything
     * else falls back to the library accent color resource.
     */
    public static String getDefaultHexColor(Context context, AdType type) {
        if (type.isSocial()) {
            SocialApp socialApp = getSocialApp(type);
            if (socialApp != null) {
                return socialApp.getColorHex();
            }
        }

        switch (type) {
            case APP_INSTALL:
                return SocialApp.GooglePlay.getColorHex();
            default:
                return ColorHelper.toHexString(ContextCompat.getColor(context, AppResources.Color.commons_accent_color));
        }
    }

    /**
     * For social types, loads the icon of the mapped app. GOOGLE_PLAY uses the package from
     * AppUtils.getPackageName instead of the store's own package. It returns null for other types
     * and on any error.
     */
    public static Drawable getDefaultDrawable(Context context, AdType type) {
        Drawable drawable = null;
        try {
            SocialApp socialApp = type.isSocial() ? getSocialApp(type) : null;
            if (socialApp != null) {
                String pkg;
                if (socialApp == SocialApp.GooglePlay) {
                    pkg = AppUtils.getPackageName(context);
                } else {
                    pkg = socialApp.getPackageName();
                }

                if (!TextUtils.isEmpty(pkg)) {
                    drawable = AppUtils.getAppIcon(context, pkg);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error fetching SocialApp associated with AdType: " + type);
        }

        return drawable;
    }

    public static String getDefaultActionLabel(Context context, AdType type) {
        switch (type) {
            case GOOGLE_PLAY:
                return context.getString(AppResources.String.ad_info_action_label_rate);
            case APP_INSTALL:
                return context.getString(AppResources.String.ad_info_action_label_install);
            case PHONE_NUMBER:
                return context.getString(AppResources.String.ad_info_action_label_call);
            case WHATSAPP:
                return context.getString(AppResources.String.ad_info_action_label_message);
            case LINK:
                return context.getString(AppResources.String.ad_info_action_label_open);
            default:
                return context.getString(AppResources.String.ad_info_action_label_view);
        }
    }

    /**
     * Inverse of getSocialApp. It throws for SocialApp values with no AdType, which
     * loadSocialPrivateAds catches per app.
     */
    public static AdType getSocialAdType(SocialApp socialApp) {
        AdType adType;
        switch (socialApp) {
            case YouTube:
                adType = AdType.YOUTUBE;
                break;
            case Twitter:
                adType = AdType.TWITTER;
                break;
            case WhatsApp:
                adType = AdType.WHATSAPP;
                break;
            case Facebook:
                adType = AdType.FACEBOOK;
                break;
            case Instagram:
                adType = AdType.INSTAGRAM;
                break;
            case GooglePlay:
                adType = AdType.GOOGLE_PLAY;
                break;
            default:
                throw new IllegalArgumentException("Unsupported SocialApp: " + socialApp);
        }
        return adType;
    }

    /**
     * Throws for non-social types, so the callers check isSocial() first or catch the exception.
     */
    public static SocialApp getSocialApp(AdType adType) {
        SocialApp socialApp;
        switch (adType) {
            case FACEBOOK:
                socialApp = SocialApp.Facebook;
                break;
            case TWITTER:
                socialApp = SocialApp.Twitter;
                break;
            case YOUTUBE:
                socialApp = SocialApp.YouTube;
                break;
            case WHATSAPP:
                socialApp = SocialApp.WhatsApp;
                break;
            case INSTAGRAM:
                socialApp = SocialApp.Instagram;
                break;
            case GOOGLE_PLAY:
                socialApp = SocialApp.GooglePlay;
                break;
            default:
                throw new IllegalArgumentException("Unsupported AdType: " + adType);
        }
        return socialApp;
    }

    /**
     * Extract preloaded ads json data from resource {@code private_ads}
     */
    public List<PrivateAdInfo> retrievePreloadedPrivateAds() {
        List<PrivateAdInfo> adInfos = null;
        InputStream inputStream = null;
        try {
            int resId = AppUtils.getRawResourceId(context, "private_ads");
            inputStream = context.getResources().openRawResource(resId);
            Reader reader = new InputStreamReader(inputStream, "UTF-8");

            Type typeOfT = new TypeToken<ArrayList<PrivateAdInfo>>() {
            }.getType();
            adInfos = new Gson().fromJson(reader, typeOfT);
        } catch (Exception e) {
            Timber.e(e, "error loading preloaded private_ads");
        } finally {
            IOUtils.closeQuietly(inputStream);
        }

        return adInfos;
    }

    /**
     * Duplicates collapse according to PrivateAdInfo's equality. Disabled ads and those
     * configurePrivateAd rejects are dropped, and each ad's exception is logged without stopping
     * the others. The filtered set replaces the pool and the saved copy; an empty result removes
     * the saved keys.
     */
    public void setupAvailableAds(Set<PrivateAdInfo> preloadedAds) {
        Set<PrivateAdInfo> allAds = new HashSet<>();

        // preloaded ads
        if (!CollectionUtils.isNullOrEmpty(preloadedAds)) {
            allAds.addAll(preloadedAds);
        }

        // social ads
        if (!isSocialAdsDisabled()) {
            Set<PrivateAdInfo> socialPrivateAds = loadSocialPrivateAds();
            if (!CollectionUtils.isNullOrEmpty(socialPrivateAds)) {
                allAds.addAll(socialPrivateAds);
            }
        }

        // final filtered ads
        Set<PrivateAdInfo> filteredAds = new HashSet<>();

        // configure ads
        for (PrivateAdInfo adInfo : allAds) {
            try {
                if (adInfo != null && !adInfo.isDisabled()) {
                    // configure ad
                    adInfo = configurePrivateAd(context, adInfo);
                    if (adInfo != null) {
                        filteredAds.add(adInfo);
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "Error processing PrivateAd: " + adInfo);
            }
        }

        // save
        setPrivateAds(filteredAds);
        savePrivateAds(filteredAds);
    }

    /**
     * Replaces the pool atomically and then posts ADS_LOADED, so listeners see the new set.
     */
    protected void setPrivateAds(Set<PrivateAdInfo> privateAds) {
        privateAdsRef.set(privateAds);
        notifyAdsUpdated();
    }

    public Set<PrivateAdInfo> getPrivateAds() {
        return privateAdsRef.get();
    }

    /**
     * Only apps with a configured page id produce an ad.
     */
    protected Set<PrivateAdInfo> loadSocialPrivateAds() {
        Set<PrivateAdInfo> adInfos = new HashSet<>();
        for (SocialApp socialApp : SocialApp.values()) {
            String url = SocialAppUtils.getAppPageId(context, socialApp);
            if (!TextUtils.isEmpty(url)) {
                try {
                    adInfos.add(createSocialAppAd(url, socialApp));
                } catch (Exception e) {
                    Timber.e(e, "Error while creating Social Private Ad");
                }
            }
        }
        return adInfos;
    }


    public void notifyAdsUpdated() {
        MainThreadBus.getInstance().post(new PrivateAdsEvent(PrivateAdsEvent.Type.ADS_LOADED));
    }

    /**
     * Does nothing if the activity is not usable, and then the click is not recorded either.
     * PHONE_NUMBER opens the dialer. Any URL starting with http opens in the browser regardless of
     * type. APP_INSTALL turns a package name into a store URL. Social types launch the app's
     * intent. The click time is stored whenever the id is non-null, but analytics are logged only
     * from BaseActivity.
     */
    public void onClick(@NonNull Activity activity, View v, @NonNull PrivateAdInfo adInfo) {
        // open link
        if (AppUtils.isActivityUsable(activity)) {
            AdType type = adInfo.getType();
            String url = adInfo.getUrl();

            switch (type) {
                case PHONE_NUMBER:
                    Uri number = Uri.parse("tel:" + url);
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    activity.startActivity(callIntent);
                    break;
                default: {
                    if (url.startsWith("http")) {
                        AppUtils.openInBrowser(activity, url);
                    } else if (type == AdType.APP_INSTALL) {
                        url = AppUtils.getPlayStoreUrl(url);
                        AppUtils.openInBrowser(context, url);
                    } else if (type.isSocial()) {
                        SocialApp socialApp = getSocialApp(type);
                        if (socialApp != null) {
                            Intent socialIntent = SocialAppUtils.createSocialIntent(activity, url, socialApp);
                            activity.startActivity(socialIntent);
                        }
                    }
                    break;
                }
            }

            final String id = adInfo.getId();
            if (id != null) {
                registerClick(id);
                if (activity instanceof BaseActivity) {
                    CustomEvent event = new CustomEvent("PrivateAdClicked");
                    event.putCustomAttribute("url", adInfo.getUrl());
                    event.putCustomAttribute("type", adInfo.getType().name());
                    event.putCustomAttribute("promotional", String.valueOf(adInfo.isPromotional()));
                    getAnswers().logCustom(event);
                }
            }
        }
    }

    /**
     * Stores the click time under a key made from the prefix and the ad id. getLastClicked reads
     * the same key and returns -1 if it is absent.
     */
    protected void registerClick(final String id) {
        final String key = PREF_LAST_CLICKED_TIME_PREFIX + id;
        sharedPreferences.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public long getLastClicked(AdInfo ad) {
        return getLastClicked(ad.getId());
    }

    public long getLastClicked(String id) {
        if (id != null) {
            final String key = PREF_LAST_CLICKED_TIME_PREFIX + id;
            return sharedPreferences.getLong(key, -1);
        }
        return -1;
    }

    /**
     * A different version wipes the saved ad JSON so that loadSavedAds cannot restore ads from the
     * previous version. Click times are kept. The first call always differs because the stored
     * default is -1.
     */
    public void setVersion(int version) {
        if (getVersion() != version) {
            // clear saved ads
            clearSavedAds();

            // persist version
            sharedPreferences.edit().putInt(PREF_VERSION, version).apply();
        }
    }

    public int getVersion() {
        return sharedPreferences.getInt(PREF_VERSION, -1);
    }

    public long getLastSavedTime() {
        return sharedPreferences.getLong(PREF_LAST_SAVE_TIME, -1);
    }

    /**
     * Serializes a list copy of the set. An empty or null set removes both keys instead of saving
     * "[]", so later loads find nothing. Errors are logged and nothing is written.
     */
    protected void savePrivateAds(Set<PrivateAdInfo> privateAds) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (!CollectionUtils.isNullOrEmpty(privateAds)) {
                List<PrivateAdInfo> adsToSave = new ArrayList<>(privateAds);
                String adsJson = new Gson().toJson(adsToSave);
                editor.putLong(PREF_LAST_SAVE_TIME, System.currentTimeMillis())
                        .putString(PREF_SAVED_ADS, adsJson);
            } else {
                editor.remove(PREF_LAST_SAVE_TIME)
                        .remove(PREF_SAVED_ADS);
            }

            editor.apply();
        } catch (Exception e) {
            Timber.e(e, "Error saving ads");
        }
    }

    /**
     * With no save time stored, the age is now - (-1), which exceeds the two-week limit, so the
     * method returns null. It drops entries that are null or have no type, and clears the saved
     * data if parsing fails. It returns null rather than an empty set when nothing loads.
     */
    public Set<PrivateAdInfo> getSavedPrivateAds() {
        List<PrivateAdInfo> loadedAds = null;

        // skip expired saved data
        long timeSinceLastSaved = System.currentTimeMillis() - getLastSavedTime();
        if (timeSinceLastSaved < MAX_SAVED_DATA_AGE) {
            try {
                final String adsSavedJson = sharedPreferences.getString(PREF_SAVED_ADS, null);
                if (!TextUtils.isEmpty(adsSavedJson)) {
                    Type typeOfT = new TypeToken<ArrayList<PrivateAdInfo>>() {
                    }.getType();
                    List<PrivateAdInfo> adInfos = new Gson().fromJson(adsSavedJson, typeOfT);

                    // creating list from possible null list
                    if (!CollectionUtils.isNullOrEmpty(adInfos)) {
                        loadedAds = new ArrayList<>();

                        for (PrivateAdInfo ad : adInfos) {
                            if (ad != null && ad.getType() != null) {
                                loadedAds.add(ad);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // clear corrupted saved data
                clearSavedAds();
                Timber.e(e, "Error loading saved ads");
            }
        }

        return loadedAds == null ? null : new HashSet<>(loadedAds);
    }

    // 2 weeks in millis
    private final static long MAX_SAVED_DATA_AGE = 2l * 7 * 24 * 60 * 60 * 1000;

    protected void clearSavedAds() {
        sharedPreferences.edit()
                .remove(PREF_LAST_SAVE_TIME)
                .remove(PREF_SAVED_ADS)
                .apply();
    }

    /**
     * Returns true only if saved ads were restored into the pool. Restored ads do not pass through
     * configurePrivateAd again.
     */
    public boolean loadSavedAds() {
        Set<PrivateAdInfo> adInfos = getSavedPrivateAds();
        // restores previously saved data
        if (!CollectionUtils.isNullOrEmpty(adInfos)) {
            setPrivateAds(adInfos);
            Timber.d("Restoring previously saved ads");
            return true;
        }
        return false;
    }

}
