/*
 * Edits or adds a news source. onCreate wires the URL and name fields and, given a source id,
 * loads that source in the background to fill them. save works on a background task: it reuses the
 * loaded source when the URL is unchanged, or probes the new URL, then applies the typed name and
 * stores the source in the repository that getRepository picks. Only a new source outside the
 * admin build is also registered as a user source, and the screen closes after a successful save.
 */
package com.pelvino.android.apps.newsreader.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvino.android.app.R;
import com.pelvino.android.apps.newsreader.NewsAppType;
import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.feeds.SourceHelper;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.commons.ui.util.ViewStateAsyncTask;
import com.pelvino.android.commons.util.AppUtils;

/**
 * Edits the source in "param_source_id", or adds a new one when there is none. A new URL, of a
 * site or of a feed, goes through SourceHelper's feed probe; a URL without a feed is refused.
 */
public class EditConfigSourceActivity extends BaseNewsAppActivity {

    /**
     * This field and the next are set through EditConfigSourceActivityInjector.
     */
    SourceInfoRepository sourceInfoControl;

    AppConfigControl appConfigControl;

    /**
     * The stored source being edited; null while adding.
     */
    private SourceInfo sourceInfo;

    private EditText urlView;
    private EditText nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes before loadSource, because getRepository reads the injected fields.
        DaggerHelper.inject(this);

        urlView = (EditText) findViewById(R.id.source_url);
        nameView = (EditText) findViewById(R.id.source_name);
        // A tap before the load finishes finds sourceInfo still null, so that save goes down the
        // path for a new source.
        findViewById(R.id.save_button).setOnClickListener(v -> save());

        final String sourceId = getIntent().getStringExtra("param_source_id");
        // A missing or empty id leaves the screen in add mode with empty fields.
        if (!TextUtils.isEmpty(sourceId)) {
            loadSource(sourceId);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_config_source;
    }

    /**
     * The admin build edits the sources of the current category, as its source list does.
     */
    private SourceInfoRepository getRepository() {
        // Decided on every call, so the load and the save use the same repository for a given
        // build.
        return NewsAppType.getCurrent(this) == NewsAppType.ADMIN ? appConfigControl.getOrCreateCategoryHolder() : sourceInfoControl;
    }

    @SuppressLint("StaticFieldLeak")
    private void loadSource(final String sourceId) {
        new ViewStateAsyncTask<String, Void, SourceInfo>(this) {
            @Override
            protected SourceInfo doInBackground(String... params) {
                // Runs on a worker thread; params[0] is the id given to execute.
                return getRepository().findSourceInfo(params[0]);
            }

            @Override
            protected void onPostExecute(SourceInfo result) {
                super.onPostExecute(result);
                // On a null result the fields stay empty and sourceInfo stays null, so a later
                // save adds a new source.
                if (AppUtils.isActivityUsable(getActivity()) && result != null) {
                    sourceInfo = result;
                    urlView.setText(result.getUrl());
                    nameView.setText(result.getName());
                }
            }
        }.execute(sourceId);
    }

    @SuppressLint("StaticFieldLeak")
    private void save() {
        final String url = urlView.getText().toString().trim();
        final String name = nameView.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The task uses the source as it was at the tap, even if the field changes later.
        final SourceInfo edited = sourceInfo;
        // The build type is read on the main thread, before the task starts.
        final boolean admin = NewsAppType.getCurrent(this) == NewsAppType.ADMIN;
        new ViewStateAsyncTask<Void, Void, SourceInfo>(this) {
            @Override
            protected SourceInfo doInBackground(Void... params) {
                final SourceInfo source;
                // When the trimmed URL equals the stored one, the network is skipped. For example,
                // a loaded source whose URL field is left unchanged is saved again, with only the
                // typed name applied.
                if (edited != null && url.equals(edited.getUrl())) {
                    source = edited;
                } else {
                    // Blocks on the network; null means no feed was found at the URL.
                    source = SourceHelper.getSourceInfo(getActivity(), url);
                    if (source == null) {
                        return null;
                    }
                    // The probe returns a fresh source, so the stored id, enabled flag and origin
                    // are copied onto it.
                    if (edited != null) {
                        // A new URL for a stored source keeps its identity and state.
                        source.setId(edited.getStringId());
                        source.setEnabled(edited.isEnabled());
                        source.setOrigin(edited.getOrigin());
                    } else {
                        source.setOrigin(SourceInfo.Origin.USER);
                    }
                }
                // An empty name field keeps the name from the probe or from the stored source.
                if (!TextUtils.isEmpty(name)) {
                    source.setName(name);
                }

                // Saving marks the source as never downloaded, so its articles are fetched again.
                getRepository().saveSourceInfo(source);
                // Edits are not registered again, and the admin build keeps its sources only in
                // the category holder.
                if (edited == null && !admin) {
                    appConfigControl.addUserSource(source);
                }
                // Null from this task means no feed was found.
                return source;
            }

            @Override
            protected void onPostExecute(SourceInfo result) {
                super.onPostExecute(result);
                final Activity activity = getActivity();
                if (AppUtils.isActivityUsable(activity)) {
                    // The screen stays open, so the user can correct the URL and try again.
                    if (result == null) {
                        Toast.makeText(activity, R.string.msg_no_feed_found, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, R.string.msg_saved_success, Toast.LENGTH_SHORT).show();
                        // The screen closes only after a successful save.
                        activity.finish();
                    }
                }
            }
        }.execute();
    }
}
