/*
 * Lets the user pick a time in an AlertDialog and, on OK, hands the hour and minute to a listener
 * with a caller-chosen id and optional Bundle. newInstance stores the starting time, id and data
 * in the arguments. onCreateDialog builds the picker from them and keeps it in a field so that
 * onClick can read it. The listener is the target fragment if set, otherwise the activity when it
 * implements the interface.
 */
package com.cysaria.v3.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.cysaria.R;

public class TimePickerDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String PARAM_HOUR = "PARAM_HOUR";
    private static final String PARAM_MINUTE = "PARAM_MINUTE";
    private static final String PARAM_DATA = "PARAM_DATA";
    private static final String PARAM_DIALOG_ID = "PARAM_DIALOG_ID";

    public static TimePickerDialogFragment newInstance(int dialogId, int hour, int minute, Bundle data) {
        Bundle args = new Bundle();
        args.putInt(PARAM_DIALOG_ID, dialogId);
        args.putInt(PARAM_HOUR, hour);
        args.putInt(PARAM_MINUTE, minute);
        if (data != null) {
            args.putBundle(PARAM_DATA, data);
        }
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TimePicker timePicker;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View root = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_fragment_time_picker, null);
        timePicker = root.findViewById(R.id.dialog_fragment_time_picker);
        // Uses a 12- or 24-hour display according to the device's time format setting.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(getActivity()));
        if (getArguments() != null) {
            // The hour is always given as 0 to 23, whatever the display mode; 15 shows as 3 PM on
            // a 12-hour clock.
            timePicker.setCurrentHour(getArguments().getInt(PARAM_HOUR));
            timePicker.setCurrentMinute(getArguments().getInt(PARAM_MINUTE));
        }
        builder.setView(root).setPositiveButton(R.string.ok, this).setNegativeButton(R.string.cancel, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only OK reports a result, and Cancel just closes the dialog.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            TimePickerDialogFragment.OnTimePickerResultListener listener = getListener();
            if (listener != null && getArguments() != null) {
                int dialogId = getArguments().getInt(PARAM_DIALOG_ID);
                // data is passed as stored, so it is null when newInstance received null, unlike
                // the date picker, which substitutes an empty Bundle.
                listener.onTimePickerResult(dialogId, timePicker.getCurrentHour(), timePicker.getCurrentMinute(), getArguments().getBundle(PARAM_DATA));
            }
        }
    }

    protected TimePickerDialogFragment.OnTimePickerResultListener getListener() {
        if (getTargetFragment() != null) {
            // The target fragment is cast unchecked and throws ClassCastException if it does not
            // implement the listener.
            return (TimePickerDialogFragment.OnTimePickerResultListener) getTargetFragment();
        } else if (getActivity() instanceof TimePickerDialogFragment.OnTimePickerResultListener) {
            return (TimePickerDialogFragment.OnTimePickerResultListener) getActivity();
        }
        return null;
    }

    public interface OnTimePickerResultListener {
        void onTimePickerResult(int dialogId, int hour, int minute, Bundle data);
    }
}
