package com.pelvino.android.apps.newsreader.ui.activity;

import android.os.Bundle;

import com.pelvino.android.app.R;
import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;

/**
 * Hosts CountryPickerFragment, which reads this screen's "EXTRA_AUTO_PICK_COUNTRY" and
 * "EXTRA_SCREENSHOT_COUNTRY" extras and answers the caller's request (112) by finishing it with
 * RESULT_OK once a country is stored. Leaving without a pick answers RESULT_CANCELED.
 */
public class CountryPickerActivity extends BaseNewsAppActivity {

    /**
     * Package-private so CountryPickerActivityInjector can set it during DaggerHelper.inject.
     */
    AppConfigControl appConfigControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection follows super.onCreate, so base class setup cannot use the field.
        DaggerHelper.inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_country_picker;
    }
}
