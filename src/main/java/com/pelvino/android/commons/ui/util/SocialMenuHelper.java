/*
 * Binds a navigation-drawer menu item to a social app and maps drawer menu ids to those apps.
 * bindSocialMenuItem looks up the app's page handle and its icon. When both checks pass, it sets
 * the icon, sometimes a title, and a click listener that closes the drawer, opens the target and
 * logs a "DrawerSocialLinkClicked" analytics event tagged with the enum name. socialAppForMenuId
 * picks the SocialApp for a menu id, and hasSocialApp tells callers whether an id has one before
 * they bind it.
 */
package com.pelvino.android.commons.ui.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;

import com.crashlytics.android.answers.CustomEvent;
import com.pelvino.android.commons.AppResources;
import com.pelvino.android.commons.ui.activity.BaseNavigationActivity;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.SocialAppUtils;

public class SocialMenuHelper {

    public static boolean bindSocialMenuItem(final BaseNavigationActivity activity, final MenuItem menuItem, SocialApp socialApp) {
        final String handle = SocialAppUtils.getAppPageId(activity, socialApp);
        // GooglePlay skips the handle check because its click opens the market URL instead of a
        // page built from the handle; every other app with an empty handle is rejected here.
        if (TextUtils.isEmpty(handle)
            && socialApp != SocialApp.GooglePlay) {
            return false;
        }
        // A null icon rejects the item, so the menu item is modified only after both checks have
        // passed.
        final Drawable appIcon = AppUtils.getAppIcon(activity, socialApp.getPackageName());
        if(appIcon == null) {
            return false;
        }
        menuItem.setIcon(appIcon);
        switch (socialApp) {
            case GooglePlay: {
                menuItem.setOnMenuItemClickListener(item -> {
                    // The listener runs at click time, so the activity is checked again then;
                    // returning false leaves the click unconsumed so default menu handling can
                    // proceed.
                    if(AppUtils.isActivityUsable(activity)) {
                        activity.closeDrawer();
                        AppUtils.openInBrowser(activity, AppUtils.getMarketUrl(activity));
                        final CustomEvent socialLinkEvent = new CustomEvent("DrawerSocialLinkClicked");
                        socialLinkEvent.putCustomAttribute("type", socialApp.name());
                        activity.getAnswers().logCustom(socialLinkEvent);
                        return true;
                    }
                    return false;
                });
                return true;
            }
            case Facebook:
            case Twitter:
            case WhatsApp:
            case Instagram:
            case YouTube: {
                // The title is replaced only when a non-empty label comes back; otherwise the item
                // keeps the title it already had.
                final String contactName = SocialAppUtils.getProfileLabel(activity, handle, socialApp);
                if (!TextUtils.isEmpty(contactName)) {
                    menuItem.setTitle(contactName);
                }
                menuItem.setOnMenuItemClickListener(item -> {
                    if(AppUtils.isActivityUsable(activity)) {
                        activity.closeDrawer();
                        activity.startActivity(SocialAppUtils.createSocialIntent(activity, handle, socialApp));
                        final CustomEvent socialLinkEvent = new CustomEvent("DrawerSocialLinkClicked");
                        socialLinkEvent.putCustomAttribute("type", socialApp.name());
                        activity.getAnswers().logCustom(socialLinkEvent);
                        return true;
                    }
                    return false;
                });
                return true;
            }
        }
        // Reached only for SocialApp values not listed in the switch, after the icon has already
        // been set.
        return false;
    }

    public static boolean hasSocialApp(int menuId) {
        return null != socialAppForMenuId(menuId);
    }

    /**
     * Returns null for any id outside the six drawer ids, which is exactly what hasSocialApp
     * tests; for example drawer_rate_this_app yields GooglePlay.
     */
    public static SocialApp socialAppForMenuId(int menuId) {
        if (menuId == AppResources.Id.drawer_rate_this_app) {
            return SocialApp.GooglePlay;
        } else if (menuId == AppResources.Id.drawer_facebook) {
            return SocialApp.Facebook;
        } else if (menuId == AppResources.Id.drawer_twitter) {
            return SocialApp.Twitter;
        } else if (menuId == AppResources.Id.drawer_whatsapp) {
            return SocialApp.WhatsApp;
        } else if (menuId == AppResources.Id.drawer_instagram) {
            return SocialApp.Instagram;
        } else if (menuId == AppResources.Id.drawer_youtube) {
            return SocialApp.YouTube;
        }
        return null;
    }
}
