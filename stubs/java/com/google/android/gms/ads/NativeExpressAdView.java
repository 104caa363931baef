// Stand-in for com.google.android.gms.ads.NativeExpressAdView of play-services-ads (not served): a plain
// stand-in, not rebuilt. A native ad that never fills (see BaseAdView).
package com.google.android.gms.ads;

import android.content.Context;

public final class NativeExpressAdView extends BaseAdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
