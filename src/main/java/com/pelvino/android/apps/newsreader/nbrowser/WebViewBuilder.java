/*
 * Launches NBrowserActivity in place of the library's default browser activity. It puts the
 * builder itself into the intent, merges any caller extras, and registers a broadcast manager for
 * the builder's listeners when there are any.
 */
package com.pelvino.android.apps.newsreader.nbrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.thefinestartist.finestwebview.FinestWebView;
import com.thefinestartist.finestwebview.listeners.BroadCastManager;

/**
 * builder that opens urls in {@link NBrowserActivity}
 */
public final class WebViewBuilder extends FinestWebView.Builder {
    public WebViewBuilder(Activity activity) {
        super(activity);
    }

    public void launch(String url, Bundle urlExtras) {
        launch(url, null, urlExtras);
    }

    public void launch(String url, String data, Bundle urlExtras) {
        this.url = url;
        this.data = data;
        // The key is this builder's identity hash; the broadcast manager for the listeners is
        // created with that same key.
        key = System.identityHashCode(this);

        if (!listeners.isEmpty())
            new BroadCastManager(context, key, listeners);

        Intent intent = new Intent(context, NBrowserActivity.class);
        intent.putExtra("builder", this);
        // Caller extras, such as the article and source ids the browser reads, go into the same
        // intent; a null bundle adds nothing.
        if (urlExtras != null) intent.putExtras(urlExtras);
        com.thefinestartist.utils.content.Ctx.startActivity(intent);

        // The open animation is applied only when the context is an Activity, because
        // overridePendingTransition exists only there.
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(animationOpenEnter, animationOpenExit);
    }
}
