// Stand-in for com.thefinestartist.finestwebview.listeners.WebViewListener of FinestWebView 1.2.x (not
// served): a plain stand-in, not rebuilt. Only the element type of FinestWebView.Builder.listeners.
package com.thefinestartist.finestwebview.listeners;

public abstract class WebViewListener {
}
