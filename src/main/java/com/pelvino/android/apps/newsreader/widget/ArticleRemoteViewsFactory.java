/*
 * Builds one row per article for a collection app widget, using article and source data passed in
 * once at construction. WidgetService supplies the latest articles and enabled sources, and
 * onDataSetChanged does nothing, so a factory's rows stay fixed for its lifetime. getViewAt fills
 * each row with title, optional coloured source name, date and a thumbnail fetched synchronously,
 * and attaches a fill-in intent that merges with the template set by WidgetProvider. Source
 * lookups and colours live in static maps shared by every factory in the process.
 */
package com.pelvino.android.apps.newsreader.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSplashScreenActivity;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlide;
import com.pelvino.android.commons.ui.helper.ColorHelper;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.commons.util.HashUtils;
import com.pelvino.android.res.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Responsible to provide the view of every row (i.e. article) of the app widget.
 */
public class ArticleRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {


    /**
     * Static, so a source keeps the same colour across every factory built in the process; maps
     * source id to a colour string from the categories_colors array.
     */
    private static final Map<String, String> colorCache = new ConcurrentHashMap<>();
    /**
     * Static and only ever added to here, so sources registered by earlier factories stay visible
     * to later ones.
     */
    private static final Map<String, SourceInfo> sourceInfoById = new ConcurrentHashMap<>();


    private final Context context;
    /**
     * Private copy of the passed list, so later changes to the caller's list do not alter the
     * rows.
     */
    private final List<Article> articles = Collections.synchronizedList(new ArrayList<>());

    private int appWidgetId;

    /**
     * articles must not be null, since addAll on null throws; null or empty sourceInfos just adds
     * nothing.
     */
    public ArticleRemoteViewsFactory(Context context, Intent intent, List<Article> articles, List<SourceInfo> sourceInfos) {
        this.articles.addAll(articles);
        if (!CollectionUtils.isNullOrEmpty(sourceInfos)){
            for (SourceInfo e:sourceInfos){
                sourceInfoById.put(e.getStringId(),e);
            }
        }
        this.context = context;
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {

    }

    /**
     * No reload happens here; fresh data only arrives when the service creates a new factory.
     */
    @Override
    public void onDataSetChanged() {
        // loaded in constructor
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_row_article);
        Article item = articles.get(position);

        remoteViews.setTextViewText(R.id.title, item.getTitle());

        SourceInfo source = sourceInfoById.get(item.getSourceId());
        // The source label shows only when the feature flag resource is true, the article's source
        // id is known and its name is non-empty; otherwise the view is hidden.
        if (context.getResources().getBoolean(R.bool.nwsr_feature_feedsmanagement) && source!=null && !TextUtils.isEmpty(source.getName())) {
            remoteViews.setTextViewText(R.id.item_source, source.getName());
            remoteViews.setViewVisibility(R.id.item_source, View.VISIBLE);
            int colorCat = ColorHelper.parseColor(assignColor(source.getStringId()));
            remoteViews.setTextColor(R.id.item_source, colorCat);
        } else {
            remoteViews.setViewVisibility(R.id.item_source, View.GONE);
        }

        remoteViews.setTextViewText(R.id.item_date_info_day, HashUtils.formatDate(context, item.getDate()));

        // The thumbnail load blocks this call for up to 20 seconds; any failure, including a
        // timeout, hides the image view.
        if (item.getThumbnailUrl() != null) {
            remoteViews.setViewVisibility(R.id.item_thumbnail, View.VISIBLE);
            Bitmap bitmap = null;
            try {
                // Requests a square bitmap whose sides both equal the row height in pixels.
                int imageSize = context.getResources().getDimensionPixelSize(R.dimen.widget_row_height);
                bitmap = NewsAppGlide.with(context)
                        .asBitmap()
                        .load(item.getThumbnailUrl())
                        .submit(imageSize, imageSize)
                        .get(20, TimeUnit.SECONDS);
            } catch (final Exception e) {
                remoteViews.setViewVisibility(R.id.item_thumbnail, View.GONE);
            }
            // Also runs after a failed load, passing a null bitmap to the already hidden view.
            remoteViews.setImageViewBitmap(R.id.item_thumbnail, bitmap);
        } else {
            remoteViews.setViewVisibility(R.id.item_thumbnail, View.GONE);
        }

        // Carries only the extras; the click target comes from the template pending intent on the
        // list view.
        Intent intent = new Intent(context, NewsReaderSplashScreenActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("param_open_article", true);
        intent.putExtra("param_url", item.getUrl());
        remoteViews.setOnClickFillInIntent(R.id.widget_row_article, intent);
        return remoteViews;
    }




    /**
     * Positions serve as ids; this holds as stable because the list never changes within one
     * factory.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Returns the color cached for the given id, or picks a random one not yet in use.
     */
    public String assignColor(String categoryId) {
        String color = null;
        if (categoryId != null) {
            color = colorCache.get(categoryId);
            if (color == null) {
                // Shuffles the palette and takes the first colour no other id holds; if all are
                // taken, the first shuffled colour is reused. With three palette colours already
                // assigned, a fourth id gets a random one of the three.
                List<String> colors = Arrays.asList(context.getResources().getStringArray(R.array.categories_colors));
                Collections.shuffle(colors);
                List<String> usedColors = new ArrayList<>(colorCache.values());
                for (String c : colors) {
                    if (!usedColors.contains(c)) {
                        color = c;
                        break;
                    }
                }
                if (color == null) {
                    color = colors.get(0);
                }
                if (color != null) {
                    colorCache.put(categoryId, color);
                }
            }
        }

        // A null id returns the fallback colour without caching anything.
        return (color != null) ? color : "#c1cdc1";
    }

}
