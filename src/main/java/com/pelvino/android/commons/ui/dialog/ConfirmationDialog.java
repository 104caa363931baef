/*
 * Keeps MessageDialog's title and message handling but replaces its single neutral button with
 * positive and negative buttons labelled from the fragment arguments. Each button passes
 * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE to dismissWithResult, so a host activity
 * implementing ResultListener can tell the two answers apart. The nested factory fills the
 * arguments Bundle that createDialog and configureButtons read by key.
 */
package com.pelvino.android.commons.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class ConfirmationDialog extends MessageDialog {
    @Override
    protected void configureButtons(final AlertDialog.Builder builder) {
        // Overrides the parent's neutral OK button, so ARG_OK_BUTTON is not used by this dialog.
        builder.setPositiveButton(getArguments().getString("ARG_POSITIVE_BUTTON"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dismissWithResult(DialogInterface.BUTTON_POSITIVE);
                    }
                });
        builder.setNegativeButton(getArguments().getString("ARG_NEGATIVE_BUTTON"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dismissWithResult(DialogInterface.BUTTON_NEGATIVE);
                    }
                });
    }

    /**
     * The keys used here must match the ones that MessageDialog and configureButtons read.
     */
    public static final class ConfirmationDialogFactory {
        public static ConfirmationDialog create(final String title, final String message,
                                                final String positiveButtonLabel,
                                                final String negativeButtonLabel,
                                                final Bundle extras) {
            final ConfirmationDialog dialog = new ConfirmationDialog();
            final Bundle arguments = new Bundle();

            arguments.putString("ARG_TITLE", title);
            arguments.putString("ARG_MESSAGE", message);
            arguments.putString("ARG_POSITIVE_BUTTON", positiveButtonLabel);
            arguments.putString("ARG_NEGATIVE_BUTTON", negativeButtonLabel);
            // createDialog never reads the extras. A caller can get them back from the dialog's
            // arguments under ARG_EXTRAS, for example inside onResult.
            arguments.putBundle("ARG_EXTRAS", extras);
            // The arguments must be set before the dialog is shown, because createDialog reads
            // them when the dialog is built.
            dialog.setArguments(arguments);

            return dialog;
        }
    }
}
