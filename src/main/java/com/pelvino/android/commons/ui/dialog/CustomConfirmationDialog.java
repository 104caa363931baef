/*
 * Two-button form of CustomMessageDialog that uses the confirmation layout. It keeps the parent's
 * title and message binding but overrides setupOkButton to wire a negative and a positive TextView
 * in place of the single OK view. Their labels come from ARG_NEGATIVE_BUTTON and
 * ARG_POSITIVE_BUTTON, and clicks report BUTTON_NEGATIVE or BUTTON_POSITIVE through
 * dismissWithResult.
 */
package com.pelvino.android.commons.ui.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.pelvino.android.commons.R;

public class CustomConfirmationDialog extends CustomMessageDialog {
    @Override
    protected int getLayoutResId() {
        return R.layout.commons_dialog_confirmation;
    }

    /**
     * CustomMessageDialog.createDialog calls this after the title and message are set, so the
     * content view already exists. Here it sets up both buttons instead of the OK view.
     */
    @Override
    protected void setupOkButton() {
        // negation button
        final TextView negationButton = (TextView) findContentView(R.id.dialog_negation_button);
        negationButton.setText(getArguments().getString("ARG_NEGATIVE_BUTTON"));
        negationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dismissWithResult(DialogInterface.BUTTON_NEGATIVE);
            }
        });

        // positive action button
        final TextView positiveButton = (TextView) findContentView(R.id.dialog_positive_button);
        positiveButton.setText(getArguments().getString("ARG_POSITIVE_BUTTON"));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dismissWithResult(DialogInterface.BUTTON_POSITIVE);
            }
        });
    }
}
