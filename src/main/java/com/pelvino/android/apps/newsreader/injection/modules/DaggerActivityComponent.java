/*
 * Implements ActivityComponent by copying dependencies out of an application-level
 * NewsAppComponent into each activity or fragment passed to it. Each public inject overload
 * forwards to a private injectX method. That method asks the component for each needed control or
 * SharedPreferences, rejects a null answer through Preconditions.checkNotNull, and passes the
 * value to a static setter on that class's Injector helper. The Builder must receive a
 * NewsAppComponent before build(), and that reference is the only state kept. Ten overloads have
 * no body because their classes take nothing from this component.
 */
package com.pelvino.android.apps.newsreader.injection.modules;

import com.pelvino.android.apps.newsreader.ui.activity.AboutActivity;
import com.pelvino.android.apps.newsreader.ui.activity.ArticleDetailActivity;
import com.pelvino.android.apps.newsreader.ui.activity.ArticleDetailActivityInjector;
import com.pelvino.android.apps.newsreader.ui.activity.ArticleDetailWebViewActivity;
import com.pelvino.android.apps.newsreader.ui.activity.BaseNewsAppActivity;
import com.pelvino.android.apps.newsreader.ui.activity.CountryPickerActivity;
import com.pelvino.android.apps.newsreader.ui.activity.CountryPickerActivityInjector;
import com.pelvino.android.apps.newsreader.ui.activity.EditAppConfigSourceActivity;
import com.pelvino.android.apps.newsreader.ui.activity.EditAppConfigSourceActivityInjector;
import com.pelvino.android.apps.newsreader.ui.activity.EditConfigSourceActivity;
import com.pelvino.android.apps.newsreader.ui.activity.EditConfigSourceActivityInjector;
import com.pelvino.android.apps.newsreader.ui.activity.MainActivity;
import com.pelvino.android.apps.newsreader.ui.activity.MainActivityInjector;
import com.pelvino.android.apps.newsreader.ui.activity.NewsAppNavigationActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderImageViewerFullscreenActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSettingsActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSplashScreenActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSplashScreenActivityInjector;
import com.pelvino.android.apps.newsreader.ui.activity.PrivateAdListActivity;
import com.pelvino.android.apps.newsreader.ui.activity.ReadLaterListActivity;
import com.pelvino.android.apps.newsreader.ui.activity.SearchArticlesActivity;
import com.pelvino.android.apps.newsreader.ui.activity.SettingsActivity;
import com.pelvino.android.apps.newsreader.ui.activity.SourceInfoAdminListActivity;
import com.pelvino.android.apps.newsreader.ui.activity.SourceInfoAdminListActivityInjector;
import com.pelvino.android.apps.newsreader.ui.activity.SourceInfoListActivity;
import com.pelvino.android.apps.newsreader.ui.activity.SourceInfoListActivityInjector;
import com.pelvino.android.apps.newsreader.ui.fragment.ArticleOfflineDetailFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.ArticlesFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.ArticlesFragmentInjector;
import com.pelvino.android.apps.newsreader.ui.fragment.BaseArticleDetailFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.BaseArticleDetailFragmentInjector;
import com.pelvino.android.apps.newsreader.ui.fragment.CountryPickerFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.CountryPickerFragmentInjector;
import com.pelvino.android.apps.newsreader.ui.fragment.NewsAppPrivateAdsFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.NewsAppPrivateAdsFragmentInjector;
import com.pelvino.android.apps.newsreader.ui.fragment.NewsReaderAboutFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.NewsReaderAboutFragmentInjector;
import com.pelvino.android.apps.newsreader.ui.fragment.NewsReaderSettingsFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.NewsReaderSettingsFragmentInjector;
import com.pelvino.android.apps.newsreader.ui.fragment.PrivateAdsFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.PrivateAdsFragmentInjector;
import com.pelvino.android.apps.newsreader.ui.fragment.SearchArticlesFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.SearchArticlesFragmentInjector;
import com.pelvino.android.apps.newsreader.ui.fragment.SourceInfoListFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.SourceInfoListFragmentInjector;
import com.pelvino.android.commons.injection.modules.ActivityModule;

