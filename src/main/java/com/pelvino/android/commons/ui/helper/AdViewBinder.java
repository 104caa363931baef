/*
 * Fills one ad layout from a PrivateAdInfo. The constructor looks up the icon, title, description,
 * button and two optional footer containers under the root view once, and each bind call then
 * writes one ad into them. A banner ad only gets its icon and a click on the whole root. Other ads
 * also get texts, an optional row of stars, a footer with icon and label, and either an action
 * button or a clickable root. Clicks go to the ads manager with the activity, the clicked view and
 * the ad, and bind clears both footers and resets the click targets on each call.
 */
package com.pelvino.android.commons.ui.helper;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ImageViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvino.android.commons.AppResources;
import com.pelvino.android.commons.ads.AdType;
import com.pelvino.android.commons.ads.PrivateAdInfo;
import com.pelvino.android.commons.ads.PrivateAdsManager;
import com.pelvino.android.commons.injection.DaggerHelper;
import com.pelvino.android.commons.ui.util.ImageLoader;
import com.pelvino.android.commons.ui.util.SocialApp;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.SocialAppUtils;

public final class AdViewBinder {
    private final View rootView;
    private final Activity activity;
    private final ImageLoader imageLoader;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descriptionView;
    private final Button actionButton;
    private final LinearLayout titleFooterContainer;
    private final LinearLayout descriptionFooterContainer;
    private final PrivateAdsManager adsManager;

    public AdViewBinder(Activity activity, View rootView, PrivateAdsManager adsManager) {
        this.rootView = rootView;
        this.activity = activity;
        this.adsManager = adsManager;
        // The image loader comes from the app's dependency graph, and bind skips remote image
        // loading when it is null.
        imageLoader = DaggerHelper.getAppComponent(activity).getImageLoader();
        iconView = findViewById(AppResources.Id.icon);
        titleView = findViewById(AppResources.Id.title);
        descriptionView = findViewById(AppResources.Id.description);
        actionButton = findViewById(AppResources.Id.button);
        // Either footer container may be missing from a layout, so bind checks both for null,
        // while the other four views are used without a check.
        titleFooterContainer = findViewById(AppResources.Id.title_footer_container);
        descriptionFooterContainer = findViewById(AppResources.Id.description_footer_container);
    }

    public <T extends View> T findViewById(int id) {
        // The root is matched first, so a layout whose root itself carries a looked-up id is found
        // too.
        View view = (rootView.getId() == id) ? rootView : rootView.findViewById(id);
        //noinspection unchecked
        return (T) view;
    }

    public Activity getActivity() {
        return activity;
    }

