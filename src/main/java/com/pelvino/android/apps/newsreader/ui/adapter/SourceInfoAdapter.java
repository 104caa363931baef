/*
 * Lists news sources under country headers, plus button rows; items are SourceInfo, Pair headers
 * of country code and label, or ImageTextItem buttons. Expanded header codes live in a
 * synchronized set. Tapping a header toggles its code and posts ITEMS_REFRESHED on the main-thread
 * bus, so any listener rebuilds the items; the adapter hides no rows itself. checkEnabledLimit
 * keeps the enabled-source count between 1 and a resource maximum and shows a toast when a change
 * would break that. isFilteredOut matches sources by name.
 */
package com.pelvino.android.apps.newsreader.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvino.android.apps.newsreader.NewsAppType;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.event.SourceInfoEvent;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.apps.newsreader.ui.adapter.holder.SourceInfoViewHolder;
import com.pelvino.android.apps.newsreader.ui.fragment.SourceInfoListFragment;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlide;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlideRequestManager;
import com.pelvino.android.commons.ui.adapter.RecyclerListAdapter;
import com.pelvino.android.commons.ui.adapter.ads.BaseViewHolder;
import com.pelvino.android.commons.ui.adapter.ads.ImageTextHolder;
import com.pelvino.android.commons.ui.adapter.util.ItemSelectionHelper;
import com.pelvino.android.commons.ui.helper.ColorHelper;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.commons.util.HashUtils;
import com.pelvino.android.commons.util.MainThreadBus;
import com.pelvino.android.res.R;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SourceInfoAdapter extends RecyclerListAdapter<Object> {

    private final SourceInfoListFragment fragment;
    /**
     * getExpandedHeaders returns this synchronized set directly, so a caller that iterates it must
     * synchronize on the set, as Collections.synchronizedSet requires.
     */
    private final Set<String> expandedHeaders = Collections.synchronizedSet(new HashSet<>());
    private final SourceInfoRepository sourceInfoControl;
    /**
     * The maximum is read once from resources in the constructor and is used both in the limit
     * check and in the toast text.
     */
    private final int maxEnabledSources;
    /**
     * Volatile, so a read on any thread sees the value; it stays false until setExpandedHeaders
     * first runs.
     */
    private volatile boolean initialized;

    public SourceInfoAdapter(SourceInfoListFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.sourceInfoControl = fragment.getSourceInfoRepository();
        setSelectionHelper(new ItemSelectionHelper(this));
        maxEnabledSources = getResources().getInteger(R.integer.nwsr_feature_max_enabled_sources);
    }

    public SourceInfoListFragment getFragment() {
        return fragment;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Replaces the set's contents rather than the set itself, so a reference from
     * getExpandedHeaders stays current. A null or empty argument collapses every header and still
     * marks the adapter initialized.
     */
    public void setExpandedHeaders(Set<String> headers) {
        this.initialized = true;
        this.expandedHeaders.clear();
        if (!CollectionUtils.isNullOrEmpty(headers)) {
            this.expandedHeaders.addAll(headers);
        }
    }

    public Set<String> getExpandedHeaders() {
        return expandedHeaders;
    }

    @Override
    public int getItemViewType(int position) {
        final Object obj = getItem(position);
        if (obj instanceof SourceInfo) {
            return ViewType.SOURCE_INFO.ordinal();
        } else if (obj instanceof Pair) {
            return ViewType.HEADER.ordinal();
        } else if (obj instanceof ImageTextHolder.ImageTextItem) {
            return ViewType.BUTTON.ordinal();
        } else {
            // Any item outside the three supported classes throws.
            throw new IllegalArgumentException("Unknown view type for item: " + obj);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == ViewType.SOURCE_INFO.ordinal()) {
            final View view = getInflater().inflate(R.layout.row_sourceinfo, parent, false);
            holder = new SourceInfoViewHolder(this, view, sourceInfoControl);
        } else if (viewType == ViewType.HEADER.ordinal()) {
            final View view = getInflater().inflate(R.layout.row_sourceinfo_header_country, parent, false);
            holder = new ImageTextHolder<>(this, view, R.id.icon, R.id.text);
        } else if (viewType == ViewType.BUTTON.ordinal()) {
            final View view = getInflater().inflate(R.layout.row_source_info_button, parent, false);
            holder = new ImageTextHolder<>(this, view, null, R.id.text);
        } else {
            throw new IllegalArgumentException("Unknown view type: " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object item = getItem(position);
        // The generic bind runs first; header rows then overwrite their text, icon and listener
        // below, so those settings take effect.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bind(item);
        }

        if (getItemViewType(position) == ViewType.HEADER.ordinal() && holder instanceof ImageTextHolder) {
            final Pair<String, String> pair = (Pair<String, String>) getItem(position);
            final String cc = pair.first;
            // The "other" header always counts as expanded and gets no click listener, so it
            // cannot be collapsed.
            boolean expanded = "other".equals(cc) || expandedHeaders.contains(cc);
            final ImageTextHolder mHolder = (ImageTextHolder) holder;
            final TextView textView = mHolder.getTextView();
            // Admin builds prefix the country code, so a Pair of "fr" and "France" shows as "fr -
            // France"; other builds show only the label.
            textView.setText(((NewsAppType.getCurrent(getAppContext()) == NewsAppType.ADMIN ? cc + " - " : "") + pair.second));
            // Expanded headers show the expand_more icon and collapsed ones show expand_less, both
            // tinted gray, at the end of the text.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ColorHelper.tintDrawable(getResources().getDrawable(expanded ? R.drawable.ic_expand_more_white_36dp : R.drawable.ic_expand_less_white_36dp), getResources().getColor(R.color.commons_gray_4)), null);

            final ImageView imageView = mHolder.getImageView();
            final NewsAppGlideRequestManager mgr = NewsAppGlide.with(getAppContext());
            // Cancels the recycled row's earlier flag load before starting this one, so an older
            // flag cannot land on the new header.
            mgr.clear(imageView);
            // The asset path uses the lowercased code, so "FR" loads flags/fr_small.png; the
            // no-argument toLowerCase uses the default locale.
            mgr.load("file:///android_asset/flags/" + cc.toLowerCase() + "_small.png").into(imageView);

            // Configure listeners
            View.OnClickListener listener = null;
            if (!"other".equals(cc)) {
                // The lambda captures this binding's code, and a later bind replaces the listener,
                // so a tap always toggles the header currently shown.
                listener = view -> {
                    if (AppUtils.isActivityUsable(getActivity())) {
                        if (expandedHeaders.contains(cc)) {
                            expandedHeaders.remove(cc);
                        } else {
                            expandedHeaders.add(cc);
                        }
                        // The adapter does not notify itself; listeners on the bus have to rebuild
                        // the list for the change in expandedHeaders to show.
                        MainThreadBus.getInstance().post(new SourceInfoEvent(SourceInfoEvent.Type.ITEMS_REFRESHED));
                    }
                };
            }

            // For "other" the listener is null, which also clears any listener left from a
            // recycled row.
            holder.itemView.setOnClickListener(listener);

        }
    }

    public boolean isEnabledCountValid() {
        return checkEnabledLimit(false);
    }

    /**
     * Counts the enabled sources and adds one when the caller is about to enable another. With a
     * maximum of 10 and 10 enabled, enabling gives 11 and returns false with a toast. Disabling
     * the last source is rejected by calling with false once the count is already 0. The toast
     * appears only while the activity is usable, but false is returned either way.
     */
    public boolean checkEnabledLimit(boolean enabling) {
        int count = countEnabledSources();
        if (enabling) {
            count++;
        }
        // Zero is rejected as well as overflow, so at least one source has to stay enabled.
        if (count == 0 || count > maxEnabledSources) {
            final FragmentActivity ctx = getActivity();
            if (AppUtils.isActivityUsable(ctx)) {
                Toast.makeText(ctx, ctx.getResources().getString(R.string.sourceinfo_enabled_sources_constraint_msg, maxEnabledSources), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Counts enabled items among the SourceInfo entries that getSourceInfos collects; with no
     * sources it returns 0.
     */
    public int countEnabledSources() {
        int count = 0;
        final List<SourceInfo> sourceInfos = getSourceInfos();
        if (!CollectionUtils.isNullOrEmpty(sourceInfos)) {
            for (final SourceInfo item : sourceInfos) {
                if (item.isEnabled()) {
                    count++;
                }
            }
        }
        Timber.d("countEnabledSources --> " + count);
        return count;
    }

    /**
     * Builds a new list on each call from getItems, keeping only SourceInfo objects in list order
     * and skipping headers and buttons.
     */
    public List<SourceInfo> getSourceInfos() {
        List<SourceInfo> sourceInfos = new ArrayList<>();
        for (final Object o : getItems()) {
            if (o instanceof SourceInfo) {
                sourceInfos.add((SourceInfo) o);
            }
        }
        return sourceInfos;
    }

    @Override
    protected boolean isFilteredOut(Object item, String filter) {
        if (item instanceof SourceInfo && !TextUtils.isEmpty(filter)) {
            final SourceInfo info = (SourceInfo) item;
            // Both the filter and the source name are normalized and then lowercased in the
            // default locale, and only the name is searched. Headers and buttons get the base rule
            // alone.
            final String f = HashUtils.normalize(filter).toLowerCase(Locale.getDefault());
            return !HashUtils.normalize(info.getName()).toLowerCase(Locale.getDefault()).contains(f) || super.isFilteredOut(item, filter);
        }
        return super.isFilteredOut(item, filter);
    }

    /**
     * Ordinals serve as view types, so getItemViewType and onCreateViewHolder must use this same
     * enum.
     */
    public enum ViewType {
        SOURCE_INFO, HEADER, BUTTON
    }
}
