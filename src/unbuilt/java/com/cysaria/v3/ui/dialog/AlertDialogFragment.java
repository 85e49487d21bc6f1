/*
 * A two-button alert dialog that tells an AlertDialogListener which button was pressed, passing
 * the request code and extra params kept by BaseDialogFragment. Instances come from the nested
 * AlertDialogBuilder, whose createFragment hands this class to the base builder's buildFragment.
 */
package com.cysaria.v3.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class AlertDialogFragment extends BaseDialogFragment<AlertDialogFragment.AlertDialogListener> {

    public interface AlertDialogListener {
        void onPositiveButtonClicked(int requestCode, Bundle otherData);

        void onNegativeButtonClicked(int requestCode, Bundle otherData);
    }

    @Override
    protected Class<AlertDialogListener> getListenerClass() {
        return AlertDialogListener.class;
    }

    public static class AlertDialogBuilder extends BaseDialogBuilder<AlertDialogBuilder> {
        public AlertDialogBuilder(Context context) {
            super(context);
        }

        public AlertDialogFragment createFragment() {
            return buildFragment(AlertDialogFragment.class);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return buildDialog().create();
    }

    @Override
    protected void onPositiveButtonClicked() {
        // The dialog is dismissed before the listener is called, and with no listener a click only
        // closes the dialog.
        dismiss();
        if (getListener() != null) {
            getListener().onPositiveButtonClicked(getRequestCode(), getParams());
        }
    }

    @Override
    protected void onNegativeButtonClicked() {
        dismiss();
        if (getListener() != null) {
            getListener().onNegativeButtonClicked(getRequestCode(), getParams());
        }
    }

}
