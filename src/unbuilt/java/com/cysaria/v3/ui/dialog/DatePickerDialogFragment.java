/*
 * Lets the user pick a date in an AlertDialog and, on OK, hands the year, month and day to a
 * listener together with a caller-chosen id and Bundle. newInstance puts the starting date, id and
 * optional data into the arguments. onCreateDialog builds the picker from them and keeps it in a
 * field so that onClick can read its current values. The listener is the target fragment if one is
 * set, otherwise the hosting activity when it implements the interface.
 */
package com.cysaria.v3.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.cysaria.R;

import org.joda.time.DateTime;

public class DatePickerDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String PARAM_YEAR = "PARAM_YEAR";
    private static final String PARAM_MONTH = "PARAM_MONTH";
    private static final String PARAM_DAY = "PARAM_DAY";
    private static final String PARAM_DATA = "PARAM_DATA";
    private static final String PARAM_DIALOG_ID = "PARAM_DIALOG_ID";

    public interface OnDatePickerResultListener {
        void onDatePickerResult(int dialogId, int year, int month, int day, Bundle data);
    }

    /**
     * month goes straight into DatePicker.updateDate, so it uses that zero-based scheme where
     * January is 0, and the listener gets months in the same form.
     */
    public static DatePickerDialogFragment newInstance(int dialogId, int year, int month, int day, Bundle data) {
        Bundle args = new Bundle();
        args.putInt(PARAM_DIALOG_ID, dialogId);
        args.putInt(PARAM_YEAR, year);
        args.putInt(PARAM_MONTH, month);
        args.putInt(PARAM_DAY, day);
        if (data != null) {
            args.putBundle(PARAM_DATA, data);
        }
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private DatePicker mDatePicker;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View root = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_fragment_date_picker, null);
        mDatePicker = root.findViewById(R.id.dialog_fragment_date_picker);
        // The earliest selectable date is local midnight thirty days before today; opened at
        // 15:00, the limit is 00:00 thirty days earlier, so time of day never narrows the range.
        mDatePicker.setMinDate(DateTime.now().withTime(0, 0, 0, 0).minusDays(30).getMillis());
        if (getArguments() != null) {
            mDatePicker.updateDate(getArguments().getInt(PARAM_YEAR), getArguments().getInt(PARAM_MONTH), getArguments().getInt(PARAM_DAY));
        }
        builder.setView(root).setPositiveButton(R.string.ok, this).setNegativeButton(R.string.cancel, this);
        return builder.create();
    }

    protected OnDatePickerResultListener getListener() {
        if (getTargetFragment() != null) {
            // A target fragment is cast without checking, so one that does not implement the
            // interface throws ClassCastException, while the activity is only used after an
            // instanceof check.
            return (OnDatePickerResultListener) getTargetFragment();
        } else if (getActivity() instanceof OnDatePickerResultListener) {
            return (OnDatePickerResultListener) getActivity();
        }
        return null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button does nothing here beyond the dialog's default dismissal.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            OnDatePickerResultListener listener = getListener();
            if (listener != null && getArguments() != null) {
                int dialogId = getArguments().getInt(PARAM_DIALOG_ID);
                Bundle dialogData = getArguments().getBundle(PARAM_DATA);
                // The listener always receives a non-null Bundle, empty when newInstance got null
                // data.
                if (dialogData == null) {
                    dialogData = new Bundle();
                }
                listener.onDatePickerResult(dialogId, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(), dialogData);
            }
        }
    }
}
