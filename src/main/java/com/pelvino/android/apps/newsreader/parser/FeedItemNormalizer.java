package com.pelvino.android.apps.newsreader.parser;

import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.model.SourceInfo;

import okhttp3.Request;

/**
 * customize individual article
 */
public interface FeedItemNormalizer {

    /**
     * usually called during parsing of the article (or converting feeds into domain object)
     */
    void normalizeArticle(final SourceInfo sourceInfo, final Article article);

    /**
     * called during touching remote server to retrieve articles
     */
    void addHeaders(final Request.Builder builder);

}
