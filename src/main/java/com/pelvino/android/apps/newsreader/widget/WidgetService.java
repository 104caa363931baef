/*
 * Supplies the widget list with a row factory filled with the newest articles and the enabled
 * sources.
 */
package com.pelvino.android.apps.newsreader.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.Article;

import java.util.List;

/**
 * Service for accessing data related to the app widget.
 */
public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Data is read each time the system asks for a factory, so a new factory sees the current
        // articles.
        List<Article> data = DaggerHelper.getNewsAppComponent(getApplicationContext())
                .getArticlesControl().findLatestArticles();
        return new ArticleRemoteViewsFactory(getApplicationContext(), intent, data,
                DaggerHelper.getNewsAppComponent(getApplicationContext())
                        .getSourceInfoControl().getEnabledSourceInfos());
    }

}
