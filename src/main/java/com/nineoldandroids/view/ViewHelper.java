package com.nineoldandroids.view;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * Sets view properties, going through {@link AnimatorProxy} on platforms older than API 11
 * and calling the view directly otherwise.
 */
public final class ViewHelper {

    public static void setAlpha(View view, float alpha) {
        // Below API 11 View has no property setters, so the value is stored on an animation proxy
        // instead.
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setAlpha(alpha);
        } else {
            Honeycomb.setAlpha(view, alpha);
        }
    }

    /**
     * Same split as setAlpha. Below API 11 the proxy also redraws the area the view leaves.
     */
    public static void setTranslationY(View view, float translateY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setTranslationY(translateY);
        } else {
            Honeycomb.setTranslationY(view, translateY);
        }
    }

    /**
     * Reached only when NEEDS_PROXY is false, where View.setAlpha and setTranslationY exist.
     */
    private static final class Honeycomb {

        /**
         * The API 11 view calls sit in this nested class, so they are only reached on the
         * non-proxy branch.
         */
        static void setAlpha(View view, float value) {
            view.setAlpha(value);
        }

        static void setTranslationY(View view, float value) {
            view.setTranslationY(value);
        }
    }
}
