package com.pelvino.android.commons.ui.fragment;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.text.TextUtils;

import com.pelvino.android.commons.R;

/**
 * Base for preference screens built from the XML resource a subclass names. bindSummaryToValue
 * keeps a summary showing the current value.
 */
public abstract class SummaryPreferenceFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(getPreferencesResId());
	}

	/**
	 * One static listener is shared by every bound preference. It keeps no state of its own.
	 */
	static private Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object value) {
			final String stringValue = value.toString();

			if (preference instanceof ListPreference) {
				// For list preferences, look up the correct display value in the preference's 'entries' list.
				ListPreference listPreference = (ListPreference) preference;
				// The index is -1 when the value is not in entryValues; the summary is then
				// cleared.
				int index = listPreference.findIndexOfValue(stringValue);
				// Set the summary to reflect the new value.
				preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
			} else if (preference instanceof RingtonePreference) {
				// For ringtone preferences, look up the correct display value using RingtoneManager.
				if (TextUtils.isEmpty(stringValue)) {
					// Empty values correspond to 'silent' (no ringtone).
					preference.setSummary(R.string.pref_ringtone_silent);
				} else {
					Ringtone ringtone = RingtoneManager.getRingtone(
							preference.getContext(), Uri.parse(stringValue));

					if (ringtone == null) {
						// Clear the summary if there was a lookup error.
						preference.setSummary(null);
					} else {
						// Set the summary to reflect the new ringtone display name.
						String name = ringtone.getTitle(preference.getContext());
						preference.setSummary(name);
					}
				}
			} else {
				// For all other preferences, set the summary to the value's simple string representation.
				preference.setSummary(stringValue);
			}
			// Returning true lets the new value be stored.
			return true;
		}
	};

	/**
	 * Call this after the preferences have been added. The stored value is read as a string, with
	 * "" as the default.
	 */
	public static void bindSummaryToValue(Preference preference) {
		preference.setOnPreferenceChangeListener(changeListener);
		// Invokes the listener once right away, so the summary reflects the stored value before
		// any change.
		changeListener.onPreferenceChange(preference, PreferenceManager
				.getDefaultSharedPreferences(preference.getContext())
				.getString(preference.getKey(), ""));
	}

	protected abstract int getPreferencesResId();
}
