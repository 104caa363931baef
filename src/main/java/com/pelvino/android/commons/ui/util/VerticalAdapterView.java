/*
 * The horizontal adapter view in vertical orientation, so each item view takes its own line.
 */
package com.pelvino.android.commons.ui.util;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalAdapterView extends HorizontalAdapterView {
    public VerticalAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
