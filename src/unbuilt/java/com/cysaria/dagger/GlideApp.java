/*
 * Static entry points that forward to Glide: switching on hardware bitmaps, locating the photo
 * cache directory, replacing the process-wide Glide instance, and getting request managers cast to
 * GlideRequests for activities, contexts, views and both fragment kinds. Both init overloads
 * serialize on the Glide class lock, and each passes through Glide.f() before replacing a non-null
 * Glide.i, so a swap is never interleaved with another init call.
 */
package com.cysaria.dagger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import bitmap.HardwareConfigState;

import com.bumptech.glide.GeneratedAppGlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

import util.Util;

/**
 * This class allows you to do Api calls on {@link GlideRequests}.
 */
public final class GlideApp {
  private GlideApp() { }

  @SuppressLint("VisibleForTests")
  public static void enableHardwareBitmaps() {
    HardwareConfigState state = HardwareConfigState.getInstance();
    // The main-thread check runs before the flag is written, so hardwareBitmapsAllowed is set only
    // after that check.
    Util.assertMainThread();
    state.hardwareBitmapsAllowed.set(true);
  }

  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    Glide.f();
  }

  public static Glide get(Context context) {
    return Glide.a(context);
  }

  public static File getPhotoCacheDir(Context context) {
    // Uses the fixed directory name "image_manager_disk_cache"; the two-argument overload below
    // lets the caller pick the name.
    return Glide.getPhotoCacheDir(context, "image_manager_disk_cache");
  }

  public static File getPhotoCacheDir(Context context, String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  /** See {@link #init(Context, GlideBuilder)}. */
  @SuppressLint("VisibleForTests")
  @Deprecated
  public static void init(Glide glide) {
    synchronized (Glide.class) {
      if (Glide.i != null) {
        Glide.f();
      }
      // The given instance is stored as is; unlike the other overload, no builder or generated
      // module is applied.
      Glide.i = glide;
    }
  }

  @SuppressLint("VisibleForTests")
  public static void init(Context context, GlideBuilder builder) {
    // The generated module is looked up before the lock is taken, so only the check and the
    // initialization run while the lock is held.
    GeneratedAppGlideModule module = Glide.b(context);
    synchronized (Glide.class) {
      if (Glide.i != null) {
        Glide.f();
      }
      Glide.initializeGlide(context, builder, module);
    }
  }

  @SuppressLint("VisibleForTests")
  public static void isInitialized() {
    synchronized (Glide.class) {}
  }

  public static GlideRequests with(FragmentActivity activity) {
    // Every with overload casts its result to GlideRequests, so a manager of any other runtime
    // type makes the call fail with ClassCastException.
    return (GlideRequests) Glide.d(activity).e(activity);
  }

  @Deprecated
  public static GlideRequests with(Activity activity) {
    return (GlideRequests) Glide.h(activity.getApplicationContext());
  }

  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.d(context).c(context);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) Glide.with(view);
  }

  @Deprecated
  public static GlideRequests with(Fragment fragment) {
    Context activity = fragment.getActivity();
    // getActivity is null before the fragment is attached or after it is destroyed; no load starts
    // and the NullPointerException explains why.
    if (activity == null) {
      throw new NullPointerException(
          "You cannot start a load on a not yet attached View or a Fragment where getActivity()"
              + " "
              + "returns null (which usually occurs when getActivity() is called before the"
              + " Fragment "
              + "is attached or after the Fragment is destroyed).");
    }
    // Only the activity's application context reaches Glide.h, not the fragment itself.
    return (GlideRequests) Glide.h(activity.getApplicationContext());
  }

  public static GlideRequests with(androidx.fragment.app.Fragment fragment) {
    return (GlideRequests) Glide.d(fragment.getContext()).d(fragment);
  }
}
