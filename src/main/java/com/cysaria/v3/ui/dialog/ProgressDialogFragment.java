/*
 * Shows a dialog with no title that the user cannot cancel and whose only content is a text
 * message. The message comes from a string, a string resource or the default please_wait resource.
 * Each factory method stores the message in the fragment's argument bundle, and onCreateView reads
 * it back, so the text is restored when the system re-creates the fragment.
 */
package com.cysaria.v3.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysaria.R;

public class ProgressDialogFragment extends DialogFragment {

    private static final String PARAM_MESSAGE = "message";

    public static ProgressDialogFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString(PARAM_MESSAGE, message);
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ProgressDialogFragment newInstance(Context context, @StringRes int id) {
        return newInstance(context.getString(id));
    }

    public static ProgressDialogFragment newInstance(Context context) {
        return newInstance(context, R.string.please_wait);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and taps outside do not close it, so whoever shows it must call dismiss
        // once the work is done.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root view must be a TextView or this cast fails.
        TextView textView = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_fragment_progress, container, false);
        // getArguments() is null for an instance not made through newInstance.
        textView.setText(getArguments().getString(PARAM_MESSAGE));
        return textView;
    }
}
