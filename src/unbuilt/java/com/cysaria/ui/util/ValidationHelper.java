/*
 * Form and image checks that each return true when the input is valid. On failure they show a long
 * toast near the top of the screen, and the form checks also move focus to the failing field.
 * validateImage posts its toast through runOnUiThread, so it can be called from a background
 * thread.
 */
package com.cysaria.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.cysaria.R;

public class ValidationHelper {

    private final static int LEVEL_ERROR = 1;
    private final static int LEVEL_DEFAULT = 0;
    
    private final static int IMAGE_MIN_WIDTH = 240;
    private final static int IMAGE_MIN_HEIGHT = 135;
    /**
     * 24 MiB, which is 25,165,824 bytes; a file of exactly that size already fails.
     */
    private final static int IMAGE_MAX_FILE_SIZE = 24 * 1024 * 1024;
    
	/**
	 * Finds the first field whose trimmed text is empty, marks it with background level 1 and
	 * resets every other field to 0. errorMessages is indexed in parallel with fields. For fields
	 * holding "a", "" and "c", the levels become 0, 1, 0 and message 1 is shown. When every field
	 * is filled, the levels are left as they were.
	 */
	public static boolean checkNonEmpty(Context context, EditText[] fields, int[] errorMessages) {
		int position = -1;
		
		int i = 0;
		for (; i < fields.length; ++i) {
			String formValue = getFormValue(fields[i]);
			if (TextUtils.isEmpty(formValue)) {
				position = i;
				break;
			}
		}
		
		boolean valid = true;
		if (position >= 0) {
			for (i = 0; i < fields.length; ++i) {
				fields[i].getBackground().setLevel(i == position ? LEVEL_ERROR : LEVEL_DEFAULT);
			}
			showValidationError(context, fields[position], errorMessages[position]);
			valid = false;
		}
		
		return valid;
	}
	
	public static boolean checkLength(Context context, EditText field, boolean allowEmpty, int minLength, int maxLength, int errorMessage) {
		boolean valid = true;
		
		String formValue = getFormValue(field);
		// An empty value is checked only when allowEmpty is false. The trimmed length must fall
		// within minLength and maxLength inclusive, so "  ab " fails a range of 3 to 20.
		if (!allowEmpty || !TextUtils.isEmpty(formValue)) {
			if (formValue.length() < minLength
					|| formValue.length() > maxLength) {
				showValidationError(context, field, errorMessage);
				valid = false;
			}
		}
		
		return valid;
	}

	public static boolean checkLength(Context context, EditText field, int minLength, int maxLength, int errorMessage) {
		return checkLength(context, field, false, minLength, maxLength, errorMessage);
	}

    protected static String getFormValue(EditText ed) {
        return ed.getText().toString().trim();
    }

    private static void showValidationError(Context context, EditText ed, int error) {
        ed.requestFocus();
        showValidationError(context, error);
    }

    public static void showValidationError(Context context, int error) {
        Toast toast = Toast.makeText(context, error, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP, 0, 120);
        toast.show();
    }
    
    public static boolean validateImage(final Activity activity, BitmapFactory.Options bmOptions, long fileSize) {
        boolean valid = false;
        
        // Size is checked only after the dimensions, so a small file that is also too large
        // reports only the too-small error. A failed bounds decode leaves outWidth at -1, so it is
        // reported as too small.
        if (bmOptions.outWidth < IMAGE_MIN_WIDTH || bmOptions.outHeight < IMAGE_MIN_HEIGHT) {
            activity.runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    ValidationHelper.showValidationError(activity, R.string.error_image_too_small);
                }
            });
        } else if (fileSize >= IMAGE_MAX_FILE_SIZE) {
            activity.runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    ValidationHelper.showValidationError(activity, R.string.error_image_file_too_big);
                }
            });
        } else {
            valid = true;
        }
        return valid;
    }
}
