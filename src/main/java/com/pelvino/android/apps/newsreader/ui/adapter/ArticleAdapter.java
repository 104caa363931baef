/*
 * Builds a RecyclerView list that mixes Article rows with ad rows, picks a row layout from each
 * item's class and the adapter's mode, and highlights a search query in article rows. setItems
 * inserts the ad object at fixed intervals. getItemViewType maps each item to a ViewType ordinal,
 * onCreateViewHolder inflates a matching holder, and onBindViewHolder casts the item back for that
 * holder. Ads are inserted only if setAdInfo ran before setItems. getCategoryColor gives each
 * category a color from a static cache that every instance shares.
 */
package com.pelvino.android.apps.newsreader.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.ui.activity.SearchArticlesActivity;
import com.pelvino.android.apps.newsreader.ui.adapter.holder.ArticleViewHolder;
import com.pelvino.android.apps.newsreader.ui.adapter.holder.ThumbnailArticleViewHolder;
import com.pelvino.android.commons.ads.AdInfo;
import com.pelvino.android.commons.ads.AdmobNativeAdInfo;
import com.pelvino.android.commons.ads.PrivateAdInfo;
import com.pelvino.android.commons.ui.adapter.RecyclerListAdapter;
import com.pelvino.android.commons.ui.adapter.ads.AdmobNativeAdHolder;
import com.pelvino.android.commons.ui.adapter.ads.PrivateAdHolder;
import com.pelvino.android.res.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mixes Article rows with ad rows; the shown list holds ads while articles keeps the plain articles
 * as last passed in.
 */
public class ArticleAdapter extends RecyclerListAdapter<Object> {

    /**
     * Static and concurrent, so a category keeps the color it first got in every adapter instance,
     * and calls from several threads can read and write it.
     */
    private static final Map<String, String> colorCache = new ConcurrentHashMap<>();
    private final boolean showSource;
    /**
     * Index of the article that the first ad follows, fixed for this adapter's life; it lies
     * between 1 and 8, so position 0 is never an ad.
     */
    private final int adOffset;
    private final SourceInfoRepository sourceInfoControl;
    private final AppConfigControl appConfigControl;
    private final List<Object> articles = new ArrayList<>();
    private final boolean highlighted;
    private AdInfo adInfo;
    private boolean adsDisabled;
    private String searchQuery;

