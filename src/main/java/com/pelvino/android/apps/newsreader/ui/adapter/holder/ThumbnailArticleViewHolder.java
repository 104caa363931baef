/*
 * A variant of the article row that keeps the thumbnail size from its layout. Unless thumbnails
 * are forced, it loads the thumbnail without clearing earlier requests and marks a missing one
 * INVISIBLE rather than GONE, so the slot keeps its layout space.
 */
package com.pelvino.android.apps.newsreader.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;

import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.ui.adapter.ArticleAdapter;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlide;

public class ThumbnailArticleViewHolder extends ArticleViewHolder {

    public ThumbnailArticleViewHolder(final ArticleAdapter articlesAdapter,
                                      final View itemView,
                                      final SourceInfoRepository sourceInfoRepository,
                                      final boolean showSource,
                                      final boolean thumbnailForced) {
        super(articlesAdapter, itemView, sourceInfoRepository, showSource, thumbnailForced);
    }

    @Override
    protected void sizeThumbnail() {
        // the thumbnail keeps the size given by its layout
    }


    @Override
    protected void loadThumbnail(final Article item) {
        // With thumbnailForced the base behaviour applies, including GONE for a missing URL.
        if (thumbnailForced) {
            super.loadThumbnail(item);
        } else
            if (!TextUtils.isEmpty(item.getThumbnailUrl())) {
                // Unlike the base method, there is no clear call and no empty drawable before this
                // load.
                thumbnailView.setVisibility(View.VISIBLE);
                NewsAppGlide
                    .with(getContext())
                    .load(item.getThumbnailUrl())
                    .into(thumbnailView);
            } else {
                thumbnailView.setVisibility(View.INVISIBLE);
            }
    }
}
