/*
 * Default per-article and per-request customizing. Relative article URLs are resolved against the
 * feed's own URL. Download requests get User-Agent and Accept-Language headers taken from string
 * resources.
 */
package com.pelvino.android.apps.newsreader.parser;

import timber.log.Timber;
import android.content.Context;

import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.apps.newsreader.parser.url.ImageUrlUtils;
import com.pelvino.android.commons.injection.annotations.ApplicationContext;
import com.pelvino.android.res.R;

import okhttp3.Request;

public class DefaultFeedItemNormalizer implements FeedItemNormalizer {

    private final Context context;

    public DefaultFeedItemNormalizer(@ApplicationContext final Context context) {
        this.context = context;
    }

    @Override
    public void normalizeArticle(final SourceInfo sourceInfo, final Article article) {
        final String url = article.getUrl();
        // Only relative URLs change. The base is the source's feed URL, not the article's;
        // absolute URLs are kept as they are.
        if(ImageUrlUtils.isRelativeUrl(url)) {
            article.setUrl(ImageUrlUtils.toAbsoluteUrl(sourceInfo.getUrl(), url));
        }
    }

    @Override
    public void addHeaders(final Request.Builder builder) {
        // Each header is read and added inside its own try, so a failure with one does not stop
        // the other. Values are trimmed, and a blank or whitespace-only value adds no header.
        String userAgent = null;
        try {
            userAgent = context.getString(R.string.nwsr_feedsource_downloader_user_agent);
            if(userAgent != null && userAgent.trim().length() > 0) {
                builder.addHeader("User-Agent", userAgent.trim());
                Timber.d("Adding User-Agent:" +  userAgent.trim());
            }
        } catch(Exception e) {
            Timber.e(e, "error adding User-Agent: " + userAgent);
        }

        String acceptLang = null;
        try {
            acceptLang = context.getString(R.string.nwsr_feedsource_downloader_accept_language);
            if(acceptLang != null && acceptLang.trim().length() > 0) {
                builder.addHeader("Accept-Language", acceptLang.trim());
                Timber.d("Adding User-Agent:" +  acceptLang.trim());
            }
        } catch(Exception e) {
            Timber.e(e, "error Accept-Language: " + acceptLang);
        }

    }
}
