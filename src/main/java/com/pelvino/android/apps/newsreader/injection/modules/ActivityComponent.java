/*
 * Lists every activity and fragment that can receive dependencies at activity level, with one
 * inject overload per concrete class. DaggerActivityComponent implements it by pulling shared
 * controls and SharedPreferences out of NewsAppComponent and handing them to each class's
 * injector. DaggerHelper picks the overload at run time from the target object's exact class. That
 * lookup does not match superclasses, so a class injected through DaggerHelper needs its own entry
 * here even when it has nothing to receive; ten of the entries have empty bodies in the
 * implementation.
 */
package com.pelvino.android.apps.newsreader.injection.modules;

import com.pelvino.android.apps.newsreader.ui.activity.AboutActivity;
import com.pelvino.android.apps.newsreader.ui.activity.ArticleDetailActivity;
import com.pelvino.android.apps.newsreader.ui.activity.ArticleDetailWebViewActivity;
import com.pelvino.android.apps.newsreader.ui.activity.BaseNewsAppActivity;
import com.pelvino.android.apps.newsreader.ui.activity.CountryPickerActivity;
import com.pelvino.android.apps.newsreader.ui.activity.EditAppConfigSourceActivity;
import com.pelvino.android.apps.newsreader.ui.activity.EditConfigSourceActivity;
import com.pelvino.android.apps.newsreader.ui.activity.MainActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsAppNavigationActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderImageViewerFullscreenActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSettingsActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSplashScreenActivity;
import com.pelvino.android.apps.newsreader.ui.activity.PrivateAdListActivity;
import com.pelvino.android.apps.newsreader.ui.activity.ReadLaterListActivity;
import com.pelvino.android.apps.newsreader.ui.activity.SearchArticlesActivity;
import com.pelvino.android.apps.newsreader.ui.activity.SettingsActivity;
import com.pelvino.android.apps.newsreader.ui.activity.SourceInfoAdminListActivity;
import com.pelvino.android.apps.newsreader.ui.activity.SourceInfoListActivity;
import com.pelvino.android.apps.newsreader.ui.fragment.ArticleOfflineDetailFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.ArticlesFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.BaseArticleDetailFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.CountryPickerFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.NewsAppPrivateAdsFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.NewsReaderAboutFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.NewsReaderSettingsFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.PrivateAdsFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.SearchArticlesFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.SourceInfoListFragment;
import com.pelvino.android.commons.injection.annotations.PerActivity;

/**
 * The scope annotation sits on the interface, but the implementation keeps no scoped instances:
 * each injection asks NewsAppComponent again for every value it hands out.
 */
@PerActivity
public interface ActivityComponent {
    void inject(NewsAppNavigationActivity newsAppNavigationActivity);

    /**
     * BaseNewsAppActivity gets no members from this component; the call is accepted and does
     * nothing.
     */
    void inject(BaseNewsAppActivity baseNewsAppActivity);

    void inject(EditConfigSourceActivity editConfigSourceActivity);

    void inject(NewsReaderSettingsActivity newsReaderSettingsActivity);

    void inject(PrivateAdListActivity privateAdListActivity);

    void inject(SourceInfoAdminListActivity sourceInfoAdminListActivity);

    void inject(ArticleDetailActivity articleDetailActivity);

    void inject(EditAppConfigSourceActivity editAppConfigSourceActivity);

    void inject(NewsReaderSplashScreenActivity newsReaderSplashScreenActivity);

    void inject(SourceInfoListActivity sourceInfoListActivity);

    void inject(CountryPickerActivity countryPickerActivity);

    void inject(MainActivity mainActivity);

    void inject(ReadLaterListActivity readLaterListActivity);

    void inject(SettingsActivity settingsActivity);

    void inject(ArticleDetailWebViewActivity articleDetailWebViewActivity);

    void inject(NewsReaderImageViewerFullscreenActivity newsReaderImageViewerFullscreenActivity);

    void inject(SearchArticlesActivity searchArticlesActivity);

    void inject(AboutActivity aboutActivity);

    /**
     * Fragment overloads start here; DaggerHelper.inject(Fragment) reaches them through the
     * hosting activity, so the fragment must already be attached when it is injected.
     */
    void inject(ArticleOfflineDetailFragment articleOfflineDetailFragment);

    void inject(SearchArticlesFragment searchArticlesFragment);

    void inject(NewsAppPrivateAdsFragment newsAppPrivateAdsFragment);

    void inject(SourceInfoListFragment sourceInfoListFragment);

    void inject(PrivateAdsFragment privateAdsFragment);

    void inject(CountryPickerFragment countryPickerFragment);

    /**
     * The same two members, news update manager and article repository, are also given to
     * ArticleOfflineDetailFragment, whose implementation reuses this fragment's injector.
     */
    void inject(BaseArticleDetailFragment baseArticleDetailFragment);

    void inject(NewsReaderAboutFragment newsReaderAboutFragment);

    /**
     * ArticlesFragment receives the most dependencies, four: the news reader, articles, source
     * info and app config controls.
     */
    void inject(ArticlesFragment articlesFragment);

    void inject(NewsReaderSettingsFragment newsReaderSettingsFragment);

}
