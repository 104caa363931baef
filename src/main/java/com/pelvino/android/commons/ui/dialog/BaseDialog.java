/*
 * Base for dialog fragments built from an AlertDialog. onCreateDialog makes an
 * AlertDialog.Builder, lets a subclass prepare it through configureBuilder, then passes it to the
 * subclass's createDialog. A showing flag and a tag lookup keep show from adding the dialog twice.
 * dismissWithResult closes the dialog and reports an int result to the host activity if that
 * activity implements ResultListener.
 */
package com.pelvino.android.commons.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

@SuppressWarnings("ALL")
public abstract class BaseDialog extends DialogFragment {
    private boolean showing;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // configureBuilder runs before createDialog, so a subclass can set up the builder, such as
        // its content view, before the dialog is built from it.
        return configureBuilder(builder).createDialog(builder);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Runs queued transactions first, so findFragmentByTag also sees a fragment whose earlier
        // show has not been committed yet.
        manager.executePendingTransactions();
        if (manager.findFragmentByTag(tag) == null) {
            // The flag belongs to this instance, and onDismiss clears it. Until then, a second
            // show of this fragment returns early.
            if (showing) {
                return;
            }
            super.show(manager, tag);
            showing = true;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = false;
        super.onDismiss(dialog);
    }

    protected void dismissWithResult(int result) {
        // The activity is read before dismiss, so the listener lookup does not depend on the
        // fragment's state after the dialog closes.
        final FragmentActivity activity = getActivity();
        getDialog().dismiss();

        if (activity instanceof ResultListener) {
            ((ResultListener) activity).onResult(this, result);
        }
    }

    protected abstract Dialog createDialog(final AlertDialog.Builder builder);

    protected BaseDialog configureBuilder(final AlertDialog.Builder builder) {
        return this;
    }

    public interface ResultListener {
        void onResult(BaseDialog dialog, int result);
    }
}