import dagger.internal.Preconditions;

public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Source of every injected value; the Builder sets it once and it is never replaced. Nothing
     * fetched from it is cached, so each inject call reads the component afresh.
     */
    private final NewsAppComponent newsAppComponent;

    /**
     * Private so instances come only from Builder.build(), which has already checked that the
     * component was set.
     */
    private DaggerActivityComponent(NewsAppComponent newsAppComponent) {
        this.newsAppComponent = newsAppComponent;
    }

    /**
     * Callers chain newsAppComponent(...) and then build(); activityModule(...) is optional and
     * has no effect.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The public overloads below only delegate. Java binds an ordinary call to one of them from
     * the argument's static type at compile time, while DaggerHelper chooses one reflectively from
     * the runtime class.
     */
    @Override
    public void inject(ArticleDetailActivity articleDetailActivity) {
        injectArticleDetailActivity(articleDetailActivity);
    }

    @Override
    public void inject(CountryPickerActivity countryPickerActivity) {
        injectCountryPickerActivity(countryPickerActivity);
    }

    @Override
    public void inject(EditAppConfigSourceActivity editAppConfigSourceActivity) {
        injectEditAppConfigSourceActivity(editAppConfigSourceActivity);
    }

    @Override
    public void inject(EditConfigSourceActivity editConfigSourceActivity) {
        injectEditConfigSourceActivity(editConfigSourceActivity);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    @Override
    public void inject(NewsReaderSplashScreenActivity newsReaderSplashScreenActivity) {
        injectNewsReaderSplashScreenActivity(newsReaderSplashScreenActivity);
    }

    @Override
    public void inject(SourceInfoAdminListActivity sourceInfoAdminListActivity) {
        injectSourceInfoAdminListActivity(sourceInfoAdminListActivity);
    }

    @Override
    public void inject(SourceInfoListActivity sourceInfoListActivity) {
        injectSourceInfoListActivity(sourceInfoListActivity);
    }

    @Override
    public void inject(ArticleOfflineDetailFragment articleOfflineDetailFragment) {
        injectArticleOfflineDetailFragment(articleOfflineDetailFragment);
    }

    @Override
    public void inject(SearchArticlesFragment searchArticlesFragment) {
        injectSearchArticlesFragment(searchArticlesFragment);
    }

    @Override
    public void inject(NewsReaderSettingsFragment newsReaderSettingsFragment) {
        injectNewsReaderSettingsFragment(newsReaderSettingsFragment);
    }

    @Override
    public void inject(ArticlesFragment articlesFragment) {
        injectArticlesFragment(articlesFragment);
    }

    @Override
    public void inject(CountryPickerFragment countryPickerFragment) {
        injectCountryPickerFragment(countryPickerFragment);
    }

    @Override
    public void inject(NewsReaderAboutFragment newsReaderAboutFragment) {
        injectNewsReaderAboutFragment(newsReaderAboutFragment);
    }

    @Override
    public void inject(BaseArticleDetailFragment baseArticleDetailFragment) {
        injectBaseArticleDetailFragment(baseArticleDetailFragment);
    }

    @Override
    public void inject(NewsAppPrivateAdsFragment newsAppPrivateAdsFragment) {
        injectNewsAppPrivateAdsFragment(newsAppPrivateAdsFragment);
    }

    @Override
    public void inject(PrivateAdsFragment privateAdsFragment) {
        injectPrivateAdsFragment(privateAdsFragment);
    }

    @Override
    public void inject(SourceInfoListFragment sourceInfoListFragment) {
        injectSourceInfoListFragment(sourceInfoListFragment);
    }

    /**
     * Supplies SharedPreferences plus the articles and source-info controls. Each getter's result
     * is checked before its setter runs. If NewsAppComponent returns null, checkNotNull throws
     * NullPointerException with the given message; setters earlier in the method have already been
     * applied and later ones are skipped.
     */
    private ArticleDetailActivity injectArticleDetailActivity(ArticleDetailActivity instance) {
        ArticleDetailActivityInjector.setSharedPreferences(instance, Preconditions.checkNotNull(newsAppComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        ArticleDetailActivityInjector.setArticlesControl(instance, Preconditions.checkNotNull(newsAppComponent.getArticlesControl(), "Cannot return null from a non-@Nullable component method"));
        ArticleDetailActivityInjector.setSourceInfoControl(instance, Preconditions.checkNotNull(newsAppComponent.getSourceInfoControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Needs only the app config control.
     */
    private CountryPickerActivity injectCountryPickerActivity(CountryPickerActivity instance) {
        CountryPickerActivityInjector.setAppConfigControl(instance, Preconditions.checkNotNull(newsAppComponent.getAppConfigControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Gets the app config control and then the news reader control; a null from either getter
     * aborts injection at that step.
     */
    private EditAppConfigSourceActivity injectEditAppConfigSourceActivity(EditAppConfigSourceActivity instance) {
        EditAppConfigSourceActivityInjector.setAppConfigControl(instance, Preconditions.checkNotNull(newsAppComponent.getAppConfigControl(), "Cannot return null from a non-@Nullable component method"));
        EditAppConfigSourceActivityInjector.setNewsReaderControl(instance, Preconditions.checkNotNull(newsAppComponent.getNewsReaderControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Source info is set before app config, so if getSourceInfoControl() returns null the activity
     * is left with neither.
     */
    private EditConfigSourceActivity injectEditConfigSourceActivity(EditConfigSourceActivity instance) {
        EditConfigSourceActivityInjector.setSourceInfoControl(instance, Preconditions.checkNotNull(newsAppComponent.getSourceInfoControl(), "Cannot return null from a non-@Nullable component method"));
        EditConfigSourceActivityInjector.setAppConfigControl(instance, Preconditions.checkNotNull(newsAppComponent.getAppConfigControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Receives three controls in the order source info, news reader, app config. A null from
     * getAppConfigControl() leaves the activity with the first two already set.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
        MainActivityInjector.setSourceInfoControl(instance, Preconditions.checkNotNull(newsAppComponent.getSourceInfoControl(), "Cannot return null from a non-@Nullable component method"));
        MainActivityInjector.setNewsReaderControl(instance, Preconditions.checkNotNull(newsAppComponent.getNewsReaderControl(), "Cannot return null from a non-@Nullable component method"));
        MainActivityInjector.setAppConfigControl(instance, Preconditions.checkNotNull(newsAppComponent.getAppConfigControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Gets the news reader and app config controls plus SharedPreferences. ArticleDetailActivity
     * is the only other class that receives SharedPreferences from this component.
     */
    private NewsReaderSplashScreenActivity injectNewsReaderSplashScreenActivity(NewsReaderSplashScreenActivity instance) {
        NewsReaderSplashScreenActivityInjector.setNewsReaderControl(instance, Preconditions.checkNotNull(newsAppComponent.getNewsReaderControl(), "Cannot return null from a non-@Nullable component method"));
        NewsReaderSplashScreenActivityInjector.setAppConfigControl(instance, Preconditions.checkNotNull(newsAppComponent.getAppConfigControl(), "Cannot return null from a non-@Nullable component method"));
        NewsReaderSplashScreenActivityInjector.setSharedPreferences(instance, Preconditions.checkNotNull(newsAppComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Receives the news reader and app config controls but, unlike SourceInfoListActivity, not the
     * source info control.
     */
    private SourceInfoAdminListActivity injectSourceInfoAdminListActivity(SourceInfoAdminListActivity instance) {
        SourceInfoAdminListActivityInjector.setNewsReaderControl(instance, Preconditions.checkNotNull(newsAppComponent.getNewsReaderControl(), "Cannot return null from a non-@Nullable component method"));
        SourceInfoAdminListActivityInjector.setAppConfigControl(instance, Preconditions.checkNotNull(newsAppComponent.getAppConfigControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the source info control is needed.
     */
    private SourceInfoListActivity injectSourceInfoListActivity(SourceInfoListActivity instance) {
        SourceInfoListActivityInjector.setSourceInfoControl(instance, Preconditions.checkNotNull(newsAppComponent.getSourceInfoControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Uses BaseArticleDetailFragmentInjector rather than a class-specific injector, so it receives
     * the same pair as injectBaseArticleDetailFragment: getNewsReaderControl() as news update
     * manager and getArticlesControl() as article repository. A member added to the base
     * fragment's method is not picked up here automatically.
     */
    private ArticleOfflineDetailFragment injectArticleOfflineDetailFragment(ArticleOfflineDetailFragment instance) {
        BaseArticleDetailFragmentInjector.injectNewsUpdateManager(instance, Preconditions.checkNotNull(newsAppComponent.getNewsReaderControl(), "Cannot return null from a non-@Nullable component method"));
        BaseArticleDetailFragmentInjector.injectArticleRepository(instance, Preconditions.checkNotNull(newsAppComponent.getArticlesControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The injector names differ from the component getters: the articles control is passed as the
     * article repository and the news reader control as the news update manager.
     */
    private SearchArticlesFragment injectSearchArticlesFragment(SearchArticlesFragment instance) {
        SearchArticlesFragmentInjector.injectArticleRepository(instance, Preconditions.checkNotNull(newsAppComponent.getArticlesControl(), "Cannot return null from a non-@Nullable component method"));
        SearchArticlesFragmentInjector.injectNewsUpdateManager(instance, Preconditions.checkNotNull(newsAppComponent.getNewsReaderControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Passes the app config control and, as news update manager, the news reader control.
     */
    private NewsReaderSettingsFragment injectNewsReaderSettingsFragment(NewsReaderSettingsFragment instance) {
        NewsReaderSettingsFragmentInjector.injectAppConfigControl(instance, Preconditions.checkNotNull(newsAppComponent.getAppConfigControl(), "Cannot return null from a non-@Nullable component method"));
        NewsReaderSettingsFragmentInjector.injectNewsUpdateManager(instance, Preconditions.checkNotNull(newsAppComponent.getNewsReaderControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The widest injection in this class: four getters, each null-checked just before its injector
     * call, with the source info control passed as the source info repository.
     */
    private ArticlesFragment injectArticlesFragment(ArticlesFragment instance) {
        ArticlesFragmentInjector.injectNewsUpdateManager(instance, Preconditions.checkNotNull(newsAppComponent.getNewsReaderControl(), "Cannot return null from a non-@Nullable component method"));
        ArticlesFragmentInjector.injectArticleRepository(instance, Preconditions.checkNotNull(newsAppComponent.getArticlesControl(), "Cannot return null from a non-@Nullable component method"));
        ArticlesFragmentInjector.injectSourceInfoRepository(instance, Preconditions.checkNotNull(newsAppComponent.getSourceInfoControl(), "Cannot return null from a non-@Nullable component method"));
        ArticlesFragmentInjector.injectAppConfigControl(instance, Preconditions.checkNotNull(newsAppComponent.getAppConfigControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * One dependency, the app config control.
     */
    private CountryPickerFragment injectCountryPickerFragment(CountryPickerFragment instance) {
        CountryPickerFragmentInjector.injectAppConfigControl(instance, Preconditions.checkNotNull(newsAppComponent.getAppConfigControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Like CountryPickerFragment, needs only the app config control.
     */
    private NewsReaderAboutFragment injectNewsReaderAboutFragment(NewsReaderAboutFragment instance) {
        NewsReaderAboutFragmentInjector.injectAppConfigControl(instance, Preconditions.checkNotNull(newsAppComponent.getAppConfigControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Same two calls as injectArticleOfflineDetailFragment: the news reader control fills the
     * update-manager slot and the articles control fills the repository slot.
     */
    private BaseArticleDetailFragment injectBaseArticleDetailFragment(BaseArticleDetailFragment instance) {
        BaseArticleDetailFragmentInjector.injectNewsUpdateManager(instance, Preconditions.checkNotNull(newsAppComponent.getNewsReaderControl(), "Cannot return null from a non-@Nullable component method"));
        BaseArticleDetailFragmentInjector.injectArticleRepository(instance, Preconditions.checkNotNull(newsAppComponent.getArticlesControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * First fills the app config slot through PrivateAdsFragmentInjector, the same call
     * injectPrivateAdsFragment makes. It then fills its own data manager slot through
     * NewsAppPrivateAdsFragmentInjector. Both values come from getAppConfigControl(), which is
     * called twice; whether the two slots hold one object depends on how NewsAppComponent provides
     * it.
     */
    private NewsAppPrivateAdsFragment injectNewsAppPrivateAdsFragment(NewsAppPrivateAdsFragment instance) {
        PrivateAdsFragmentInjector.injectAppConfigControl(instance, Preconditions.checkNotNull(newsAppComponent.getAppConfigControl(), "Cannot return null from a non-@Nullable component method"));
        NewsAppPrivateAdsFragmentInjector.injectDataManager(instance, Preconditions.checkNotNull(newsAppComponent.getAppConfigControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the app config control; NewsAppPrivateAdsFragment repeats this call before adding its
     * data manager.
     */
    private PrivateAdsFragment injectPrivateAdsFragment(PrivateAdsFragment instance) {
        PrivateAdsFragmentInjector.injectAppConfigControl(instance, Preconditions.checkNotNull(newsAppComponent.getAppConfigControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Receives the app config control and, as source info repository, the source info control.
     */
    private SourceInfoListFragment injectSourceInfoListFragment(SourceInfoListFragment instance) {
        SourceInfoListFragmentInjector.setAppConfigControl(instance, Preconditions.checkNotNull(newsAppComponent.getAppConfigControl(), "Cannot return null from a non-@Nullable component method"));
        SourceInfoListFragmentInjector.setSourceInfoRepository(instance, Preconditions.checkNotNull(newsAppComponent.getSourceInfoControl(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * This overload and the nine after it have empty bodies: their classes receive nothing here.
     * They exist so DaggerHelper's exact-class reflective lookup finds a method instead of failing
     * with NoSuchMethodException.
     */
    @Override
    public void inject(AboutActivity aboutActivity) {

    }

    @Override
    public void inject(ArticleDetailWebViewActivity articleDetailWebViewActivity) {

    }

    /**
     * A call made through a BaseNewsAppActivity-typed reference binds to this empty overload even
     * if the object's class has a populated one, because overloads are chosen by static type.
     */
    @Override
    public void inject(BaseNewsAppActivity baseNewsAppActivity) {

    }

    @Override
    public void inject(NewsAppNavigationActivity newsAppNavigationActivity) {

    }

    @Override
    public void inject(NewsReaderImageViewerFullscreenActivity newsReaderImageViewerFullscreenActivity) {

    }

    @Override
    public void inject(NewsReaderSettingsActivity newsReaderSettingsActivity) {

    }

    @Override
    public void inject(PrivateAdListActivity privateAdListActivity) {

    }

    @Override
    public void inject(ReadLaterListActivity readLaterListActivity) {

    }

    @Override
    public void inject(SearchArticlesActivity searchArticlesActivity) {

    }

    @Override
    public void inject(SettingsActivity settingsActivity) {

    }

    /**
     * Collects the single required input; a new Builder starts with no component set.
     */
    public static final class Builder {
        private NewsAppComponent newsAppComponent;

        private Builder() {
        }

        /**
         * The module is null-checked and then discarded; no injection in this class reads from it.
         */
        @Deprecated
        public Builder activityModule(ActivityModule activityModule) {
            Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * A null argument fails immediately with NullPointerException; calling this again replaces
         * the earlier component.
         */
        public Builder newsAppComponent(NewsAppComponent component) {
            this.newsAppComponent = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Throws IllegalStateException if newsAppComponent(...) was never called; each call
         * returns a new component wrapping the same reference.
         */
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(newsAppComponent, NewsAppComponent.class);
            return new DaggerActivityComponent(newsAppComponent);
        }
    }
}
