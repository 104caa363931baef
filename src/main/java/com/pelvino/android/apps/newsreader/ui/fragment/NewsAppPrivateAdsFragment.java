/*
 * Extends the private ads list with a language switcher and reloads it when new ads arrive. Each
 * of six fixed language codes becomes a menu item, and choosing one clears the current ads and
 * asks AppConfigControl to load that language's private ads. Completion is signalled through
 * MainThreadBus. onPrivateAdsEvent reacts to ADS_LOADED by running the inherited loadPrivateAds
 * again. Bus registration lasts from onCreate to onDestroy, so events are received even while the
 * view is not created.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.commons.event.PrivateAdsEvent;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.MainThreadBus;
import com.pelvino.android.res.R;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import timber.log.Timber;

public class NewsAppPrivateAdsFragment extends PrivateAdsFragment {

    /**
     * Injected in onActivityCreated; the options handler relies on it being set by then.
     */
    @Inject AppConfigControl dataManager;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the bus never keeps a reference to a
        // destroyed fragment.
        MainThreadBus.getInstance().register(this);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DaggerHelper.inject(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        MainThreadBus.getInstance().unregister(this);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu items are titled by these codes, and the title is read back as the language in
        // onOptionsItemSelected.
        String[] supportedLangs = {"en", "es", "de", "nl", "pt", "ru"};
        for (String lang : supportedLangs) {
            menu.add(lang);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        FragmentActivity context = getActivity();
        if (AppUtils.isActivityUsable(context)) {
            // The item title is the language code passed to loadPrivateAdsForLanguage. It is also
            // appended to the screen title, for example "…: es".
            String language = String.valueOf(item.getTitle());
            if (!TextUtils.isEmpty(language)) {
                // Clearing first means the list rebuilt on ADS_LOADED holds only the newly loaded
                // language's ads.
                dataManager.getAdsManager().clearAds();
                dataManager.loadPrivateAdsForLanguage(dataManager.getAppConfig(), language);
                context.setTitle(context.getString(R.string.private_ads) + ": " + language);

                // The loading view is looked up on the host activity.
                context.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe public void onPrivateAdsEvent(PrivateAdsEvent event) {
        Timber.d("onPrivateAdsEvent() called with " + event);
        PrivateAdsEvent.Type type = event.getType();
        // Other event types are only logged.
        if (type == PrivateAdsEvent.Type.ADS_LOADED) {
            FragmentActivity context = getActivity();
            if (AppUtils.isActivityUsable(context)) {
                // loadPrivateAds starts an AsyncTask, so it is posted to the UI thread whatever
                // thread delivered the event.
                context.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        loadPrivateAds();
                    }
                });
            }
        }
    }
}
