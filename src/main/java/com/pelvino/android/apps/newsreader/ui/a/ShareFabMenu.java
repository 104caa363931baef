/*
 * Adds a floating share menu to a container. It has one mini button per installed social app that
 * offers a share intent, plus a final "other" button that uses a generic text-share intent.
 * Subclasses supply the title and URL through getShareContent, which is called each time a button
 * is tapped. The static share method passes the URL through SourceHelper in a background step,
 * then fills in the intent's subject and text and starts it, showing an error toast when no
 * activity handles it.
 */
package com.pelvino.android.apps.newsreader.ui.a;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.pelvino.android.resources.R;
import com.pelvino.android.apps.newsreader.feeds.SourceHelper;
import com.pelvino.android.commons.ui.helper.ColorHelper;
import com.pelvino.android.commons.ui.util.SocialApp;
import com.pelvino.android.commons.ui.util.ViewStateAsyncTask;
import com.pelvino.android.commons.util.AppUtils;
import timber.log.Timber;

public abstract class ShareFabMenu {

    /**
     * Assigned once in the constructor. Every button's click listener closes it before sharing.
     */
    private FloatingActionMenu menu;
    private final Activity activity;
    private final ViewGroup container;

    public ShareFabMenu(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;

        View view = activity.getLayoutInflater().inflate(R.layout.include_fab_share, null);
        
        // The layout params match the container type so the bottom-right gravity takes effect. Any
        // other container gets plain wrap-content params and no gravity.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (container instanceof LinearLayout) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) params).gravity = Gravity.BOTTOM | Gravity.RIGHT;

        } else if (container instanceof CoordinatorLayout) {
            params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.BOTTOM | Gravity.RIGHT;
        }
        container.addView(view, params);
        menu = (FloatingActionMenu) view.findViewById(R.id.fab_menu);
        
        menu.setMenuButtonColorNormalResId(R.color.commons_primary_color);
        menu.setMenuButtonColorPressedResId(R.color.commons_primary_dark_color);
        menu.setMenuButtonColorRippleResId(R.color.commons_accent_color);

        // Only installed apps get a button, and an app whose share intent cannot be built is left
        // out. An exception for one app is logged and the loop moves on to the next.
        for (SocialApp socialApp : SocialApp.values()) {
            try {
                String packageName = socialApp.getPackageName();

                if (AppUtils.isPackageInstalled(activity, packageName)) {
                    FloatingActionButton appBtn = createAppButton(socialApp);
                    if (appBtn != null) {
                        menu.addMenuButton(appBtn);
                    }
                }

            } catch (Exception e) {
                Timber.w(e, "Unable to setup Facebook share button");
            }
        }

        // The mini size is used here and for the app buttons so all menu entries render alike.
        final FloatingActionButton otherShareBtn = new FloatingActionButton(activity);
        otherShareBtn.setButtonSize(FloatingActionButton.SIZE_MINI);
        otherShareBtn.setColorNormalResId(android.R.color.white);
        otherShareBtn.setColorPressedResId(R.color.commons_gray_1);
        otherShareBtn.setColorRippleResId(R.color.commons_accent_color);

