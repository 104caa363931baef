/*
 * Time picker dialog that opens at the current hour and minute, follows the device's 24-hour
 * setting, and sends the chosen time directly to the host activity, which must implement
 * TimePickerDialog.OnTimeSetListener.
 */
package com.pelvino.android.commons.ui.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;

import java.util.Calendar;

@SuppressWarnings("ConstantConditions")
public class TimePickerFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // Use the current time as the default values for the picker
        final Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY runs from 0 to 23, for example 15 at 3 pm, which is the form
        // TimePickerDialog takes in both 12-hour and 24-hour modes.
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);

        final FragmentActivity activity = getActivity();
        if (activity instanceof TimePickerDialog.OnTimeSetListener) {
            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(activity, (TimePickerDialog.OnTimeSetListener) activity, hour, minute,
                    DateFormat.is24HourFormat(activity));
        } else {
            // Fails when the dialog is created, because a host without the listener would have
            // nowhere to receive the chosen time.
            throw new IllegalStateException("owner activity MUST implement TimePickerDialog.OnTimeSetListener");
        }

    }
}
