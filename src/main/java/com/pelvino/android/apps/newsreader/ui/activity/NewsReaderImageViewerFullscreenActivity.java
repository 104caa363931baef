/*
 * Gives the news reader its own fullscreen image viewer, with everything inherited unchanged.
 */
package com.pelvino.android.apps.newsreader.ui.activity;

import com.pelvino.android.commons.ui.activity.ImageViewerFullscreenActivity;

public class NewsReaderImageViewerFullscreenActivity extends ImageViewerFullscreenActivity {

}
