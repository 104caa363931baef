/*
 * Static setters that assign the two package-private dependencies of SourceInfoListFragment from
 * outside its instance; both must be set before onActivityCreated reads them.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;

public final class SourceInfoListFragmentInjector {
    public static void setAppConfigControl(SourceInfoListFragment fragment, AppConfigControl appConfigControl) {
        fragment.appConfigControl = appConfigControl;

    }

    /**
     * In admin mode onActivityCreated replaces the repository set here with the category holder.
     */
    public static void setSourceInfoRepository(SourceInfoListFragment fragment, SourceInfoRepository sourceInfoRepository) {
        fragment.sourceInfoRepository = sourceInfoRepository;
    }
}
