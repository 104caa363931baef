/*
 * Adds a custom layout to BaseDialog. configureBuilder inflates the subclass's getLayoutResId
 * layout and sets it as the builder's view before createDialog runs, so subclasses can look up
 * child views with findContentView while they build the dialog.
 */
package com.pelvino.android.commons.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.pelvino.android.commons.util.AppUtils;

@SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef", "ConstantConditions"})
public abstract class CustomBaseDialog extends BaseDialog {

    // Holds the layout inflated in configureBuilder; it is null until configureBuilder has run.
    private View contentView;

    @Override
    protected abstract Dialog createDialog(final AlertDialog.Builder builder);

    public View findContentView(final int id) {
        return getContentView().findViewById(id);
    }

    @Override
    protected BaseDialog configureBuilder(final AlertDialog.Builder builder) {
        final Activity activity = getActivity();

        // If the activity is not usable, nothing is inflated, contentView stays null, and the
        // builder gets no view.
        if (AppUtils.isActivityUsable(activity)) {
            // Inflated with a null parent, because the AlertDialog supplies its own container once
            // setView is called.
            contentView = activity.getLayoutInflater().inflate(getLayoutResId(), null);
            builder.setView(contentView);
        }
        return super.configureBuilder(builder);
    }

    public View getContentView() {
        return contentView;
    }

    protected abstract int getLayoutResId();
}
