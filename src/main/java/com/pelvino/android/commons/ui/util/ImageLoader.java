/*
 * Loads an image from a URL string into a given image view.
 */
package com.pelvino.android.commons.ui.util;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String imageUrl);
}
