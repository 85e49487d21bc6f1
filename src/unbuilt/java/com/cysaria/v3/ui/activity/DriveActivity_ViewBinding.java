/*
 * Binds and clears DriveActivity's content frame. The constructor looks up activity_frame in the
 * given source view and stores it in mContentFrame, and unbind sets the field back to null.
 */
package com.cysaria.v3.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaria.R;

public class DriveActivity_ViewBinding implements Unbinder {
  private DriveActivity target;

  @UiThread
  public DriveActivity_ViewBinding(DriveActivity target, View source) {
    this.target = target;

    target.mContentFrame = Utils.a(source, R.id.activity_frame, "field 'mContentFrame'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentFrame = null;
  }
}
