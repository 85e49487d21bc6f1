/*
 * Caches the default display's size in pixels on first request, and wraps the input method manager
 * to hide or show the soft keyboard for a view.
 */
package com.cysaria.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zenririo.dpanda.util.DPLog;

public class ScreenUtil {

    /**
     * -1 marks a size as not yet read. One initScreenDimensions call fills both, and the values
     * are kept for the rest of the process.
     */
    private static int mScreenWidth = -1, mScreenHeight = -1;
    public static int getScreenWidth(Context context){
        if(mScreenWidth < 0){
            initScreenDimensions(context);
        }
        return mScreenWidth;
    }

    public static int getScreenHeight(Context context){
        if(mScreenHeight < 0){
            initScreenDimensions(context);
        }
        return mScreenHeight;
    }

    private static void initScreenDimensions(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();

        Point p = new Point();
        d.getSize(p);
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        // The metrics are read only to be logged; width and height come from getSize.
        DPLog.d("Display metrics: %s", dm);
        mScreenWidth = p.x;
        mScreenHeight = p.y;
    }

    public static void hideSoftKeyboard(Activity activity, View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly on screen.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showSoftKeyboard(Activity activity, View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }
}
