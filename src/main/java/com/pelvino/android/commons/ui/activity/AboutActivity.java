/*
 * Screen that adds nothing to BaseActivity beyond showing the activity_about layout.
 */
package com.pelvino.android.commons.ui.activity;

import com.pelvino.android.commons.AppResources;

public class AboutActivity extends BaseActivity {

	@Override
	protected int getLayoutResId() {
		return AppResources.Layout.activity_about;
	}

}
