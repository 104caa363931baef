/*
 * Builds intents and display labels for a fixed set of social apps, using page ids read from
 * string resources by getAppPageId. createSocialIntent makes a view intent for an app's page,
 * bound to the app's package. It returns null when no suitable WhatsApp package is installed or
 * the app is not handled. The label methods switch on the same enum to format phone numbers,
 * @handles or resource strings. The share helpers make a text share intent and narrow it to one
 * app's package through AppUtils.
 */
package com.pelvino.android.commons.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import timber.log.Timber;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.pelvino.android.commons.R;
import com.pelvino.android.commons.ui.util.SocialApp;

import java.util.Locale;

public class SocialAppUtils {
    /**
     * Every returned intent carries FLAG_ACTIVITY_NEW_TASK so it can be started from a
     * non-activity context. GooglePlay ignores appPageId and opens this app's market URL.
     */
    public static Intent createSocialIntent(Context context, String appPageId, SocialApp app) {
        String packageName = app.getPackageName();
        switch (app) {
            case Facebook:
                return getFacebookPageIntent(context, appPageId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            case WhatsApp:
                // WhatsApp falls back to its alternate package; with neither installed there is
                // nothing to target and null is returned.
                if (!AppUtils.isPackageInstalled(context, packageName)) {
                    if (AppUtils.isPackageInstalled(context, SocialApp.WhatsApp.getAlternatePackageName())) {
                        packageName = SocialApp.WhatsApp.getAlternatePackageName();
                    } else {
                        return null;
                    }
                }
                return AppUtils.createViewIntent("https://api.whatsapp.com/send?phone=" + appPageId).setPackage(packageName).
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            case Twitter:
                return getTwitterUrlIntent(appPageId).setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            case Instagram:
                return getInstagramUrlIntent(appPageId).setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            case YouTube:
                return getYouTubeUrlIntent(appPageId).setPackage(packageName).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK);
            case GooglePlay:
                return AppUtils.createViewIntent(AppUtils.getMarketUrl(context)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            default:
        }
        return null;
    }

    public static String getAppLabel(Context context, SocialApp app) {
        String result = null;
        String pageId = getAppPageId(context, app);
        switch (app) {
            case WhatsApp:
                result = formatPhoneNumber(pageId);
                break;
            case Twitter:
            case Instagram:
                result = "@" + pageId;
                break;
            case GooglePlay:
                result = AppUtils.getAppLabel(context, app.getPackageName());
                break;
            default:
                // Other apps share one resource label; an empty resource becomes null.
                result = context.getString(R.string.commons_default_social_label);
                if (TextUtils.isEmpty(result)) {
                    result = null;
                }
        }
        return result;
    }

    /**
     * GooglePlay is titled with this app's own name; others with the label of the social app's
     * installed package.
     */
    public static String getSocialTitle(Context context, String activeAccount, SocialApp app) {
        switch (app) {
            case GooglePlay:
                return AppUtils.getAppName(context);
            default:
                return AppUtils.getAppLabel(context, app.getPackageName());
        }
    }

    public static String getActionLabel(Context context, String activeAccount, SocialApp app) {
        switch (app) {
            case WhatsApp:
                // app.name() is the enum constant's name, e.g. "WhatsApp", inserted into the
                // format string.
                return context.getString(R.string.contact_us_with_xxx, app.name());
            case Facebook:
            case Instagram:
            case YouTube:
            case Twitter:
                return context.getString(R.string.follow_us_on_xxx, app.name());
            case GooglePlay:
                return context.getString(R.string.add_your_review);
            default:
                return null;
        }
    }

    /**
     * Same pattern as getAppLabel, but formats the passed activeAccount instead of the resource
     * page id.
     */
    public static String getProfileLabel(Context context, String activeAccount, SocialApp app) {
        switch (app) {

            case WhatsApp:
                return formatPhoneNumber(activeAccount);
            case Facebook:
            case YouTube:
                return context.getString(R.string.follow_us_on_xxx, app.name());
            case Twitter:
            case Instagram:
                return "@" + activeAccount;

            case GooglePlay:
                return context.getString(R.string.add_your_review);
            default:
                return null;
        }
    }

    /**
     * The "+" makes the digits parse as an international number, with the default locale's country
     * only as a region hint. Parse or format errors are logged and give null.
     */
    protected static String formatPhoneNumber(String phoneNumber) {
        String result = null;
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            result = util.format(util.parse("+" + phoneNumber, Locale.getDefault().getCountry()), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (Exception e) {
            Timber.e(e, "Error processing the phoneNumber");
        }
        return result;
    }

    /**
     * GooglePlay's id is this app's package name; enum values without a case here give null.
     */
    public static String getAppPageId(Context context, SocialApp app) {
        String result = null;
        switch (app) {
            case WhatsApp:
                result = context.getString(R.string.commons_whatsapp_id);
                break;
            case Facebook:
                result = context.getString(R.string.commons_facebook_page_id);
                break;
            case Twitter:
                result = context.getString(R.string.commons_twitter_page_id);
                break;
            case Instagram:
                result = context.getString(R.string.commons_instagram_page_id);
                break;
            case YouTube:
                result = context.getString(R.string.commons_youtube_page_id);
                break;
            case GooglePlay:
                result = AppUtils.getPackageName(context);
                break;
        }
        return result;
    }

    public static Intent getFacebookIntent(Context context) {
        Intent result = AppUtils.createShareTextIntent();
        AppUtils.filterIntentByPackage(context, result, SocialApp.Facebook.getPackageName());
        return result;
    }

    public static Intent getWhatsAppIntent(Context context) {
        Intent result = AppUtils.createShareTextIntent();
        AppUtils.filterIntentByPackage(context, result, SocialApp.WhatsApp.getPackageName());
        // When filtering for the main package set no package, the alternate package is tried.
        if(TextUtils.isEmpty(result.getPackage()) && SocialApp.WhatsApp.getAlternatePackageName() != null){
            AppUtils.filterIntentByPackage(context, result, SocialApp.WhatsApp.getAlternatePackageName());
        }
        return result;
    }

    public static Intent getTwitterIntent(Context context) {
        Intent result = AppUtils.createShareTextIntent();
        AppUtils.filterIntentByPackage(context, result, SocialApp.Twitter.getPackageName());
        return result;
    }

    public static Intent getTwitterUrlIntent(String accountId) {
        return AppUtils.createViewIntent("http://twitter.com/" + accountId);
    }

    public static Intent getInstagramUrlIntent(String accountId) {
        // The "/_u/" path form is used for the Instagram profile link.
        return AppUtils.createViewIntent("http://instagram.com/_u/" + accountId);
    }

    public static Intent getYouTubeUrlIntent(String accountId) {
        return AppUtils.createViewIntent("https://www.youtube.com/channel/" + accountId + "/videos");
    }

    public static Intent getFacebookPageIntent(Context context, String pageId) {
        try {
            // getPackageInfo throws when Facebook is not installed, so control falls to the
            // web-page fallback below.
            context.getPackageManager().getPackageInfo(SocialApp.Facebook.getPackageName(), 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
            if (null != context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                return intent;
            } else {
                throw new IllegalArgumentException("Unable to find Facebook intent receiver");
            }
        } catch (Exception e) {
            return AppUtils.createViewIntent("https://www.facebook.com/" + pageId);
        }
    }
}
