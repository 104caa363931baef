// Stand-in for com.thefinestartist.finestwebview.FinestWebView of FinestWebView 1.2.x (not served): part
// of a small working replacement. Only the Builder fields and setters the app uses; the builder travels to
// FinestWebViewActivity as the Serializable intent extra "builder".
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;

import com.thefinestartist.Base;
import com.thefinestartist.finestwebview.listeners.WebViewListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinestWebView {

    /**
     * Unlike the library's Builder, this one has no show(url) to start the activity and no setter
     * for url or data.
     */
    public static class Builder implements Serializable {

        protected final transient Context context;
        protected transient List<WebViewListener> listeners = new ArrayList<>();
        protected Integer key;

        protected boolean showToolbar = true;
        protected boolean showTitle = true;
        protected boolean showUrl = true;
        protected boolean overrideUrlLoading;
        protected boolean forwardIntents;

        protected Integer statusBarColor;
        protected Integer toolbarColor;
        protected Integer progressBarColor;
        protected Integer titleColorRes;
        protected Integer urlColorRes;
        protected Integer iconDefaultColorRes;
        protected Integer iconPressedColorRes;
        protected Integer iconDisabledColorRes;

        protected int animationOpenEnter;
        protected int animationOpenExit;
        protected int animationCloseEnter;
        protected int animationCloseExit;

        protected String url;
        protected String data;

        public Builder(Activity activity) {
            this.context = activity;
            Base.initialize(activity);
        }

        public Builder showToolbar(boolean showToolbar) {
            this.showToolbar = showToolbar;
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder showUrl(boolean showUrl) {
            this.showUrl = showUrl;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder toolbarColor(int color) {
            this.toolbarColor = color;
            return this;
        }

        public Builder progressBarColor(int color) {
            this.progressBarColor = color;
            return this;
        }

        public Builder titleColorRes(int colorRes) {
            this.titleColorRes = colorRes;
            return this;
        }

        public Builder urlColorRes(int colorRes) {
            this.urlColorRes = colorRes;
            return this;
        }

        public Builder iconDefaultColorRes(int colorRes) {
            this.iconDefaultColorRes = colorRes;
            return this;
        }

        public Builder iconPressedColorRes(int colorRes) {
            this.iconPressedColorRes = colorRes;
            return this;
        }

        public Builder iconDisabledColorRes(int colorRes) {
            this.iconDisabledColorRes = colorRes;
            return this;
        }

        // The page is shown as the WebView renders it; this stand-in has no widgets to switch.
        public Builder renderWidgets(boolean renderWidgets) {
            return this;
        }

        public Builder overrideUrlLoading(boolean overrideUrlLoading) {
            this.overrideUrlLoading = overrideUrlLoading;
            return this;
        }

        public Builder forwardIntents(boolean forwardIntents) {
            this.forwardIntents = forwardIntents;
            return this;
        }

        public Builder setCustomAnimations(int animationOpenEnter, int animationOpenExit,
                                           int animationCloseEnter, int animationCloseExit) {
            this.animationOpenEnter = animationOpenEnter;
            this.animationOpenExit = animationOpenExit;
            this.animationCloseEnter = animationCloseEnter;
            this.animationCloseExit = animationCloseExit;
            return this;
        }
    }
}
