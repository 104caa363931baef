/*
 * Shows a list of countries the user can pick one from. The list can also pick a country on its
 * own, from a screenshot extra or from the phone's SIM or network country. onActivityCreated sets
 * up the RecyclerView and CountryAdapter, works out preferredCountry from the launching intent,
 * and starts loadCountries. loadCountries reads codes from AppConfigControl on a background
 * thread. It then either auto-selects the preferred code or fills the adapter with sorted (code,
 * name) pairs. Confirming with the done action, or an auto-match, goes through selectCountry. That
 * method stores the code, returns RESULT_OK and finishes the host activity.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.crashlytics.android.answers.CustomEvent;
import com.pelvino.android.apps.newsreader.NewsAppType;
import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.ui.adapter.CountryAdapter;
import com.pelvino.android.commons.ui.activity.BaseActivity;
import com.pelvino.android.commons.ui.fragment.FilterableBaseFragment;
import com.pelvino.android.commons.ui.util.ViewStateAsyncTask;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.res.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class CountryPickerFragment extends FilterableBaseFragment {

    /**
     * Filled by DaggerHelper.inject in onActivityCreated. It must not be used before then,
     * including by the load task.
     */
    @Inject AppConfigControl appConfigControl;

    /**
     * Read once in onActivityCreated. It switches both the loaded data shape and the sort order to
     * the ADMIN variant.
     */
    private NewsAppType appType;

    private CountryAdapter adapter;
    /**
     * Holds the running load so a new load or onDestroyView can cancel it.
     */
    private AsyncTask loadTask;
    /**
     * When non-null, the first loaded code equal to it, ignoring case, is selected at once and the
     * list is never shown.
     */
    private String preferredCountry;

    public CountryPickerFragment() {
        // setHasOptionsMenu is needed for the framework to call onCreateOptionsMenu and
        // onPrepareOptionsMenu on this fragment.
        super(R.layout.commons_recyclerview);
        setHasOptionsMenu(true);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a BaseActivity; any other activity fails this cast with a
        // ClassCastException.
        BaseActivity context = (BaseActivity) getActivity();
        // Injection has to happen before loadCountries, whose background step reads
        // appConfigControl.
        DaggerHelper.inject(this);
        appType = NewsAppType.getCurrent(context);

        // setup list
        RecyclerView listView = findView(R.id.recycler_view);
        listView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        listView.setLayoutManager(manager);

        adapter = new CountryAdapter(context);
        listView.setAdapter(adapter);

        Intent intent = context.getIntent();
        String country = intent.getStringExtra("EXTRA_SCREENSHOT_COUNTRY");
        // A non-empty screenshot extra wins over detection, because detection below runs only
        // while preferredCountry is still null.
        if (!TextUtils.isEmpty(country)) {
            preferredCountry = country;
        }

        if (preferredCountry == null) {
            if (intent.getBooleanExtra("EXTRA_AUTO_PICK_COUNTRY", false)) {
                // Can stay null when no usable SIM or network country is found, and then the full
                // list is shown.
                preferredCountry = detectCountryCode();
            }
        }

        loadCountries();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadCountries() {
        // Cancelling first keeps only one load's result able to reach the adapter.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new ViewStateAsyncTask<Void, Void, Object>(this) {

            @Override
            protected Object doInBackground(Void... params) {
                List<String> countryCodes = appConfigControl.getSupportedCountryCodes();
                // Outside ADMIN mode the result is the plain code list. onPostExecute tells the
                // two shapes apart with instanceof Pair.
                Object result = countryCodes;
                if (appType == NewsAppType.ADMIN) {
                    Set<String> supportedCountryCodes = new HashSet<>();
                    if (!CollectionUtils.isNullOrEmpty(countryCodes)) {
                        supportedCountryCodes.addAll(countryCodes);
                    }
                    // In ADMIN mode, first holds all category codes and second the set of
                    // supported codes. A null or empty supported list gives an empty set rather
                    // than null.
                    result = new Pair<>(appConfigControl.getCategoryCodes(), supportedCountryCodes);
                }

                return result;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                BaseActivity context = getActivity();
                // The activity may be gone by the time the background work ends, so nothing is
                // touched then.
                if (!AppUtils.isActivityUsable(context)) {
                    return;
                }

                List<String> categoryCodes;
                Set<String> supportedCountryCodes = new HashSet<>();
                if (result instanceof Pair) {
                    Pair<List<String>, Set<String>> pair = (Pair<List<String>, Set<String>>) result;
                    categoryCodes = pair.first;
                    supportedCountryCodes.addAll(pair.second);
                } else {
                    // Outside ADMIN mode the supported codes double as the listed codes, and
                    // supportedCountryCodes stays empty.
                    categoryCodes = (List<String>) result;
                }

                if (!CollectionUtils.isNullOrEmpty(categoryCodes)) {
                    // Add countries to the list
                    List<Pair<String, String>> countries = new ArrayList<>();
                    for (String code : categoryCodes) {
                        // An auto-match finishes the activity through selectCountry and returns
                        // before sorting or filling the adapter. Codes seen earlier in the loop
                        // are discarded.
                        if (code.equalsIgnoreCase(preferredCountry)) {
                            selectCountry(context, code);
                            return;
                        }
                        // The display name comes from a resource looked up by name. For example,
                        // code "DEU" looks up "country_deu"; lower-casing with Locale.ENGLISH
                        // keeps the name the same on every device locale.
                        countries.add(new Pair<>(code, AppUtils.getStringByUri(
                                context.getApplicationContext(), "country_" + code.toLowerCase(Locale.ENGLISH))));
                    }

                    Collections.sort(countries, (o1, o2) -> {
                        // In ADMIN mode supported codes sort before unsupported ones. If only o1
                        // is supported, the result is -1 and o1 comes first. Names decide order
                        // only within each group.
                        if (appType == NewsAppType.ADMIN) {
                            String code1 = o1.first;
                            String code2 = o2.first;
                            boolean supports1 = supportedCountryCodes.contains(code1);
                            boolean supports2 = supportedCountryCodes.contains(code2);
                            if (supports1 != supports2) {
                                if (supports1) {
                                    return -1;
                                } else if (supports2) {
                                    return 1;
                                }
                            }
                        }

                        // Accents are stripped before the case-insensitive compare. So
                        // "Österreich" is compared as "Osterreich" and sorts after "Oman".
                        return StringUtils.stripAccents(o1.second).compareToIgnoreCase(StringUtils.stripAccents(o2.second));
                    });
                    // Outside ADMIN mode this passes an empty set.
                    adapter.setSelectedCodes(supportedCountryCodes);
                    adapter.setItems(countries);
                } else {
                    // An empty or null code list has nothing to pick from, so the screen shows an
                    // error toast and closes.
                    Toast.makeText(context, R.string.error_oops_something_went_wrong, Toast.LENGTH_SHORT).show();
                    context.finish();
                }
            }
        }.execute();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        // Stop all pending data loading tasks
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * Returns null when the activity is unusable, the TelephonyManager is missing, or neither
     * country ISO is set. The result is compared, ignoring case, with the loaded codes in
     * onPostExecute.
     */
    protected String detectCountryCode() {
        FragmentActivity activity = getActivity();
        String countryCode = null;
        if (AppUtils.isActivityUsable(activity)) {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {

                // check SIM country
                String code = tm.getSimCountryIso();
                if (!TextUtils.isEmpty(code)) {
                    // Converts the SIM's two-letter ISO code to the three-letter form, for example
                    // "de" to "DEU". The "en" language does not affect the country part.
                    countryCode = new Locale("en", code).getISO3Country();
                }

                // The network country is consulted only when the SIM gave nothing usable.
                if (TextUtils.isEmpty(countryCode)) {

                    // check network country
                    code = tm.getNetworkCountryIso();
                    if (!TextUtils.isEmpty(code)) {
                        countryCode = new Locale("en", code).getISO3Country();
                    }
                }
            }
        }

        return countryCode;
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_country_list, menu);
    }

    @Override protected void onQueryChanged(String query) {
        FragmentActivity context = getActivity();
        if (AppUtils.isActivityUsable(context)) {
            adapter.setFilter(query);
        }
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Done is visible only once the adapter has a selected item. This runs again whenever the
        // menu is prepared.
        menu.findItem(R.id.action_done).setVisible(adapter.getSelectedItem() != null);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        BaseActivity context = (BaseActivity) getActivity();
        if (AppUtils.isActivityUsable(context)) {
            if (item.getItemId() == R.id.action_done) {
                Pair<String, String> selectedItem = adapter.getSelectedItem();
                if (selectedItem != null) {

                    // Taken before selectCountry finishes the activity, so the toast that follows
                    // is shown through the application context.
                    Context appContext = context.getApplicationContext();
                    selectCountry(context, selectedItem.first);
                    Toast.makeText(appContext, R.string.msg_saved_success, Toast.LENGTH_SHORT).show();
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Used both for an auto-match and for the done action. It stores the code as the category,
     * reports RESULT_OK to whoever started the activity for a result, then finishes it.
     */
    protected void selectCountry(final BaseActivity context, final String countryCode) {
        appConfigControl.setCategory(countryCode);
        context.setResult(Activity.RESULT_OK);
        context.finish();

        // Logs a "SelectCountry" analytics event through the activity's Answers instance, with the
        // chosen code as "country_code".
        CustomEvent event = new CustomEvent("SelectCountry");
        event.putCustomAttribute("country_code", countryCode);
        context.getAnswers().logCustom(event);
    }
}