    public ArticleAdapter(FragmentActivity activity, boolean showSource, boolean highlighted) {
        super(activity);
        this.highlighted = highlighted;
        this.showSource = showSource;

        // Don't show ad in first row
        adOffset = new Random().nextInt(8) + 1; // between 1 and 8

        // Both collaborators come from the component for the activity given to super, so
        // getActivity is already usable here.
        sourceInfoControl = DaggerHelper.getNewsAppComponent(getActivity()).getSourceInfoControl();
        appConfigControl = DaggerHelper.getNewsAppComponent(getActivity()).getAppConfigControl();
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setItems(List<Object> items) {
        // articles is refreshed first so it always mirrors the articles alone, even when ads get
        // mixed into the shown list.
        articles.clear();
        articles.addAll(items);
        // adInfo is read only here, so calling setAdInfo after setItems changes nothing until the
        // next setItems.
        if (adInfo != null && !adsDisabled) {
            List<Object> newItems = new ArrayList<>();
            int i = 0;
            for (Object item : items) {
                newItems.add(item);
                // Ad spacing: every 17th article in highlighted mode, every 13th otherwise.
                final int mod = isHighlighted() ? 17 : 13;
                // The ad goes after the article at index i. With mod 13 and adOffset 3, ads follow
                // indexes 3, 26, 39 and so on; index 13 is skipped because i must exceed mod.
                // adOffset never exceeds 8, so it never equals a later interval index. The same
                // adInfo object is added each time, so every ad row shows the same ad.
                if (i == adOffset || (i > mod && i % mod == 0)) {
                    newItems.add(adInfo);
                }
                i++;
            }
            super.setItems(newItems);
        } else {
            super.setItems(items);
        }
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
        // Rebinds every row so each visible article re-applies the query highlight.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is an ordinal produced by getItemViewType from the same private enum, so both
        // methods stay consistent even if the enum is reordered.
        if (viewType == ViewType.STANDARD.ordinal()) {
            final View view = getInflater().inflate(R.layout.row_article, parent, false);
            return new ArticleViewHolder(this, view, sourceInfoControl, showSource, highlighted);

        } else if (viewType == ViewType.HIGHLIGHTED.ordinal()) {
            final View view = getInflater().inflate(R.layout.row_article_highlighted, parent, false);
            return new ThumbnailArticleViewHolder(this, view, sourceInfoControl, showSource, highlighted);

        } else if (viewType == ViewType.ADMOB_NATIVE_AD.ordinal()) {
            final View view = getInflater().inflate(R.layout.row_list_medium_native_ad, parent, false);
            return new AdmobNativeAdHolder(this, view, null, isHighlighted());
        } else if (viewType == ViewType.PRIVATE_NATIVE_AD.ordinal()) {
            final View view = getInflater().inflate(R.layout.row_list_private_native_ad, parent, false);
            return new PrivateAdHolder(this, view, isHighlighted(), appConfigControl.getAdsManager());

        } else if (viewType == ViewType.PRIVATE_BANNER_AD.ordinal()) {
            final View view = getInflater().inflate(R.layout.row_list_private_banner_ad, parent, false);
            return new PrivateAdHolder(this, view, isHighlighted(), appConfigControl.getAdsManager());
        }

        // Reached only for a value that is not one of the five ViewType ordinals.
        throw new IllegalArgumentException("Unknown ViewType: " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item rather than read from the holder, so the casts
        // below match the holder that onCreateViewHolder built for that type.
        final int type = getItemViewType(position);
        final Object item = getItem(position);
        if (type == ViewType.ADMOB_NATIVE_AD.ordinal()) {
            ((AdmobNativeAdHolder) holder).bind((AdmobNativeAdInfo) item);
        } else if (type == ViewType.PRIVATE_NATIVE_AD.ordinal() || type == ViewType.PRIVATE_BANNER_AD.ordinal()) {
            ((PrivateAdHolder) holder).bind((PrivateAdInfo) item);
        } else {
            // Both STANDARD and HIGHLIGHTED rows take this branch.
            final ArticleViewHolder artHolder = (ArticleViewHolder) holder;
            artHolder.bind((Article) item);
            // A null or empty query skips highlighting.
            if (!TextUtils.isEmpty(searchQuery)) {
                artHolder.highlightWord(searchQuery);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        final Object item = getItem(position);
        if (item instanceof AdmobNativeAdInfo) {
            return ViewType.ADMOB_NATIVE_AD.ordinal();

        } else if (item instanceof PrivateAdInfo) {
            if (((PrivateAdInfo) item).isBannerAd()) {
                return ViewType.PRIVATE_BANNER_AD.ordinal();
            } else {
                return ViewType.PRIVATE_NATIVE_AD.ordinal();
            }

        } else {
            // Any item that is not one of the two ad classes is cast to Article, so another class
            // throws ClassCastException.
            final Article article = (Article) item;
            // Use standard view
            if (getActivity() instanceof SearchArticlesActivity) {
                return ViewType.STANDARD.ordinal();
            }

            if (highlighted) {
                return ViewType.HIGHLIGHTED.ordinal();
            } else if (getResources().getBoolean(R.bool.nwsr_row_highlight_all_items) && !TextUtils.isEmpty(article.getThumbnailUrl())) {
                return ViewType.HIGHLIGHTED.ordinal();
            } else {
                return ViewType.STANDARD.ordinal();
            }
        }
    }

    /**
     * Returns the cached color for a known category. A new category gets a color from the shuffled
     * palette that no other category holds yet. If every palette color is already taken, it reuses
     * the first color after the shuffle, which is a random one. A null category skips the cache
     * and gets the gray fallback.
     */
    public String getCategoryColor(String category) {
        String color = null;
        if (category != null) {
            color = colorCache.get(category);
            if (color == null) {
                final List<String> colors = Arrays.asList(getResources().getStringArray(R.array.categories_colors));
                // Arrays.asList gives a fixed-size list backed by the array, and shuffle only
                // swaps elements, so this works on it.
                Collections.shuffle(colors);
                // A snapshot of the colors already assigned, so the membership checks run on a
                // stable copy while other threads may write to the cache.
                final List<String> values = new ArrayList<>(colorCache.values());
                for (String colorInCollection : colors) {
                    // Pick the first not in collection
                    if (!values.contains(colorInCollection)) {
                        color = colorInCollection;
                        break;
                    }
                }
                if (color == null) {
                    color = colors.get(0); // Get first
                }
                if (color != null) {
                    colorCache.put(category, color);
                }
            }
        }
        // The gray fallback applies only when category is null.
        return color != null ? color : "#c1cdc1";
    }

    /**
     * Ordinals serve as RecyclerView view types, shared by getItemViewType and onCreateViewHolder.
     */
    private enum ViewType {
        STANDARD, HIGHLIGHTED, PRIVATE_NATIVE_AD, PRIVATE_BANNER_AD, ADMOB_NATIVE_AD
    }
}
