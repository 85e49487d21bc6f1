/*
 * Helpers for loading and tinting drawables, reading bar heights and display metrics, and fading
 * views in and out. Drawables are loaded through an API-level branch on Config.instance and tinted
 * with DrawableCompat, and sizes come from platform or theme resources. crossFade chains a
 * fade-out of one view into a fade-in of another, and each phase takes half the given duration.
 * The fade-out hands the incoming view to the fade-in through a Consumer callback.
 */
package com.cysaria.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.Consumer;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.cysaria.R;
import com.cysaria.v3.Config;

public class ViewUtils {
    private static final Rect tempRect = new Rect();
    private static final int[] tempLocation = new int[2];

    @NonNull
    public static Drawable getDrawable2(@NonNull Context context, int drawableId) {
        // Uses Context.getDrawable when Config reports API 23 or later, and otherwise the older
        // Resources.getDrawable(int) overload, which takes no theme.
        return Config.instance.isApi23OrLater() ? context.getDrawable(drawableId) : context.getResources().getDrawable(drawableId);
    }

    @NonNull
    public static Drawable getTintedDrawable(@NonNull Context context, int drawableId, int filterColor) {
        return tintDrawable(getDrawable2(context, drawableId), filterColor);
    }

    @NonNull
    public static Drawable tintDrawable(@NonNull Drawable inputDrawable, int filterColor) {
        // mutate() runs first so the tint does not change the constant state shared with other
        // drawables loaded from the same resource, and wrap lets setTint work on older API levels.
        Drawable drawable = DrawableCompat.wrap(inputDrawable.mutate());
        DrawableCompat.setTint(drawable, filterColor);
        return drawable;
    }

    public static int getStatusBarHeight(@NonNull Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimen by name; getIdentifier returns 0 when
        // there is none, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getActionBarHeight(@NonNull Context context) {
        TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        // Gives -1 when the theme does not define actionBarSize; recycle must come after the read
        // because the TypedArray is pooled.
        int result = styledAttributes.getDimensionPixelSize(0, -1);
        styledAttributes.recycle();
        return result;
    }

    // Metrics may be empty right after start; retry a few times with a pause.
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        for (int i = 0; i < 5; i++) {
            // With five attempts and a 500 ms sleep after each failed check, the call can block
            // for about 2.5 seconds, and the metrics returned may still have a zero dimension.
            if (displayMetrics.heightPixels > 0 && displayMetrics.widthPixels > 0) {
                break;
            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt ends the retries early, and the metrics read last are returned.
                break;
            }
            displayMetrics = context.getResources().getDisplayMetrics();
        }

        return displayMetrics;
    }

    public static void crossFade(
            @NonNull View viewFrom,
            @NonNull View viewTo,
            Runnable onComplete,
            long duration
    ) {
        // This handles only a legacy Animation set on the view; the ViewPropertyAnimator fades
        // below are not reported by getAnimation.
        if (viewFrom.getAnimation() != null && !viewFrom.getAnimation().hasEnded()) {
            viewFrom.getAnimation().cancel();
            viewFrom.getAnimation().reset();
        }

        // Each phase gets half the duration, so 600 ms gives a 300 ms fade-out and then a 300 ms
        // fade-in. The Consumer receives viewTo and starts its fade-in, and onComplete runs only
        // after that second phase ends.
        fadeOut(viewFrom, duration / 2, fadeIn -> fadeInAndRun(duration, onComplete, fadeIn), viewTo);
    }

    private static void fadeInAndRun(long duration, Runnable onComplete, View fadeIn) {
        fadeIn(fadeIn, duration / 2, onComplete);
    }

    public static void fadeIn(@NonNull View view, long duration, Runnable onComplete) {
        if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
            view.getAnimation().cancel();
        }

        // The start action makes the view visible before alpha animates from its current value up
        // to 1; a view already at alpha 1 just becomes visible, and the end action still runs.
        ViewCompat
                .animate(view)
                .alpha(1.0f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(duration)
                .withStartAction(() -> show(view))
                .withEndAction(() -> runIfNotNull(onComplete))
                .start();

    }

    private static void show(@NonNull View view) {
        view.setVisibility(View.VISIBLE);
    }

    private static void runIfNotNull(Runnable onComplete) {
        if (onComplete != null) {
            onComplete.run();
        }
    }

    private static void fadeOut(
            @NonNull View viewFrom,
            long duration,
            Consumer<? super View> onComplete,
            @Nullable View showingView
    ) {
        if (viewFrom.getAnimation() != null && !viewFrom.getAnimation().hasEnded()) {
            viewFrom.getAnimation().cancel();
        }

        // A view that is already fully transparent skips the animation: it is hidden at once and
        // the callback fires right away, so crossFade starts the fade-in immediately.
        if (viewFrom.getAlpha() == 0) {
            viewFrom.setVisibility(View.GONE);

            // The callback needs both a consumer and a view to pass; with a null showingView the
            // fade-out ends without a follow-up.
            if (onComplete != null && showingView != null) {
                onComplete.accept(showingView);
            }

            return;
        }

        ViewCompat
                .animate(viewFrom)
                .alpha(0.0f)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(duration)
                .withEndAction(() -> hideAndNotify(viewFrom, showingView, onComplete))
                .start();
    }

    private static void hideAndNotify(@NonNull View viewFrom, View showingView, Consumer onComplete) {
        // GONE rather than INVISIBLE frees the view's layout space; its alpha stays 0 until fadeIn
        // raises it to 1 again.
        viewFrom.setVisibility(View.GONE);

        if (showingView != null && onComplete != null) {
            onComplete.accept(showingView);
        }
    }
}
