/*
 * Binds a news source to a row. The row shows the name with an optional trailing warning or
 * "changed" icon, the logo, a colour strip and an enabled checkbox, and the code wires three
 * gestures. Tapping the logo flips the source's enabled state on a new thread; turning a source on
 * is subject to the adapter's enabled limit. Tapping the row toggles the row's selection while a
 * selection exists; otherwise it resolves a source id in the background and opens
 * EditConfigSourceActivity. A long-press toggles selection, and the row background shows the
 * selected state. The broken-URL and favourite checks come from the adapter's
 * SourceInfoListFragment, and the changed check comes from the repository.
 */
package com.pelvino.android.apps.newsreader.ui.adapter.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvino.android.apps.newsreader.NewsAppType;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.feeds.DrawableImageSpan;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.apps.newsreader.ui.activity.EditConfigSourceActivity;
import com.pelvino.android.apps.newsreader.ui.adapter.SourceInfoAdapter;
import com.pelvino.android.apps.newsreader.ui.fragment.SourceInfoListFragment;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlide;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlideRequestManager;
import com.pelvino.android.commons.ui.adapter.ads.BaseViewHolder;
import com.pelvino.android.commons.ui.adapter.util.ItemSelectionHelper;
import com.pelvino.android.commons.ui.helper.ColorHelper;
import com.pelvino.android.commons.ui.util.ViewStateAsyncTask;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.resources.R;

public class SourceInfoViewHolder extends BaseViewHolder<SourceInfoAdapter, SourceInfo> {

    private final View colorView;
    private final TextView nameView;
    private final ImageView logoView;
    private final ImageView enabledIndicator;
    private final SourceInfoRepository sourceInfoRepository;

    /**
     * This is the same adapter passed to super, kept under its concrete type so getFragment can be
     * reached.
     */
    private final SourceInfoAdapter sourceAdapter;

    public SourceInfoViewHolder(final SourceInfoAdapter sourceAdapter,
                                final View itemView,
                                final SourceInfoRepository sourceInfoRepository) {
        super(sourceAdapter, itemView);

        this.sourceInfoRepository = sourceInfoRepository;
        this.sourceAdapter = sourceAdapter;
        this.nameView = findChildView(R.id.sourceinfo_row_name);
        this.logoView = findChildView(R.id.sourceinfo_row_logo);
        this.enabledIndicator = findChildView(R.id.sourceinfo_row_enabled_indicator);
        this.colorView = findChildView(R.id.sourceinfo_row_color);
    }


