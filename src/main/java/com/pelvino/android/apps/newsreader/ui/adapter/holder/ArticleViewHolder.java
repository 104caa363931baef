/*
 * Binds one article to a list row. The row shows the formatted date, an optional source label, the
 * HTML title and a thumbnail, plus a favourite toggle and an options button. Read articles are
 * dimmed when a resource flag allows it. A row tap asks the activity's helper to open the article
 * URL. The bookmark flips the favourite flag in a background task, then updates the icon and shows
 * a toast. The options view opens a bottom sheet that receives the article's URL, id, source id
 * and title. Subclasses change thumbnail sizing and loading by overriding sizeThumbnail and
 * loadThumbnail.
 */
package com.pelvino.android.apps.newsreader.ui.adapter.holder;

import timber.log.Timber;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.feeds.SourceHelper;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.model.ArticleDetail;
import com.pelvino.android.apps.newsreader.ui.adapter.ArticleAdapter;
import com.pelvino.android.apps.newsreader.ui.fragment.ArticleOptionsBottomSheetDialogFragment;
import com.pelvino.android.apps.newsreader.ui.a.ArticleOpener;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlide;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlideRequestManager;
import com.pelvino.android.commons.ui.activity.BaseActivity;
import com.pelvino.android.commons.ui.adapter.ads.BaseViewHolder;
import com.pelvino.android.commons.ui.helper.ColorHelper;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.HashUtils;
import com.pelvino.android.resources.R;

public class ArticleViewHolder extends BaseViewHolder {

    /**
     * ThumbnailArticleViewHolder reads this to decide whether the base thumbnail logic applies.
     */
    final boolean thumbnailForced;
    /**
     * When false, the source label is hidden for every article.
     */
    final boolean showSource;
    final SourceInfoRepository sourceInfoRepository;

    final TextView sourceLabelView;
    final TextView titleView;
    private final ImageView bookmarkView;

    private final View thumbnailContainer;
    final ImageView thumbnailView;
    final TextView dateView;
    private final View optionsView;

    private final boolean readItemsAlphaEnabled;

    public ArticleViewHolder(final ArticleAdapter articlesAdapter,
                             final View itemView,
                             final SourceInfoRepository sourceInfoRepository,
                             final boolean showSource,
                             final boolean thumbnailForced) {
        super(articlesAdapter, itemView);
        this.thumbnailForced = thumbnailForced;
        this.showSource = showSource;
        this.sourceInfoRepository = sourceInfoRepository;

        // bindArticle null-checks bookmarkView, thumbnailContainer and optionsView, so layouts may
        // omit those three. The title, date, source label and thumbnail views are used without
        // checks.
        sourceLabelView = (TextView) findChildView(R.id.item_source);
        titleView = (TextView) findChildView(R.id.title);
        bookmarkView = (ImageView) findChildView(R.id.item_bookmark);
        thumbnailContainer = findChildView(R.id.item_thumbnail_container);
        thumbnailView = (ImageView) findChildView(R.id.item_thumbnail);
        dateView = (TextView) findChildView(R.id.item_date_info_day);
        optionsView = findChildView(R.id.article_options);

        final Resources res = getResources();
        readItemsAlphaEnabled = res.getBoolean(R.bool.nwsr_read_items_alpha_enabled);

        // This runs inside the constructor, so a subclass override runs before that subclass's own
        // constructor body.
        sizeThumbnail();

        // card view
        if (itemView instanceof CardView) {
            ((CardView) itemView).setPreventCornerOverlap(false);
        }

    }

    @Override
    protected void onBind(final Object item) {
        // The item is cast without a check; any item that is not an Article throws
        // ClassCastException here.
        bindArticle((Article) item);
    }

