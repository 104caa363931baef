/*
 * Single entry point for loading a source's articles, with separate exceptions for parse errors,
 * bad HTTP status and I/O failure.
 */
package com.pelvino.android.apps.newsreader.parser;

import com.pelvino.android.apps.newsreader.model.Article;

import java.io.IOException;
import java.util.List;

public interface ParsedFeed {

    List<Article> fetchArticles() throws FeedParserException, InvalidFeedUrlException, IOException;
}
