/*
 * Static entry points that return Glide's request manager typed as NewsAppGlideRequestManager, so
 * callers reach its narrowed load and as methods. Each overload forwards to the matching
 * Glide.with and casts; the cast throws ClassCastException unless Glide builds that manager type.
 * Java picks the overload by the argument's static type.
 */
package com.pelvino.android.apps.newsreader.ui.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

public final class NewsAppGlide {

	public static NewsAppGlideRequestManager with(Context context) {
		return (NewsAppGlideRequestManager) Glide.with(context);
	}

	public static NewsAppGlideRequestManager with(Activity activity) {
		return (NewsAppGlideRequestManager) Glide.with(activity);
	}

	public static NewsAppGlideRequestManager with(FragmentActivity activity) {
		return (NewsAppGlideRequestManager) Glide.with(activity);

	}

	public static NewsAppGlideRequestManager with(View view) {
		return (NewsAppGlideRequestManager) Glide.with(view);
	}

}
