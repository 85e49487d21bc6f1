/*
 * Two-argument callback bound to a TabManagerActivity, with kind choosing its behaviour. Both
 * branches return Unit and can end in onFirstLaunch on the activity. Kind 0 calls onFirstLaunch
 * only when its integer argument equals 1. The other kind always calls it, after passing the app
 * bar layout and its current laid-out state to h and handing any focused view to the Glide helper.
 */
package com.cysaria.v3;

import functions.BiFunction;

import android.view.View;

import androidx.core.view.S_2;

import com.cysaria.v3.ui.fragment.maintabs.TabView;
import com.google.android.material.appbar.AppBarLayout;

import core.Unit;

import java.util.WeakHashMap;

public final class TabManagerCallback implements BiFunction {
    public final int kind;
    public final TabManagerActivity activity;

    public TabManagerCallback(TabManagerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Unit unit = Unit.INSTANCE;
        TabManagerActivity tabManagerActivity = this.activity;
        switch (this.kind) {
            case 0:
                TabView tabView = (TabView) first;
                // Unboxing means a null second argument throws NullPointerException here.
                int intValue = (Integer) second;
                int stability = TabManagerActivity.STABILITY;
                if (intValue == 1) {
                    tabManagerActivity.onFirstLaunch();
                }
                return unit;
            // Here the first argument must be a non-null Integer; getClass() throws on null, and
            // the second argument is never read.
            default:
                ((Integer) first).getClass();
                int stabilityFlags = TabManagerActivity.STABILITY;
                AppBarLayout appBarLayout = tabManagerActivity.getBinding().appBarLayout;
                WeakHashMap weakHashMap = S_2.a;
                // isLaidOut() is read at call time, so the result differs before and after the
                // first layout pass.
                appBarLayout.h(true, appBarLayout.isLaidOut(), true);
                View currentFocus = tabManagerActivity.getCurrentFocus();
                // getCurrentFocus() returns null when no view has focus, so the helper call is
                // skipped in that case.
                if (currentFocus != null) {
                    com.bumptech.glide.c_2.g(currentFocus);
                }
                tabManagerActivity.onFirstLaunch();
                return unit;
        }
    }
}
