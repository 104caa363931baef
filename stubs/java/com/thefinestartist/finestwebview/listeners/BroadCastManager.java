// Stand-in for com.thefinestartist.finestwebview.listeners.BroadCastManager of FinestWebView 1.2.x (not
// served): a plain stand-in, not rebuilt. It holds the listeners of one builder (by its key); this
// stand-in sends no page events to them.
package com.thefinestartist.finestwebview.listeners;

import android.content.Context;

import java.util.List;

public class BroadCastManager {

    private final Context context;
    private final int key;
    private final List<WebViewListener> listeners;

    public BroadCastManager(Context context, int key, List<WebViewListener> listeners) {
        this.context = context;
        this.key = key;
        this.listeners = listeners;
    }
}
