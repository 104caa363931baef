package com.pelvino.android.apps.newsreader.ui.activity;

import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.ui.ads.NewsAdHelper;
import com.pelvino.android.commons.ui.activity.BaseActivity;
import com.pelvino.android.commons.ui.helper.AdHelper;

/**
 * Base for the news reader's screens without a drawer: they get the news ad setup of the drawer
 * screens, outside list-screen mode.
 */
public abstract class BaseNewsAppActivity extends BaseActivity {

    @Override
    protected AdHelper createHelper() {
        // Each activity gets a new helper.
        final NewsAdHelper delegate = new NewsAdHelper(this);
        // The disabled flag is read once here, so a later change only affects screens created
        // afterwards.
        delegate.setAppDisabled(DaggerHelper.getNewsAppComponent(this).getAppConfigControl().isAppDisabled());
        return delegate;
    }
}
