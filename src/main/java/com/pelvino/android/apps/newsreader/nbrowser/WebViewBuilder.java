package com.pelvino.android.apps.newsreader.nbrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.thefinestartist.finestwebview.a_2;
import com.thefinestartist.finestwebview.listeners.BroadCastManager;

/**
 * builder that opens urls in {@link NBrowserActivity}
 */
public final class WebViewBuilder extends a_2.a_3 {
    /**
     * Builder whose launch methods open URLs in NBrowserActivity.
     */
    public WebViewBuilder(Activity activity) {
        super(activity);
    }

    public void launch(String url, Bundle urlExtras) {
        launch(url, null, urlExtras);
    }

    public void launch(String url, String title, Bundle urlExtras) {
        bh = url;
        bg = title;
        c_3 = System.identityHashCode(this);

        if (!b.isEmpty())
            new BroadCastManager(a, c_3, b);

        Intent intent = new Intent(a, NBrowserActivity.class);
        // The builder itself is sent as an intent extra, so it must stay Serializable or
        // Parcelable for putExtra to accept it.
        intent.putExtra("builder", this);
        // Caller extras are merged afterwards and overwrite, so a caller key named "builder" would
        // replace the builder.
        if (urlExtras != null) intent.putExtras(urlExtras);
        com.thefinestartist.b.a.b_2.a(intent);

        if (a instanceof Activity)
            ((Activity) a).overridePendingTransition(ai, aj);
    }
}
