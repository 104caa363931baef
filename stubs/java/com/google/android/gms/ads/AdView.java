// Stand-in for com.google.android.gms.ads.AdView of play-services-ads (not served): a plain stand-in, not
// rebuilt. A banner that never fills (see BaseAdView).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
