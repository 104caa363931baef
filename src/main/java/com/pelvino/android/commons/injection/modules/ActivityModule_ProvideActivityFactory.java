/*
 * Factory that returns the Activity held by one ActivityModule, asking the module again on every
 * get call.
 */
package com.pelvino.android.commons.injection.modules;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivityFactory implements Factory<Activity> {
	private final ActivityModule module;

	public ActivityModule_ProvideActivityFactory(ActivityModule module) {
		this.module = module;
	}

	@Override
	public Activity get() {
		// Delegates to the static proxy so the null check lives in one place.
		return proxyProvideActivity(module);
	}

	public static ActivityModule_ProvideActivityFactory create(ActivityModule module) {
		return new ActivityModule_ProvideActivityFactory(module);
	}

	public static Activity proxyProvideActivity(ActivityModule instance) {
		// Throws NullPointerException with this message if the module returns null, because the
		// provider is not marked nullable.
		return Preconditions.checkNotNull(
				instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
