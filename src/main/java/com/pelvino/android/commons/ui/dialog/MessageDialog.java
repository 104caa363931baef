/*
 * Plain AlertDialog message. createDialog sets an optional title and the message from the fragment
 * arguments, then calls configureButtons, which subclasses override to change the buttons. By
 * default it adds one neutral button labelled from ARG_OK_BUTTON.
 */
package com.pelvino.android.commons.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

@SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
public class MessageDialog extends BaseDialog {
    @Override
    protected Dialog createDialog(final AlertDialog.Builder builder) {
        final String title = getArguments().getString("ARG_TITLE");
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.setMessage(getArguments().getString("ARG_MESSAGE"));
        // Buttons are added to the builder before create, because the dialog is built from the
        // builder's state at that point.
        configureButtons(builder);

        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    protected void configureButtons(final AlertDialog.Builder builder) {
        builder.setNeutralButton(getArguments().getString("ARG_OK_BUTTON"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // For this neutral button, which is BUTTON_NEUTRAL, so the result matches
                        // CustomMessageDialog's OK button.
                        dismissWithResult(which);
                    }
                });
    }
}