    public void bind(PrivateAdInfo ad) {
        // Loading Image into iconView..
        String imageUrl = ad.getBannerImageUrl();
        // There are three cases: a drawable URI is resolved locally, any other non-empty URL goes
        // to the image loader, and no URL falls back to the ad type's default drawable. If a
        // drawable URI resolves to null, the icon view keeps its earlier image and visibility.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (AppUtils.isDrawableUri(imageUrl)) {
                Drawable drawable = AppUtils.getDrawableByUri(activity, imageUrl);
                if (drawable != null) {
                    iconView.setImageDrawable(drawable);
                    iconView.setVisibility(View.VISIBLE);
                }
            } else if (imageLoader != null) {
                iconView.setVisibility(View.VISIBLE);
                imageLoader.loadImage(iconView, imageUrl);
            }
        } else {
            Drawable drawable = PrivateAdsManager.getDefaultDrawable(getActivity(), ad.getType());
            if (drawable != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(drawable);
            } else iconView.setVisibility(View.GONE);
        }

        // One listener is shared by the root and the action button, so either route reports the
        // same ad to the ads manager.
        View.OnClickListener clickListener = view -> adsManager.onClick(getActivity(), view, ad);

        // A banner ad leaves the title, description, footers and button untouched.
        if (ad.isBannerAd()) {
            rootView.setOnClickListener(clickListener);
        } else {
            titleView.setText(ad.getTitle());
            descriptionView.setText(ad.getDescription());

            SocialApp socialApp = null;
            if (ad.getType().isSocial()) {
                socialApp = PrivateAdsManager.getSocialApp(ad.getType());
            }

            // Pixel sizes below are dp values times density. With density 2 the 20 dp indent for
            // social ads is 40 px, and no social app means no indent.
            float d = AppUtils.getDisplayMetrics(activity).density;
            int paddingLeft = (socialApp == null) ? 0 : (int) (20 * d);
            descriptionView.setPadding(paddingLeft, 0, 0, 0);

            // The footer is emptied and hidden before anything is added, so stars from an earlier
            // ad shown in the same views never remain.
            if (titleFooterContainer != null) {
                titleFooterContainer.removeAllViews();
                titleFooterContainer.setVisibility(View.GONE);
                // Only this one social app gets a row of five gray stars, each 18 dp square, shown
                // with 5 dp top padding.
                if (socialApp == SocialApp.GooglePlay) {
                    for (int i = 0; i < 5; i++) {
                        ImageView star = new ImageView(activity);
                        star.setImageResource(AppResources.Drawable.ic_star_white_36dp);
                        int starSize = (int) (18 * d);
                        star.setLayoutParams(new LinearLayout.LayoutParams(starSize, starSize));
                        ImageViewCompat.setImageTintList(star, ColorStateList.valueOf(ResourcesCompat.getColor(
                                activity.getResources(), AppResources.Color.commons_gray_2, null)));
                        titleFooterContainer.addView(star);
                    }
                    titleFooterContainer.setPadding(0, (int) (5 * d), 0, 0);
                    titleFooterContainer.setVisibility(View.VISIBLE);
                }
            }

            if (descriptionFooterContainer != null) {
                descriptionFooterContainer.removeAllViews();
                descriptionFooterContainer.setVisibility(View.GONE);

                String footerIconsLabel = ad.getFooterLabel();
                String footerIconUri = ad.getFooterIconUri();

                // The footer icon is picked in order. First comes an explicit label plus icon URI
                // from the ad, then the social app's installed icon with its app label as default
                // text, then, for link ads, a gray open-in-new icon with the ad URL as default
                // text. Any other ad gets no icon but can still show its own label.
                Drawable icon = null;
                if (!TextUtils.isEmpty(footerIconsLabel) && !TextUtils.isEmpty(footerIconUri)) {
                    icon = AppUtils.getDrawableByUri(activity, footerIconUri);
                } else if (socialApp != null) {
                    if (TextUtils.isEmpty(footerIconsLabel)) {
                        footerIconsLabel = SocialAppUtils.getAppLabel(activity, socialApp);
                    }
                    icon = AppUtils.getAppIcon(activity, socialApp.getPackageName());
                } else if (ad.getType() == AdType.LINK) {
                    if (TextUtils.isEmpty(footerIconsLabel)) {
                        footerIconsLabel = ad.getUrl();
                    }
                    Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(),
                            AppResources.Drawable.ic_open_in_new_white_24dp, null);
                    icon = ColorHelper.tintDrawable(drawable, ResourcesCompat.getColor(activity.getResources(),
                            AppResources.Color.commons_gray_4, null));
                }

                if (icon != null) {
                    ImageView iconImageView = new ImageView(activity);
                    // An optional color from the ad tints the icon through a color filter.
                    if (!TextUtils.isEmpty(ad.getFooterIconColor())) {
                        int color = ColorHelper.parseColor(ad.getFooterIconColor());
                        iconImageView.setColorFilter(color);
                    }
                    iconImageView.setImageDrawable(icon);
                    // The icon is 15 dp square with a 10 dp start margin, which at density 3 is 45
                    // px and 30 px.
                    int iconSize = (int) (15 * d);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
                    params.setMarginStart((int) (10 * d));
                    params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    iconImageView.setLayoutParams(params);
                    descriptionFooterContainer.addView(iconImageView);
                }

                if (!TextUtils.isEmpty(footerIconsLabel)) {
                    TextView footerText = new TextView(activity);
                    footerText.setText(footerIconsLabel);
                    // setTextSize takes scaled pixels here, so the size still grows with density:
                    // 4 times density 3 gives 12.
                    footerText.setTextSize((int) (4 * d));
                    footerText.setMaxEms(50);

                    int footerTextLabelColor;
                    // Without a label color the text is gray. A given color goes through
                    // Color.parseColor, which throws IllegalArgumentException for a string it
                    // cannot read.
                    if (TextUtils.isEmpty(ad.getFooterLabelColor()))
                        footerTextLabelColor = ResourcesCompat.getColor(activity.getResources(),
                                AppResources.Color.commons_gray_2, null);
                    else footerTextLabelColor = Color.parseColor(ad.getFooterLabelColor());

                    footerText.setTextColor(footerTextLabelColor);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    params.setMarginStart((int) (5 * d));
                    params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    footerText.setLayoutParams(params);
                    descriptionFooterContainer.addView(footerText);
                }

                // The container becomes visible only when an icon or a label was added.
                if (descriptionFooterContainer.getChildCount() > 0) {
                    descriptionFooterContainer.setGravity(Gravity.RIGHT);
                    descriptionFooterContainer.setVisibility(View.VISIBLE);
                }
            }

            // With a button, only the button takes clicks. Without one, the whole root does and
            // the button is hidden.
            if (!ad.isNoActionButton()) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(ad.getActionLabel());
                actionButton.setOnClickListener(clickListener);
                // a recycled root drops the click of an earlier ad without action button
                rootView.setOnClickListener(null);
                // The ad's action color, parsed by ColorHelper, tints the button background.
                int color = ColorHelper.parseColor(ad.getActionColor());
                ViewCompat.setBackgroundTintList(actionButton, ColorStateList.valueOf(color));
            } else {
                actionButton.setVisibility(View.GONE);
                rootView.setOnClickListener(clickListener);
            }
        }
    }
}
