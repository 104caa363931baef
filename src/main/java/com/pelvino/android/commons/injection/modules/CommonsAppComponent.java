/*
 * Declares the shared objects that the application-wide injection graph exposes: analytics
 * tracker, context, application, preferences, colorizer, image loader, persistence, speech and
 * private ads, plus field injection into an application of type A. Code reaches it through
 * DaggerHelper.getAppComponent.
 */
package com.pelvino.android.commons.injection.modules;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.Tracker;
import com.pelvino.android.commons.CommonsApplication;
import com.pelvino.android.commons.GsonPreferenceStore;
import com.pelvino.android.commons.PreferencesHolder;
import com.pelvino.android.commons.TextToSpeechHelper;
import com.pelvino.android.commons.ads.PrivateAdsManager;
import com.pelvino.android.commons.injection.annotations.ApplicationContext;
import com.pelvino.android.commons.ui.helper.ColorHelper;
import com.pelvino.android.commons.ui.util.ImageLoader;

public interface CommonsAppComponent<A extends CommonsApplication> {

	Tracker getGoogleAnalyticsTracker();

	/**
	 * The qualifier separates this application Context from any Context bound under
	 * ActivityContext.
	 */
	@ApplicationContext
	Context getContext();

	Application getApplication();

	SharedPreferences getSharedPreferences();

	ColorHelper getColorizer();

	PreferencesHolder getPreferencesHolder();

	ImageLoader getImageLoader();

	GsonPreferenceStore getPersister();

	TextToSpeechHelper getSpeechManager();

	PrivateAdsManager getPrivateAdsManager();

	/**
	 * Fills the injected fields of the given application subclass.
	 */
	void inject(A application);

}
