package com.pelvino.android.apps.newsreader.ui.activity;

import android.content.SharedPreferences;

import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;

/**
 * Writes the fields of ArticleDetailActivity that a dependency graph supplies; each method sets one
 * package-private field and checks nothing, so this class has to stay in the activity's package.
 */
public final class ArticleDetailActivityInjector {
    /**
     * Each setter stores its argument as it is, null included. DaggerHelper.inject has to run
     * before the activity reads the field.
     */
    public static void setSharedPreferences(ArticleDetailActivity instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void setArticlesControl(ArticleDetailActivity instance, ArticleRepository articlesControl) {
        instance.articlesControl = articlesControl;
    }

    public static void setSourceInfoControl(ArticleDetailActivity instance, SourceInfoRepository sourceInfoControl) {
        instance.sourceInfoControl = sourceInfoControl;
    }
}
