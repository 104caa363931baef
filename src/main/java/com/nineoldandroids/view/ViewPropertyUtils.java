package com.nineoldandroids.view;

import android.view.View;

import com.nineoldandroids.view.animation.ViewProxy;

/**
 * Sets view properties, going through {@link ViewProxy} on platforms older than API 11
 * and calling the view directly otherwise.
 */
public final class ViewPropertyUtils {

    public static void setAlpha(View view, float alpha) {
        // Below API 11 View has no property setters, so the value is stored on an animation proxy
        // instead.
        if (ViewProxy.legacyPlatform) {
            ViewProxy.get(view).setAlpha(alpha);
        } else {
            PreHoneycomb.setAlpha(view, alpha);
        }
    }

    public static void setTranslationY(View view, float translateY) {
        if (ViewProxy.legacyPlatform) {
            ViewProxy.get(view).setTranslationY(translateY);
        } else {
            PreHoneycomb.setTranslationY(view, translateY);
        }
    }

    /**
     * Reached only when legacyPlatform is false, where View.setAlpha and setTranslationY exist.
     */
    private static final class PreHoneycomb {

        static void setAlpha(View view, float value) {
            view.setAlpha(value);
        }

        static void setTranslationY(View view, float value) {
            view.setTranslationY(value);
        }
    }
}
