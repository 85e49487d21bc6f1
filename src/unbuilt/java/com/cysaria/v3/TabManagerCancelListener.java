/*
 * Dialog cancel listener whose onCancel reads a static field of TabManagerActivity and does
 * nothing else.
 */
package com.cysaria.v3;

import android.content.DialogInterface;

public final class TabManagerCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int stability = TabManagerActivity.STABILITY;
    }
}
