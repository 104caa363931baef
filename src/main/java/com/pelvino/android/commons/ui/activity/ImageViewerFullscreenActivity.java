/*
 * Shows one image full-screen in a zoomable PhotoView. onCreate inflates the layout and reads the
 * image path from the launching intent's "INTENT_PARAM_PATH" extra. It then hands the view and the
 * path to the image loader from the injected app component.
 */
package com.pelvino.android.commons.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import uk.co.senab.photoview.PhotoView;
import com.pelvino.android.commons.AppResources;
import com.pelvino.android.commons.injection.DaggerHelper;

public class ImageViewerFullscreenActivity extends Activity {
    private PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.Layout.image_viewer_fullscreen);

        photoView = (PhotoView) findViewById(AppResources.Id.image_view);

        String path = getIntent().getStringExtra("INTENT_PARAM_PATH");

        // Without a path there is nothing to load, so the user sees a short toast and the activity
        // closes; the return keeps the loader from being called with null.
        if (path == null) {
            Toast.makeText(this, "Problems loading the image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        DaggerHelper.getAppComponent(this).getImageLoader().loadImage(photoView, path);
    }
}