    protected void bindArticle(final Article article) {

        // date
        final String textDate = HashUtils.formatDate(getActivity(), article.getDate()).toString();
        this.dateView.setText(textDate);

        // source label
        final String sourceLabel =
            showSource && article instanceof ArticleDetail ? ((ArticleDetail) article).getSourceLabel() : null;
        if (sourceLabel != null) {
            sourceLabelView.setVisibility(View.VISIBLE);
            final String sourceColor = article instanceof ArticleDetail ? ((ArticleDetail) article).getSourceColor() : null;
            // An empty or null source colour falls back to the adapter's category colour for the
            // article's source id.
            final int color = ColorHelper.parseColor(TextUtils.isEmpty(sourceColor) ?
                ((ArticleAdapter) getAdapter()).getCategoryColor(article.getSourceId()) : sourceColor);

            sourceLabelView.setTextColor(color);
            sourceLabelView.setText(sourceLabel);
        } else {
            sourceLabelView.setVisibility(View.GONE);
        }

        loadThumbnail(article);

        // title
        final float titleAlpha = readItemsAlphaEnabled && article.isRead() ? 0.6F : 1;
        titleView.setText(Html.fromHtml(article.getTitle()));
        titleView.setAlpha(titleAlpha);

        // thumbnail / image
        if (thumbnailContainer != null) {
            thumbnailContainer.setAlpha(titleAlpha);
        } else {
            thumbnailView.setAlpha(titleAlpha);
        }

        if (bookmarkView != null) {
            final Drawable drawable = SourceHelper.getReadLaterIcon(getActivity(), article.isFavorite());
            bookmarkView.setImageDrawable(drawable);
            // Each bind replaces the listener, so a recycled row never acts on an earlier article.
            bookmarkView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("StaticFieldLeak")
                public void onClick(View v) {
                    if (AppUtils.isActivityUsable(getActivity())) {
                        // The new value is computed from the article at tap time and stays fixed
                        // for the rest of the task.
                        final boolean favorite = !article.isFavorite();

                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected Boolean doInBackground(Void[] params) {
                                // markFavorite runs off the main thread. The result is always
                                // TRUE, so the icon and toast always follow.
                                getArticlesControl().markFavorite(article, favorite);
                                return Boolean.TRUE;
                            }

                            @Override
                            protected void onPostExecute(Boolean result) {
                                onFavoriteToggled(result);
                            }

                            // The activity is checked again because it may have gone while the
                            // background work ran. The icon shows the value in favorite; the
                            // article is not read again.
                            protected void onFavoriteToggled(final Boolean result) {
                                super.onPostExecute(result);

                                final FragmentActivity activity = getActivity();
                                if (AppUtils.isActivityUsable(activity)) {

                                    final Drawable drawable = SourceHelper.getReadLaterIcon(activity, favorite);
                                    bookmarkView.setImageDrawable(drawable);

                                    Toast.makeText(activity,
                                        favorite ? R.string.added_to_favorites : R.string.removed_from_favorites,
                                        Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.execute();
                    }
                }
            });
        }

        itemView.setOnClickListener(view -> {
            BaseActivity activity = (BaseActivity) getActivity();
            if (AppUtils.isActivityUsable(activity)) {
                // The cast assumes the activity's helper implements ArticleOpener; any other
                // helper throws ClassCastException here.
                ArticleOpener handler = (ArticleOpener) activity.getHelper();
                handler.openArticle(article.getUrl());
            }
        });

        if (optionsView != null) {
            optionsView.setOnClickListener(v -> {
                // The bottom sheet gets everything it needs through this Bundle under fixed string
                // keys. The tag identifies the dialog in the support fragment manager.
                final ArticleOptionsBottomSheetDialogFragment options = new ArticleOptionsBottomSheetDialogFragment();
                final Bundle args = new Bundle();
                args.putString("param_url", article.getUrl());
                args.putString("param_article_id", article.getId());
                args.putString("param_source_id", article.getSourceId());
                args.putString("param_article_title", article.getTitle());

                options.setArguments(args);
                options.show(getActivity().getSupportFragmentManager(), "article_options_dialog");
            });
        }
    }

    /**
     * The repository is looked up through the injection component on every call rather than being
     * stored.
     */
    private ArticleRepository getArticlesControl() {
        return DaggerHelper.getNewsAppComponent(getActivity()).getArticlesControl();
    }

    protected void loadThumbnail(final Article article) {
        NewsAppGlideRequestManager manager =
            NewsAppGlide.with(getContext());
        // Clearing first cancels or releases any load on this view, so a recycled row does not
        // show the previous article's image.
        manager.clear(thumbnailView);
        if (!TextUtils.isEmpty(article.getThumbnailUrl())) {
            thumbnailView.setVisibility(View.VISIBLE);
            // The drawable is set to null so the view stays empty until the new image arrives.
            thumbnailView.setImageDrawable(null);
            manager.load(article.getThumbnailUrl()).into(thumbnailView);
        } else {
            // GONE removes the thumbnail from the layout when the article has no thumbnail URL.
            thumbnailView.setVisibility(View.GONE);
        }
    }

    protected void sizeThumbnail() {
        // square thumbnail with the row height as side
        final Resources res = getResources();
        final int height = res.getDimensionPixelSize(R.dimen.row_height);
        // The view's existing params object is changed in place. For example, a row_height of 96
        // px makes the thumbnail 96 by 96 px.
        final ViewGroup.LayoutParams params = thumbnailView.getLayoutParams();
        params.height = height;
        params.width = params.height;
    }

    /**
     * Bolds the filter inside whatever title is currently shown, so it must run after bindArticle.
     * The next bind resets the title to plain text.
     */
    public void highlightWord(final String filter) {
        Timber.d("highlightWord --> " + filter);
        titleView.setText(HashUtils.highlightBold(titleView.getText(), filter));
    }
}
