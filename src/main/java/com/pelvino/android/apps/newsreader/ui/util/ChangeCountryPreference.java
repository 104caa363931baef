/*
 * Preference row that shows the configured country's localized name and its flag image. onBindView
 * reads the category from the app config, finds the flag and title views in the freshly bound row
 * and hands them to showCountry. showCountry writes to those two view fields, so it works only
 * after onBindView has set them; called earlier it dereferences null.
 */
package com.pelvino.android.apps.newsreader.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvino.android.apps.newsreader.NewsAppType;
import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.res.R;

import java.util.Locale;

public class ChangeCountryPreference extends Preference {

	/**
	 * Reassigned on every bind to the view of the current row, and the flag load's callback writes
	 * to it when the image arrives.
	 */
	private ImageView flagView;
	private TextView countryNameView;
	
	public ChangeCountryPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// The widget layout must hold a view with id flag, which onBindView looks up on every
		// bind.
		setWidgetLayoutResource(R.layout.pref_change_country_preference);
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		final Context context = getContext();
		final AppConfigControl appConfigControl = DaggerHelper.getNewsAppComponent(context).getAppConfigControl(); 
		// The category string is used as the country code for both the name and the flag.
		final String country = appConfigControl.getCategory();
		flagView = (ImageView) view.findViewById(R.id.flag);
		countryNameView = (TextView) view.findViewById(android.R.id.title);
		showCountry(context, country, context.getResources().getDimensionPixelSize(
				R.dimen.logo_flag_settings_size));
	}
	
	public void showCountry(final Context context, final String country, final int flagSize) {
		final NewsAppType type = NewsAppType.getCurrent(context);
		// Only the N_COUNTRY_READER and TECH_NEWS app types show a country; for any other type the
		// row is left as bound.
		if (!NewsAppType.N_COUNTRY_READER.equals(type) && !NewsAppType.TECH_NEWS.equals(type)) {
			return;
		}
		// A null or empty country skips every update, so name and flag keep their previous state.
		if (!TextUtils.isEmpty(country)) {
			// The resource name is built from the lowercased code, so "DE" gives "country_de";
			// Locale.ENGLISH keeps that result the same on devices with a Turkish or other locale.
			final String countryName = AppUtils.getStringByUri(context, "country_" + country.toLowerCase(Locale.ENGLISH));
			countryNameView.setText(countryName);
			countryNameView.invalidate();
			countryNameView.setVisibility(View.VISIBLE);
			ViewCompat.setElevation(flagView, context.getResources().getDimension(
					R.dimen.logo_flag_elevation));
			final AppConfigControl appConfigControl = DaggerHelper.getNewsAppComponent(context).getAppConfigControl();
			// The flag loads asynchronously with corners rounded by a dimension resource; the view
			// becomes visible only once the image is ready, so a failed load leaves it unchanged.
			NewsAppGlide.with(getContext()).load(appConfigControl.getFlagUrl(country))
					.transform(new RoundedCorners(context.getResources()
							.getDimensionPixelSize(R.dimen.logo_flag_corner_radius))).into(new SimpleTarget<Drawable>() {
								@Override
								public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
									flagView.setImageDrawable(resource);
									flagView.setVisibility(View.VISIBLE);
								}
					}
					);
		}
	}

}