    @Override
    protected void onBind(final SourceInfo sourceInfo) {
        final NewsAppGlideRequestManager manager =
            NewsAppGlide.with(getContext());
        // Clears any earlier logo request on this recycled view before a new one starts.
        manager.clear(this.logoView);
        final String sourceId = sourceInfo.getId();
        CharSequence name = sourceInfo.getName();
        final Resources res = getResources();

        final SourceInfoListFragment fragment = sourceAdapter.getFragment();
        // A broken URL takes precedence over the changed marker, so at most one icon is appended.
        final boolean broken = fragment.isUrlBroken(sourceInfo);
        if (broken) {
            this.nameView.setTypeface(Typeface.DEFAULT);
            // Two spaces are appended, and the span covers only the last one, so the icon replaces
            // it and the first space stays as a gap. For the name "News" the string is "News  "
            // with length 6, and the span covers indexes 5 to 6.
            final SpannableString spannable = new SpannableString(name + "  ");
            final Drawable drawable = res.getDrawable(R.drawable.ic_warning_white_24dp);
            final int color = res.getColor(R.color.warning_sign_color);
            // A broken source that is also a favourite gets the stronger warning colour; other
            // broken sources get the normal one.
            final Drawable coloredDrawable = ColorHelper.tintDrawable(drawable, fragment.isFavourite(sourceInfo) ?
                res.getColor(R.color.warning_sign_bad_color) : color);
            // The drawable's bounds are set to its intrinsic size; until this call a drawable's
            // bounds are empty.
            coloredDrawable.setBounds(0, 0, coloredDrawable.getIntrinsicWidth(), coloredDrawable.getIntrinsicHeight());
            final DrawableImageSpan coloredSpan = new DrawableImageSpan(coloredDrawable);
            spannable.setSpan(coloredSpan, spannable.length() - 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            name = spannable;
        } else if (sourceInfoRepository.isSourceChanged(sourceId)) {
            this.nameView.setTypeface(Typeface.DEFAULT_BOLD);

            final SpannableString spannable = new SpannableString(name + "  ");
            final Drawable drawable = res.getDrawable(R.drawable.ic_new_releases_white_24dp);
            final int color = res.getColor(R.color.commons_red_0);
            final Drawable coloredDrawable = ColorHelper.tintDrawable(drawable, color);
            coloredDrawable.setBounds(0, 0, coloredDrawable.getIntrinsicWidth(), coloredDrawable.getIntrinsicHeight());
            final DrawableImageSpan coloredSpan = new DrawableImageSpan(coloredDrawable);
            spannable.setSpan(coloredSpan, spannable.length() - 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            name = spannable;
        } else {
            this.nameView.setText(name);
            this.nameView.setTypeface(Typeface.DEFAULT);
        }
        // Every branch reaches this line, with either the plain name or the spannable.
        this.nameView.setText(name);

        final String logoUrl = sourceInfo.getLogoUrl();
        if (!TextUtils.isEmpty(logoUrl)) {
            // The old image is emptied before the request. The RSS icon serves as both placeholder
            // and error image, so a failed load still shows an icon.
            this.logoView.setImageDrawable(null);
            manager.load(logoUrl)
                .error(R.drawable.ic_rss_feed_white_48dp)
                .placeholder(R.drawable.ic_rss_feed_white_48dp)
                .into(logoView);
        } else {
            // With no logo URL, the RSS icon is set directly and no request is made.
            this.logoView.setImageResource(R.drawable.ic_rss_feed_white_48dp);
        }
        final boolean enabled = sourceInfo.isEnabled();
        // A disabled source shows its logo at 0.4 alpha; an enabled one at full opacity.
        final float logoAlpha = enabled ? 1 : 0.4F;
        this.logoView.setAlpha(logoAlpha);

        // With no colour on the source, the strip is gray.
        final int color = !TextUtils.isEmpty(sourceInfo.getColor()) ?
            ColorHelper.parseColor(sourceInfo.getColor()) :
            getResources().getColor(R.color.commons_gray_2);

        this.colorView.setBackgroundColor(color);

        // Enabled sources get a checked box in the primary colour; disabled ones get an empty box
        // in gray.
        final Drawable drawable = ColorHelper.tintDrawable(
            res.getDrawable(enabled ? R.drawable.ic_check_box_white_24dp : R.drawable.ic_check_box_outline_blank_white_24dp),
            res.getColor(enabled ? R.color.commons_primary_color : R.color.commons_gray_4));
        this.enabledIndicator.setImageDrawable(drawable);

        this.logoView.setOnClickListener((view)-> {

                    // a disabled source is only enabled when the adapter allows it
                    if (sourceInfo.isEnabled() ||
                        getAdapter().checkEnabledLimit(true)) {

                        // Each tap starts a new plain thread with no callback. This listener
                        // itself changes no view.
                        new Thread() {
                            @Override
                            public void run() {
                                sourceInfoRepository.toggleEnabled(sourceInfo);
                            }
                        }.start();

                    }
                }
        );

        // In the TECH_NEWS app, a source with a category cannot be selected: a tap never toggles
        // selection for it and no long-press is installed.
        final boolean isDisabledSource = NewsAppType.getCurrent(getContext()) == NewsAppType.TECH_NEWS && sourceInfo.getCategory() != null;
        this.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("StaticFieldLeak")
            public void onClick(View v) {
                final FragmentActivity activity = getActivity();
                if (AppUtils.isActivityUsable(activity)) {

                    final ItemSelectionHelper selection = getAdapter().getSelectionHelper();
                    // While a selection exists, a tap only ever acts on the selection and never
                    // opens the edit screen.
                    if (selection != null && selection.hasSelection()) {

                        // consume click
                        if (!isDisabledSource) {
                            selection.toggleSelection(getItem());
                        }
                    } else {

                        // open screen
                        new ViewStateAsyncTask<SourceInfo, Void, String>(activity) {
                            @Override
                            protected String doInBackground(SourceInfo... params) {
                                // This is the item at tap time, passed in through execute below.
                                SourceInfo sourceInfo = params[0];
                                final String id;
                                // In TECH_NEWS, a source without an id is saved first and its id
                                // is read back from the same object afterwards. Every other case
                                // uses the id captured at bind time.
                                if (NewsAppType.getCurrent(getActivity()) == NewsAppType.TECH_NEWS && sourceId == null) {
                                    sourceInfoRepository.saveSourceInfo(sourceInfo);
                                    id = sourceInfo.getId();
                                } else {
                                    id = sourceId;
                                }
                                return id;
                            }

                            @Override
                            protected void onPostExecute(String sourceId) {
                                openEditConfigSource(sourceId);
                            }

                            protected void openEditConfigSource(final String sourceId) {
                                super.onPostExecute(sourceId);

                                final Activity activity = getActivity();
                                // The activity is checked again because it may have gone while the
                                // background work ran.
                                if (AppUtils.isActivityUsable(activity)) {

                                    activity.startActivity(new Intent(activity, EditConfigSourceActivity.class)
                                        .putExtra("param_source_id", sourceId));
                                }
                            }
                        }.execute(getItem());
                    }
                }
            }
        });

        // selectable rows
        final ItemSelectionHelper selection = getAdapter().getSelectionHelper();
        // Reset each bind so a recycled row keeps no long-click action or selected colour when
        // selection is off.
        View.OnLongClickListener longClickListener = null;
        // The background is reset on every bind, so an excluded or non-selectable row never keeps
        // an earlier accent colour.
        this.itemView.setBackgroundColor(getResources().getColor(R.color.cardview_background_color));
        if (selection != null && !isDisabledSource) {
            // A selected row is drawn in the accent colour; every other row in the card background
            // colour.
            final int backgroundColor = selection.isSelected(getItem()) ?
                getResources().getColor(R.color.commons_accent_color) :
                getResources().getColor(R.color.cardview_background_color);
            this.itemView.setBackgroundColor(backgroundColor);

            // Returning true consumes the long-press, so no click follows it. The selection helper
            // is fetched again from the adapter at long-press time.
            longClickListener = v -> {
                final FragmentActivity activity = getActivity();
                if (AppUtils.isActivityUsable(activity)) {
                    getAdapter().getSelectionHelper().toggleSelection(getItem());
                }
                return true;
            };
        }
        // A null listener clears any earlier one when selection is off or the source is excluded.
        this.itemView.setOnLongClickListener(longClickListener);
    }

}
