/*
 * Message dialog drawn from a custom layout. createDialog builds the AlertDialog from the builder
 * that CustomBaseDialog has already given the inflated view, fills the title and message TextViews
 * from the arguments, then calls setupOkButton. Subclasses change the layout through
 * getLayoutResId and the buttons through setupOkButton.
 */
package com.pelvino.android.commons.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvino.android.commons.R;

@SuppressWarnings("ConstantConditions")
public class CustomMessageDialog extends CustomBaseDialog {
    @Override
    protected Dialog createDialog(final AlertDialog.Builder builder) {
        // The dialog is created before its views are filled. This works because configureBuilder
        // has already set the content view, and findContentView reads that same view.
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        TextView dialogTitle = (TextView) findContentView(R.id.dialog_title);
        TextView dialogMessage = (TextView) findContentView(R.id.dialog_message);

        final String title = getArguments().getString("ARG_TITLE");
        // A missing or empty title hides the title view entirely rather than leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(title);
        } else {
            dialogTitle.setVisibility(View.GONE);
        }

        dialogMessage.setText(getArguments().getString("ARG_MESSAGE"));

        setupOkButton();

        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.commons_dialog_message_ok;
    }

    protected void setupOkButton() {
        // helpful ok button
        final TextView okButton = (TextView) findContentView(R.id.dialog_button);
        okButton.setText(getArguments().getString("ARG_OK_BUTTON"));
        // Reports BUTTON_NEUTRAL, which matches the result MessageDialog's neutral OK button
        // passes along.
        okButton.setOnClickListener(clickedView -> dismissWithResult(DialogInterface.BUTTON_NEUTRAL));
    }
}
