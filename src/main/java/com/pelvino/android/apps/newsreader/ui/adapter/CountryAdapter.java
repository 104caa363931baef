/*
 * Lists countries as (code, name) pairs with a flag icon, lets the user pick one row as the
 * adapter's selected item, and narrows the list by a text query. Two kinds of selection coexist
 * here. The codes given to setSelectedCodes only decide the text colour. The adapter's selected
 * item decides icon alpha, bold text and the toolbar title. A tap toggles the selected item,
 * rewrites the toolbar title, refreshes the options menu and clears the filter.
 */
package com.pelvino.android.apps.newsreader.ui.adapter;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvino.android.apps.newsreader.NewsAppType;
import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlide;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlideRequestManager;
import com.pelvino.android.commons.ui.activity.BaseActivity;
import com.pelvino.android.commons.ui.adapter.RecyclerListAdapter;
import com.pelvino.android.commons.ui.adapter.ads.ImageTextHolder;
import com.pelvino.android.commons.ui.adapter.util.ItemSelectionHelper;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.commons.util.HashUtils;
import com.pelvino.android.resources.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class CountryAdapter extends RecyclerListAdapter<Pair<String, String>> {

    /**
     * Codes whose rows get the accent text colour. The set is filled by copying, so the caller's
     * set is never held here.
     */
    private final Set<String> selectedCodes = Collections.synchronizedSet(new HashSet<String>());

    private AppConfigControl configControl;

    public CountryAdapter(final FragmentActivity activity) {
        super(activity);
        setSelectionHelper(new ItemSelectionHelper(this));
        configControl = DaggerHelper.getNewsAppComponent(activity).getAppConfigControl();
    }

    /**
     * Copies the given codes into the adapter's own set, so later changes to the caller's set have
     * no effect here. Null or empty input clears every highlight. Nothing is rebound, so rows
     * already on screen keep their colour until their next bind.
     */
    public void setSelectedCodes(final Set<String> selectedCodes) {
        this.selectedCodes.clear();
        if (!CollectionUtils.isNullOrEmpty(selectedCodes)) {
            this.selectedCodes.addAll(selectedCodes);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = getInflater().inflate(R.layout.row_country, parent, false);
        return new ImageTextHolder<>(this, view, R.id.icon, R.id.text);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageTextHolder) {
            final Pair<String, String> item = getItem(position);
            final String code = item.first;

            // Selection is decided by Pair equality, so any pair with the same code and name
            // counts as the selected one.
            final boolean isSelected = item.equals(getSelectedItem());

            final ImageTextHolder holderWrapper = (ImageTextHolder) holder;
            final TextView tvText = holderWrapper.getTextView();

            // Text colour follows selectedCodes, not the selected item. A row can therefore be
            // bold but gray, or accent-coloured but plain.
            tvText.setTextColor(getResources().getColor(
                isSelected(code) ? R.color.commons_accent_color : R.color.commons_gray_4));

            // In the admin app a pair ("fr", "France") shows as "fr - France"; in other apps it
            // shows as just "France".
            String text = NewsAppType.getCurrent(getAppContext()) == NewsAppType.ADMIN ? code + " - " : "";
            text += item.second;

            tvText.setText(text);

            // The lambda needs an effectively final copy of the label, because text is reassigned
            // above.
            final String thisText = text;
            holderWrapper.itemView.setOnClickListener(v -> {

                final BaseActivity activity = (BaseActivity) getActivity();
                if (AppUtils.isActivityUsable(activity)) {

                    // isSelected was captured at bind time. Tapping the selected row clears the
                    // selection, and tapping any other row makes that row's pair the selected
                    // item.
                    setSelectedItem(isSelected ? null : item);

                    final String toolbarTitle = isSelected ?
                        activity.getString(R.string.select_country) :
                        activity.getString(R.string.selected_country_x, thisText);
                    activity.getToolbar().setTitle(toolbarTitle);
                    activity.supportInvalidateOptionsMenu();

                    // Sets the query back to null. Under isFilteredOut a null query hides nothing
                    // here, so the full list is offered again after a pick.
                    setFilter(null);
                }
            });


            final ImageView iconView = holderWrapper.getImageView();
            // A selected row shows its flag fully opaque; every other row shows it at 0.6 alpha.
            iconView.setAlpha(isSelected ? 1 : 0.6F);

            final NewsAppGlideRequestManager manager =
                NewsAppGlide.with(getAppContext());
            // Clears any earlier request on this recycled view, so the previous country's flag
            // cannot appear or arrive late.
            manager.clear(iconView);
            manager.load(configControl.getFlagUrl(code))
                .into(iconView);
            tvText.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * An empty set returns false without calling contains.
     */
    protected boolean isSelected(final String code) {
        return !CollectionUtils.isNullOrEmpty(selectedCodes) && selectedCodes.contains(code);
    }

    // true hides the item: neither its name nor its code contains the query
    @Override
    protected boolean isFilteredOut(final Pair<String, String> item, final String q) {
        // A null or empty query defers entirely to the parent. Query, name and code all pass
        // through the same normalize call, so they are compared in one form. For example, the
        // query "ran" keeps ("fr", "France") because the name contains it.
        if (!TextUtils.isEmpty(q)) {
            final String query = HashUtils.normalize(q);
            final String name = HashUtils.normalize(item.second);
            final String code = HashUtils.normalize(item.first);
            if (!name.contains(query) && !code.contains(query)) {
                return true;
            }
        }
        // An item that matches the query still goes through the parent's check, so it can be
        // hidden there.
        return super.isFilteredOut(item, q);
    }
}
