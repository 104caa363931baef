package com.pelvino.android.commons.injection.modules;

import android.app.Activity;
import android.content.Context;

import com.pelvino.android.commons.injection.annotations.ActivityContext;

/**
 * A module to wrap the Activity state and expose it to the graph.
 */
public class ActivityModule {
	private Activity activity;

	public ActivityModule(Activity activity) {
		// The activity is held for the module's lifetime, so the module must not outlive it.
		this.activity = activity;
	}

	/**
	 * Expose the activity to dependents in the graph.
	 */
	@ActivityContext
	Context provideContext() {
		// The same instance is returned as both Context and Activity.
		return activity;
	}

	Activity provideActivity() {
		return activity;
	}

}
