/*
 * Holds the app's theme color, letting an override stored in shared preferences replace the
 * primary color resource. It applies a color to an activity's action bar and, on Lollipop and
 * later, to its status bar. Static helpers parse and normalize hex strings, and darken, pale, tint
 * and format colors. The value -1 marks "no override" both in the field and in the stored
 * preference.
 */
package com.pelvino.android.commons.ui.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Window;

import timber.log.Timber;
import com.pelvino.android.commons.R;
import com.pelvino.android.commons.injection.annotations.ApplicationContext;
import com.pelvino.android.commons.ui.activity.BaseActivity;

public class ColorHelper {

    private final int primaryColor;
    /**
     * Since opaque white packs to -1 as an int, an override of white reads back as no override.
     */
    private int overrideColor = -1;
    private SharedPreferences preferences;

    public ColorHelper(@ApplicationContext Context context, SharedPreferences preferences) {
        primaryColor = context.getResources().getColor(R.color.commons_primary_color);
        this.preferences = preferences;
        overrideColor = preferences.getInt("param_override_color", -1);
    }

    /**
     * Normalizes first, then lets Color.parseColor read the string; any exception it throws
     * becomes -1, the same value that means "no override".
     */
    public static int parseColor(String colorString) {
        try {
            colorString = normalizeHexColor(colorString);
            return Color.parseColor(colorString);
        } catch (Exception e) {
            Timber.d(e, "error parsing color: " + colorString);
            return -1;
        }
    }

    public static String normalizeHexColor(String hexColor) {

        if (!TextUtils.isEmpty(hexColor)) {

            // append '#' if required
            if (!hexColor.startsWith("#")) {
                hexColor = "#" + hexColor;
            }

            // expand short form #rgb to #rrggbb
            if (hexColor.length() == 4) {
                char r = hexColor.charAt(1);
                char g = hexColor.charAt(2);
                char b = hexColor.charAt(3);

                hexColor = "#" + r + r + g + g + b + b;
            }
        }

        return hexColor;
    }

    public void setOverrideColor(int overrideColor) {
        this.overrideColor = overrideColor;
        // apply() writes the preference in the background, while the field already holds the new
        // value, so getColor sees it at once.
        preferences.edit().putInt("param_override_color", overrideColor).apply();
    }

    public void applyThemeColor(BaseActivity activity) {
        int color = overrideColor != -1 ? overrideColor : activity.getResources().getColor(R.color.commons_primary_color);
        applyColor(activity, color);
    }

    public static void applyColor(BaseActivity activity, int color) {
        applyColorWithStatusBar(activity, color, false);
    }

    public static void applyColorWithStatusBar(BaseActivity activity, int color, boolean force) {
        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar != null) {
            ColorDrawable drawable = new ColorDrawable(color);
            actionBar.setBackgroundDrawable(drawable);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar is recolored only when force is set or the
            // commons_status_bar_color_overrider flag is true, and it gets a darker shade of the
            // color.
            boolean colorOverrideWithStatusBar = force || activity.getResources().getBoolean(R.bool.commons_status_bar_color_overrider);
            if (colorOverrideWithStatusBar) {
                int statusColor = ColorHelper.darkenColor(color, 0.8f);
                Window window = activity.getWindow();
                window.setStatusBarColor(statusColor);
            }
        }
    }

    public int getColor() {
        return overrideColor == -1 ? primaryColor : overrideColor;
    }

    public static Drawable tintDrawable(Drawable source, int color) {
        // mutate() gives this drawable its own state, so the filter does not spread to other
        // drawables loaded from the same resource.
        Drawable newDrawable = source.mutate();
        newDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return newDrawable;
    }

    public static int getPaleColor(int rgbColor) {

        float[] hsvColor = new float[3];
        Color.colorToHSV(rgbColor, hsvColor);
        // Keeps the hue but fixes saturation at 0.05 and value at 0.91, giving a near-white shade
        // of the color.
        hsvColor[1] = .05f;
        hsvColor[2] = .91f;
        return Color.HSVToColor(hsvColor);
    }

    public static int darkenColor(int color, float ratio) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // Alpha is kept. With ratio 0.8, a red channel of 200 becomes 160; the max with 0 keeps a
        // channel from going negative.
        r = Math.max((int) (r * ratio), 0);
        g = Math.max((int) (g * ratio), 0);
        b = Math.max((int) (b * ratio), 0);

        return Color.argb(a, r, g, b);
    }

    public static String toHexString(int color) {
        // The mask drops alpha, so 0x80FF0000 formats as "#FF0000".
        return String.format("#%06X", (0xFFFFFF & color));
    }
}
