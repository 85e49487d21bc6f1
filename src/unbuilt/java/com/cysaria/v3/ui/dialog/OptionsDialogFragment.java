/*
 * Shows the strings stored under the items argument as a list and reports the tapped row's
 * zero-based position to an OptionsDialogListener. The request code and params from
 * BaseDialogFragment are passed along with it.
 */
package com.cysaria.v3.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class OptionsDialogFragment extends BaseDialogFragment<OptionsDialogFragment.OptionsDialogListener> {

    private static final String PARAM_ITEMS = "items";

    public interface OptionsDialogListener {
        void onOptionSelected(int requestCode, Bundle otherData, int position);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return buildDialog()
                .setAdapter(getAdapter(), (dialog, which) -> {
                    OptionsDialogListener listener = getListener();
                    if (listener != null) {
                        listener.onOptionSelected(getRequestCode(), getParams(), which);
                    }
                })
                .create();
    }

    protected ListAdapter getAdapter() {
        // The list is read from the arguments each time the dialog is built, so it is restored
        // after re-creation.
        ArrayList<String> items = getArguments().getStringArrayList(PARAM_ITEMS);
        return new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items);
    }

    @Override
    protected Class<OptionsDialogListener> getListenerClass() {
        return OptionsDialogListener.class;
    }

}
