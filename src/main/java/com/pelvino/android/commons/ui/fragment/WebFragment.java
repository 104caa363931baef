/*
 * Shows one web page inside a fragment, taking its address from the data URI of the hosting
 * activity's intent. After the activity is created, a WebViewHelper configures the view and loads
 * that address. Page start and finish events from the web view client come back over MainThreadBus
 * and set the toolbar title to the page title, or to the URL when there is no title. The options
 * menu offers opening the same address in an outside browser, and canGoBack and goBack let the
 * host walk the page history. The bus subscription is held only between onResume and onPause.
 */
package com.pelvino.android.commons.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;

import timber.log.Timber;
import com.squareup.otto.Subscribe;
import com.pelvino.android.commons.R;
import com.pelvino.android.commons.ui.activity.BaseActivity;
import com.pelvino.android.commons.ui.helper.WebViewHelper;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.MainThreadBus;

@SuppressLint("ValidFragment")
public class WebFragment extends BaseFragment {

    protected static final String TAG = "WebFragment";

    private Uri pageUri;
    private WebViewHelper webViewHelper;

    /**
     * Only this constructor turns on the options menu; a subclass built through the layout
     * constructor has no menu entries unless it calls setHasOptionsMenu itself.
     */
    public WebFragment() {
        this(R.layout.fragment_webview);
        setHasOptionsMenu(true);
    }

    protected WebFragment(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The address comes from the activity's intent rather than from fragment arguments, so the
        // host must be started with setData; without it the fragment fails fast below.
        Intent intent = getActivity().getIntent();
        pageUri = intent.getData();

        if (pageUri == null) {
            throw new IllegalArgumentException("Data URI must be provided!");
        }

        // The cast requires the host to be a BaseActivity. The helper must exist before onResume,
        // which calls into it.
        webViewHelper = new WebViewHelper((BaseActivity) getActivity(), getWebView());
        webViewHelper.configure();
        webViewHelper.loadUrl(pageUri.toString());
    }

    /**
     * The layout's root view must itself be a WebView; a subclass with another layout overrides
     * this to return its own web view.
     */
    protected WebView getWebView() {
        return (WebView) getRootView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause keeps bus events from reaching a fragment
        // that is not in the foreground.
        MainThreadBus.getInstance().register(this);
        webViewHelper.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_web, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (AppUtils.isActivityUsable(getActivity())) {
            MenuItem menuItem = menu.findItem(R.id.action_open_in_browswer);
            if (menuItem != null) {
                // pageUri is set in onActivityCreated, so the entry shows once a page address is
                // known.
                menuItem.setVisible(pageUri != null);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Timber.d("onOptionsItemSelected() called");

        final FragmentActivity activity = getActivity();
        if (AppUtils.isActivityUsable(activity)) {

            if (item.getItemId() == R.id.action_open_in_browswer) {
                AppUtils.openInBrowser(activity, pageUri.toString());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        webViewHelper.onPause();

        MainThreadBus.getInstance().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        webViewHelper.hideProgressBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webViewHelper.destroy();
    }

    @Subscribe
    public void onWebViewEvent(WebViewHelper.WebViewEvent event) {
        final BaseActivity activity = ((BaseActivity) getActivity());

        if (AppUtils.isActivityUsable(activity)) {
            boolean eventTypeSupported = false;
            // Only page start and finish events update the title; any other event type is ignored.
            eventTypeSupported |= WebViewHelper.WebViewEvent.Type.PAGE_LOAD_STARTED == event.getType();
            eventTypeSupported |= WebViewHelper.WebViewEvent.Type.PAGE_LOAD_FINISHED == event.getType();

            if (eventTypeSupported) {

                WebView webView = event.getView();
                String title = webView.getTitle();
                // For example, a page with an empty title shows its address in the toolbar
                // instead.
                if (TextUtils.isEmpty(title)) title = webView.getUrl();

                if (!TextUtils.isEmpty(title)) {
                    Toolbar toolbar = activity.getToolbar();
                    if (toolbar != null) {
                        toolbar.setTitle(title);
                    }
                    // Redraws the menu so onPrepareOptionsMenu runs again for the new page.
                    activity.supportInvalidateOptionsMenu();
                }
            }
        }
    }

    /**
     * Returns false when the activity is gone, so a host back handler falls through to its default
     * behaviour.
     */
    public boolean canGoBack() {
        return AppUtils.isActivityUsable(getActivity()) && webViewHelper.getWebView().canGoBack();
    }

    public void goBack() {
        if (AppUtils.isActivityUsable(getActivity())) {
            webViewHelper.getWebView().goBack();
        }
    }
}
