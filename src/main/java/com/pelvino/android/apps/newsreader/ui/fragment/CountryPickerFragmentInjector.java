/*
 * Writes the given AppConfigControl into a CountryPickerFragment's field by plain assignment, with
 * no null check.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;

public final class CountryPickerFragmentInjector {
    public static void injectAppConfigControl(CountryPickerFragment instance, AppConfigControl appConfigControl) {
        instance.appConfigControl = appConfigControl;
    }
}