        {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_more_horiz_white_24dp);
            drawable = ColorHelper.tintDrawable(drawable, activity.getResources().getColor(R.color.commons_primary_color));
            otherShareBtn.setImageDrawable(drawable);
        }
        otherShareBtn.setLabelText(activity.getString(R.string.other));
        otherShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = getActivity();
                if (AppUtils.isActivityUsable(activity)) {
                    menu.close(true);

                    // A fresh generic share intent is built on each tap, whereas each app button
                    // reuses the one intent it was created with.
                    Intent intent = AppUtils.createShareTextIntent();
                    Pair<String, String> shareContent = getShareContent();

                    share(activity, intent, shareContent.first, shareContent.second, true);
                }
            }
        });
        menu.addMenuButton(otherShareBtn);

        // Made visible only after every button has been added.
        menu.setVisibility(View.VISIBLE);
    }

    public FloatingActionMenu getMenu() {
        return menu;
    }

    public Activity getActivity() {
        return activity;
    }

    private FloatingActionButton createAppButton(SocialApp socialApp) {
        String packageName = socialApp.getPackageName();

        Drawable icon = AppUtils.getAppIcon(activity, packageName);
        String label = AppUtils.getAppLabel(activity, packageName);

        // The intent is built once per button and captured by the listener, so every tap reuses
        // it. Each putExtra in share replaces the subject and text from any earlier share.
        final Intent intent = AppUtils.getSocialAppIntent(activity, socialApp);
        if (intent == null) {
            return null;
        }

        FloatingActionButton appBtn = new FloatingActionButton(activity);
        appBtn.setColorNormalResId(android.R.color.white);
        appBtn.setColorPressedResId(R.color.commons_gray_1);
        appBtn.setColorRippleResId(R.color.commons_accent_color);
        appBtn.setImageDrawable(icon);
        appBtn.setLabelText(label);
        appBtn.setButtonSize(FloatingActionButton.SIZE_MINI);
        appBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = getActivity();
                if (AppUtils.isActivityUsable(activity)) {
                    menu.close(true);

                    Pair<String, String> shareContent = getShareContent();
                    // When getShareContent returns null, the tap only closes the menu.
                    if (shareContent != null) {
                        share(activity, intent, shareContent.first, shareContent.second, true);
                    }
                }
            }
        });

        return appBtn;
    }

    @SuppressLint("StaticFieldLeak")
    public static void share(final Activity activity, final Intent intent, final String title, String url, final boolean attachTitleToMessage) {
        new ViewStateAsyncTask<String, Void, String>(activity) {
            @Override
            protected String doInBackground(String[] param) {
                return fetchShortUrl(param);
            }

            @Override
            protected void onPostExecute(String shortUrl) {
                sendShare(shortUrl);
            }

            protected String fetchShortUrl(String... param) {
                String url = param[0];

                // The result of SourceHelper.passThrough, not the original url, is the link placed
                // in the message.
                return SourceHelper.passThrough(activity, url);
            }

            protected void sendShare(String shortUrl) {
                // Because onPostExecute is overridden to call this method, the base class's
                // post-execute handling is invoked here explicitly.
                super.onPostExecute(shortUrl);

                Activity activity = getActivity();
                if (AppUtils.isActivityUsable(activity)) {
                    String appName = AppUtils.getAppName(activity);

                    // add app name to title
                    String finalTitle = appName + ": " + title;

                    // set custom subject
                    intent.putExtra(Intent.EXTRA_SUBJECT, finalTitle);

                    // For example, with app name Reader, title Storm, link L and
                    // attachTitleToMessage true, the text is: Storm - L  via "Reader". A space and
                    // the share suffix follow when that string is not empty, and the subject is
                    // "Reader: Storm".
                    StringBuffer message = new StringBuffer();
                    if (attachTitleToMessage) {
                        message.append(title);
                        message.append(" - ");
                    }
                    message.append(shortUrl);
                    message.append("  ");
                    message.append("via \"");
                    message.append(appName);
                    message.append("\"");

                    final String shareSuffix = activity.getResources().getString(R.string.commons_share_suffix);
                    if (!TextUtils.isEmpty(shareSuffix)) {
                        message.append(" ");
                        message.append(shareSuffix);
                    }

                    intent.putExtra(Intent.EXTRA_TEXT, message.toString());

                    // Starting the intent fails when no app can handle it. That failure is logged
                    // and shown as a generic error toast.
                    try {
                        Timber.i("sharing --> " + intent);
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Timber.e(ex, "Unable to open activity" + intent);
                        Toast.makeText(activity, R.string.error_oops_something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.execute(url);
    }

    /**
     * Returns the title as first and the URL as second. It is called on each tap.
     */
    public abstract Pair<String, String> getShareContent();
}
