/*
 * Draws a focus rectangle where the user touches and sends that region to the camera as its focus
 * area. Each touch event goes through startFocusArea, which builds a 50 dp square around the touch
 * point and converts a copy to the camera's -1000..1000 grid. It registers this view as the
 * autofocus callback and resets the drawn rect to fully opaque white. When autofocus reports back,
 * onAutoFocus fades the colour to green or red while raising alpha to 1, holds for a second, then
 * fades it out. focusRect, focusColor, focusAlpha and focusAnimator are shared between the touch,
 * callback and draw paths.
 */
package ly.img.android.acs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.sdk.models.chunk.MultiRect;

public class FocusRectView extends View implements Camera.AutoFocusCallback {
    private int focusColor;
    private float focusAlpha;
    /**
     * Screen density scales both the 50 dp focus square and the 2 dp stroke width to pixels.
     */
    private float density = getResources().getDisplayMetrics().density;
    /**
     * Holds the running show/hide sequence so that a new touch or autofocus result can cancel it
     * before starting over.
     */
    private Animator focusAnimator = null;
    private ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    private final Paint paint = new Paint();
    /**
     * The rectangle in view pixels that onDraw strokes; this view owns it and recycles it when a
     * new touch replaces it.
     */
    private MultiRect focusRect;

    public FocusRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Cancel first so that two sequences never write focusColor and focusAlpha at once.
        if (focusAnimator != null) {
            focusAnimator.cancel();
        }

        AnimatorSet set = new AnimatorSet();

        AnimatorSet show = new AnimatorSet();

        // Starts from the current colour, so an interrupted fade carries on from where it was; the
        // target is green on success and red on failure.
        ValueAnimator colorAnim = ValueAnimator.ofObject(colorEvaluator, getFocusColor(), success ? Color.GREEN : Color.RED);
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                setFocusColor((Integer) animator.getAnimatedValue());
            }
        });
        // ObjectAnimator finds setFocusAlpha/getFocusAlpha by the property name "focusAlpha"
        // through reflection, so renaming those methods silently breaks the fade.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(FocusRectView.this, "focusAlpha", getFocusAlpha(), 1f);

        show.playTogether(alphaAnim, colorAnim);

        show.setDuration(500);

        AnimatorSet hide = new AnimatorSet();

        ObjectAnimator alphaAnimOut = ObjectAnimator.ofFloat(FocusRectView.this, "focusAlpha", getFocusAlpha(), 0f);
        hide.playTogether(alphaAnimOut);

        // The hide step begins 1000 ms after the 500 ms show ends, so the result colour stays
        // visible for about a second before the 500 ms fade-out.
        hide.setStartDelay(1000);
        hide.setDuration(500);

        set.playSequentially(show, hide);

        focusAnimator = set;
        focusAnimator.start();

    }

    @Deprecated
    public void setFocusAlpha(float alpha) {
        // invalidate on every set makes each animation frame redraw the rect.
        focusAlpha = alpha;
        invalidate();
    }

    @Deprecated
    public float getFocusAlpha() {
        return focusAlpha;
    }

    @Deprecated
    protected void setFocusColor(int color) {
        focusColor = color;
        invalidate();
    }

    protected int getFocusColor() {
        return focusColor;
    }

    private void resetFocusRect(MultiRect startRect) {
        if (focusAnimator != null) {
            focusAnimator.cancel();
        }
        // Skip the recycle when the same instance is passed back in, or the rect about to be kept
        // would be recycled.
        if (focusRect != null && focusRect != startRect) {
            focusRect.recycle();
        }
        focusRect = startRect;
        // Back to full-opacity white until the autofocus result recolours it.
        focusAlpha = 1f;
        focusColor = Color.WHITE;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        // Runs for every MotionEvent this view receives, not only presses, and the super result is
        // returned unchanged.
        startFocusArea(event, getMeasuredWidth(), getMeasuredHeight());
        return handled;
    }

    private synchronized void startFocusArea(MotionEvent event, int measuredWidth, int measuredHeight) {

        // For example, density 2 gives 100 px, so the square spans 50 px on each side of the touch
        // point.
        int faceSize = Math.round(density * 50f);

        List<android.hardware.Camera.Area> areas = new ArrayList<>();

        MultiRect focusAreaDrawRect = MultiRect.obtain(
                (int) (event.getX() - faceSize / 2),
                (int) (event.getY() - faceSize / 2),
                (int) (event.getX() + faceSize / 2),
                (int) (event.getY() + faceSize / 2)
        );

        // For example, in a 1000 px wide view a left edge at 450 maps to 450*2000/1000 − 1000 =
        // −100, and a right edge at 550 maps to 100.
        MultiRect focusAreaCamRect;

        // need to transform values to -1000 to 1000
        focusAreaCamRect = MultiRect.obtain(
                ((focusAreaDrawRect.getLeft() * 2000) / measuredWidth) - 1000,
                ((focusAreaDrawRect.getTop() * 2000) / measuredHeight) - 1000,
                ((focusAreaDrawRect.getRight() * 2000) / measuredWidth) - 1000,
                ((focusAreaDrawRect.getBottom() * 2000) / measuredHeight) - 1000
        );

        // 1000 is the highest weight a Camera.Area accepts, and it is the only area in the list.
        areas.add(new android.hardware.Camera.Area(focusAreaCamRect.toRect(), 1000));
        // focusRect keeps this MultiRect; it is recycled when the next touch replaces it.
        resetFocusRect(focusAreaDrawRect);

        Camera cam = Camera.getInstance();
        // With no camera, the rect is still drawn white at full alpha, but no callback follows, so
        // it stays visible.
        if (cam != null) {
            cam.setAutoFocusCallback(this);
            cam.setFocusAreas(areas);
        }

        // The camera-space rect is only needed to build the Area, so it is returned to the pool
        // here.
        focusAreaCamRect.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Nothing is drawn at alpha 0, which is also the state before the first touch.
        if (focusAlpha != 0) {
            paint.setStrokeWidth(density * 2f);
            paint.setColor(focusColor);
            // Alpha is set after setColor because setColor also overwrites the paint's alpha
            // channel.
            paint.setAlpha(Math.round(255 * focusAlpha));

            canvas.drawRect(focusRect, paint);
        }
    }
}
