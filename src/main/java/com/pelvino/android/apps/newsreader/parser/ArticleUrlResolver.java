package com.pelvino.android.apps.newsreader.parser;

import com.pelvino.android.apps.newsreader.model.SourceInfo;

/**
 * applies filtering rules based on given strategy for attachments
 */
@Deprecated
public interface ArticleUrlResolver {

    /**
     * check if the url is valid and could be modified using {@link #normalizeUrl(com.pelvino.android.apps.newsreader.model.SourceInfo, String)}
     */
    boolean isAllowed(final SourceInfo sourceInfo, final String url);

    /**
     * normalize the url
     */
    String normalizeUrl(final SourceInfo sourceInfo, final String url);

}
