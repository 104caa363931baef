package com.pelvino.android.apps.newsreader.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.pelvino.android.app.R;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.ui.fragment.SourceInfoListFragment;
import com.pelvino.android.commons.ui.dialog.BaseDialog;

/**
 * Feed management in the drawer: hosts SourceInfoListFragment, deletes the sources its
 * confirmation dialog carries, and offers adding a source.
 */
public class SourceInfoListActivity extends NewsAppNavigationActivity implements BaseDialog.ResultListener {

    SourceInfoRepository sourceInfoControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerHelper.inject(this);

        setTitle(R.string.sourceinfo_list_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_source_info_list;
    }

    @Override
    public boolean isDrawerAutoOpen() {
        return false;
    }

    @Override
    protected int getCheckedItemId() {
        return R.id.drawer_sources;
    }

    @Override
    public boolean shouldShowUpButton() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_source, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_source) {
            // No source id: the editor adds a new source.
            startActivity(new Intent(this, EditConfigSourceActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The fragment's delete confirmation carries the ids in its extras under "param_ids"; only
     * the positive button deletes.
     */
    @Override
    public void onResult(BaseDialog dialog, int result) {
        if ("delete_confirmation_dialog".equals(dialog.getTag()) && result == DialogInterface.BUTTON_POSITIVE) {
            final SourceInfoListFragment fragment = (SourceInfoListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.source_info_list_fragment);
            fragment.deleteSources(dialog.getArguments().getBundle("ARG_EXTRAS").getStringArray("param_ids"));
        }
    }
}
