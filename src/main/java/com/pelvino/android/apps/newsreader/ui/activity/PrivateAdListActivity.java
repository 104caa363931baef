/*
 * Screen that shows the private ads layout and inherits everything else from BaseNewsAppActivity.
 */
package com.pelvino.android.apps.newsreader.ui.activity;

import com.pelvino.android.app.R;

public class PrivateAdListActivity extends BaseNewsAppActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_private_ads;
    }
}
