/*
 * Applies the app's four refresh color resources to a SwipeRefreshLayout's progress animation.
 */
package com.cysaria.ui.util;

import android.support.v4.widget.SwipeRefreshLayout;

import com.cysaria.R;

public class SwipeRefreshHelper {
    public static void setupSwipeRefresh(SwipeRefreshLayout view) {
        view.setColorScheme(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);
    }
}
