/*
 * Chains a date picker and a time picker to set the publish date. Kind 0 receives the date
 * picker's result and opens a TimePickerDialogFragment, tagged "time_pick", in the child fragment
 * manager with the picked DateTime as ARG_DATE. Any other kind receives the final result and
 * stores it, formatted as text, in the info view model's saved state under the publish date key.
 * Both kinds read the DateTime from the bundle the same way.
 */
package com.cysaria.v3.ui.post.info;

import formatting.DateFormatter;

import app.pickers.ExtrasReader;
import app.pickers.TimePickerDialogFragment;

import android.os.Build;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentResultListener;

import java.io.Serializable;

import kotlin.Pair;

import org.joda.time.DateTime;

public final class PostInfoResultListener implements FragmentResultListener {
    // 0 = date picked, open the time picker; otherwise = store the picked publish date
    public final int kind;
    public final PostInfoFragment fragment;

    public PostInfoResultListener(PostInfoFragment postInfoFragment, int i) {
        this.kind = i;
        this.fragment = postInfoFragment;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        PostInfoFragment postInfoFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                Serializable serializable;
                // On API 33 and above the value is read through ExtrasReader; older versions use
                // the untyped getSerializable and keep the value only if it is a DateTime.
                if (Build.VERSION.SDK_INT >= 33) {
                    serializable = ExtrasReader.getResultDate(bundle);
                } else {
                    Serializable value = bundle.getSerializable("result_date");
                    serializable = value instanceof DateTime ? value : null;
                }
                DateTime resultDate = (DateTime) serializable;
                // A missing result opens no time picker.
                if (resultDate != null) {
                    TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();
                    timePickerDialogFragment.setArguments(BundleKt.bundleOf(new Pair<>("ARG_DATE", resultDate)));
                    timePickerDialogFragment.show(postInfoFragment.getChildFragmentManager(), "time_pick");
                }
                return;
            }
            default: {
                Serializable serializable;
                if (Build.VERSION.SDK_INT >= 33) {
                    serializable = ExtrasReader.getResultDate(bundle);
                } else {
                    Serializable value = bundle.getSerializable("result_date");
                    serializable = value instanceof DateTime ? value : null;
                }
                DateTime resultDate2 = (DateTime) serializable;
                if (resultDate2 != null) {
                    // The date is saved as a string formatted by DateFormatter.DEFAULT, not as a
                    // DateTime, and a missing result leaves the stored date unchanged.
                    postInfoFragment.getInfoViewModel().getSavedState().set("savedState_publishDate", DateFormatter.DEFAULT.print(resultDate2));
                }
                return;
            }
        }
    }
}
