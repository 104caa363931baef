/*
 * Picks the parser for a source by its declared type. ATOM gets an AtomParser; anything else,
 * including a missing type, gets an RssParser. Both are built with the application context and the
 * article limit.
 */
package com.pelvino.android.apps.newsreader.parser;

import android.content.Context;

import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.apps.newsreader.parser.atom.AtomParser;
import com.pelvino.android.apps.newsreader.parser.rss.RssParser;
import com.pelvino.android.commons.injection.annotations.ApplicationContext;

public class FeedParser {

    private final Context context;

    public FeedParser(@ApplicationContext final Context context) {
        this.context = context;
    }

    /**
     * Builds a new parser on every call; nothing is cached between sources.
     */
    public synchronized ParsedFeed createParser(final SourceInfo source, final int maxArticles) {
        ArticleParser parser;
        SourceInfo.Type type = source.getType();
        if (type == null) {
            type = SourceInfo.Type.RSS;
        }
        switch (type) {
            case ATOM:
                parser = new AtomParser(context, source, maxArticles);
                break;
            default:
                // default to RSS
                parser = new RssParser(context, source, maxArticles);
                break;
        }
        return parser;
    }
}
