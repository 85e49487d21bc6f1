/*
 * Draws a horizontal slider whose thumb maps a float value in a min–max range (default -100 to
 * 100) to an x position, and lets the user drag or tap to change it. Only a normalized fraction is
 * stored. valueToPercentage and percentageToValue convert between fraction and value, while
 * percentageToPosition and positionToPercentage convert between fraction and pixel x, mirrored
 * when the shared RTL flag is set. Both pixel mappings keep a band of touchTolerance pixels on
 * each side of value 0, so touches near zero snap to it. Touch handling follows one active
 * pointer, redraws, and reports values to the listener on moves and on release.
 */
package ly.img.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import ly.img.android.R;
import ly.img.android.sdk.utils.LayoutUtils;
import ly.img.android.sdk.utils.UnusedBitmapPool;
import ly.img.android.sdk.views.abstracts.ImgLyUIView;

public class SeekSlider extends ImgLyUIView
{
    /**
     * Default fill for the track segment between zero and the thumb, used when the style sets no
     * colour.
     */
    private final static int defaultSelectedColor = Color.argb(255, 51, 181, 229);
    private final int rangeBackgroundColor;
    private final int selectedRangeBackgroundColor;
    private final float thumbHalfWidth;
    private final float thumbHalfHeight;
    private final float trackHeight;
    private final float trackInset;
    /**
     * Shared by all instances: read once when the class loads and refreshed whenever any slider is
     * attached to a window. It flips both pixel mappings.
     */
    private static boolean isRtl = LayoutUtils.isRtl();
    private OnSeekBarChangeListener onSeekBarChangeListener;
    private float minValue;
    private float maxValue;
    private boolean isThumbPressed;
    private boolean isDragging;
    private Bitmap thumbBitmap, pressedThumbBitmap;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half-width in pixels of the snap band around value 0, which is 10 density-independent pixels
     * (10 px at density 1).
     */
    private int touchTolerance = Math.round(uiDensity * 10);
    /**
     * The normalized progress, where 0 is the minimum value of the range and 1.0 is
     * the maximum value.
     */
    private float percentage = 0, touchX;
    /**
     * Pointer whose x drives the slider. It is replaced on ACTION_DOWN, on each extra pointer
     * down, and when it lifts.
     */
    private int activePointerId = 255;
    private int touchSlop;

    private int steps = -1;

    /**
     * Reused by onDraw for both the full track and the selected segment, so no rectangle is
     * allocated per frame.
     */
    final RectF rangeRect = new RectF();

    public SeekSlider(Context context)
    {
        this(context, null);
    }

    public SeekSlider(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SeekSlider(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);


        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SeekSlider, defStyle, 0);

        Drawable thumbDrawable = ta.getDrawable(R.styleable.SeekSlider_thumbDrawable);
        if (thumbDrawable == null)
        {
            thumbDrawable = getResources().getDrawable(R.drawable.imgly_slider_thumb);
        }
        // The same drawable is rendered twice, once per state, so each setState must come right
        // before its bitmap is drawn.
        thumbDrawable.setState(ENABLED_STATE_SET);
        thumbBitmap = drawableToBitmap(thumbDrawable);
        thumbDrawable.setState(PRESSED_ENABLED_STATE_SET);
        pressedThumbBitmap = drawableToBitmap(thumbDrawable);

        // These defaults give a range of -100 to 100, where value 0 sits at fraction 0.5.
        minValue = ta.getFloat(R.styleable.SeekSlider_minValue, -100);
        maxValue = ta.getFloat(R.styleable.SeekSlider_maxValue, 100);


        rangeBackgroundColor = ta.getColor(R.styleable.SeekSlider_rangeBackgroundColor, Color.GRAY);
        selectedRangeBackgroundColor = ta.getColor(R.styleable.SeekSlider_selectedRangeBackgroundColor, defaultSelectedColor);

        // Recycled only after the last attribute read, since every needed value is already in a
        // field.
        ta.recycle();

        thumbHalfWidth = thumbBitmap.getWidth() * 0.5f;
        thumbHalfHeight = thumbBitmap.getHeight() * 0.5f;


        trackHeight = uiDensity * 2;
        // Insetting the track by half the thumb width keeps the thumb fully inside the view at
        // fractions 0 and 1.
        trackInset = thumbHalfWidth;


        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        // Minimum horizontal travel before a press on the thumb becomes a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Refreshes the static direction flag, which also changes how every other slider instance
        // maps positions.
        isRtl = LayoutUtils.isRtl();
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Hands both thumb bitmaps back to the shared pool when the view is garbage-collected.
        UnusedBitmapPool.getInstance()
                .releaseBitmap(thumbBitmap)
                .releaseBitmap(pressedThumbBitmap);
        thumbBitmap = null;
        pressedThumbBitmap = null;
    }

    public void setSteps(int steps)
    {
        this.steps = steps;
    }

    /**
     * @param drawable The drawable to convert to a bitmap
     * @return the drawable as a bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        // The bitmap takes the drawable's intrinsic size and the drawable is drawn at full bounds,
        // so the thumb is not scaled.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap result = UnusedBitmapPool.getInstance().getBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return result;
    }

    /**
     * Sets a listener to receive notifications of changes to the SeekBar's progress level. Also
     * provides notifications of when the user stops a touch gesture within the SeekBar.
     *
     * @param l The seek bar notification listener
     * @see OnSeekBarChangeListener
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l)
    { onSeekBarChangeListener = l; }

    /**
     * The range setters leave the fraction unchanged, so the reported value shifts. For example,
     * fraction 0.75 reads 50 with -100..100 but 7.5 after setRange(0, 10). Nothing is redrawn.
     */
    public void setRange(float min, float max)
    {
        this.minValue = min;
        this.maxValue = max;
    }

    public void setMax(float max)
    {
        this.maxValue = max;
    }

    public void setMin(float min)
    {
        this.minValue = min;
    }

    /**
     * A value outside the range gives a fraction outside 0..1, which is stored as is.
     */
    public void setValue(float value)
    {
        percentage = valueToPercentage(value);
        invalidate();
    }

    public float getValue()
    {
        return percentageToValue(percentage);
    }

    public float getPercentageProgress()
    {
        return percentage;
    }

    /**
     * Stores the fraction without clamping or invalidating, so the change shows at the next
     * redraw.
     */
    public void setPercentageProgress(float percentage)
    {
        this.percentage = percentage;
    }

    private float valueToPercentage(float value)
    {
        // A zero-width range maps every value to fraction 0 instead of dividing by zero.
        if (0 == maxValue - minValue)
        {
            return 0;
        }
        else
        {
            // For example, with -100..100, value 50 gives (50 + 100) / 200 = 0.75.
            return (value - minValue) / (maxValue - minValue);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // The gray track spans the full inset width and is vertically centred, with a height of
        // trackHeight (2 dp).
        rangeRect.set(trackInset, (getHeight() - trackHeight) * 0.5f, getWidth() - trackInset, (getHeight() + trackHeight) * 0.5f);
        paint.setColor(rangeBackgroundColor);
        canvas.drawRect(rangeRect, paint);

        // The selected segment runs from the pixel of value 0 to the thumb, so it grows on either
        // side of zero. With a min of 0, it starts at the track's left end.
        if (percentageToPosition(valueToPercentage(0)) < percentageToPosition(percentage))
        {
            rangeRect.left = percentageToPosition(valueToPercentage(0));
            rangeRect.right = percentageToPosition(percentage);
        }
        else
        {
            rangeRect.right = percentageToPosition(valueToPercentage(0));
            rangeRect.left = percentageToPosition(percentage);
        }

        paint.setColor(selectedRangeBackgroundColor);
        canvas.drawRect(rangeRect, paint);

        // The thumb is drawn last so it covers both track layers.
        drawThumb(percentageToPosition(percentage), isThumbPressed, canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int measureWidth;
        final int measureHeight;
        final int widthSize;
        final int heightSizeSpecMode = MeasureSpec.getMode(heightMeasureSpec);


        // With no width constraint, the slider asks for 200 px.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)
        {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        }
        else
        {
            widthSize = 200;
        }

        int height = thumbBitmap.getHeight();
        measureWidth = widthSize;
        // Height is the thumb bitmap's height, capped by the spec size under AT_MOST or EXACTLY.
        // An EXACTLY spec larger than the thumb therefore still yields the thumb height.
        measureHeight = (heightSizeSpecMode != MeasureSpec.UNSPECIFIED ? Math.min(height, MeasureSpec.getSize(heightMeasureSpec)) : height);

        setMeasuredDimension(measureWidth, measureHeight);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isEnabled())
        {
            return false;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {

        case MotionEvent.ACTION_DOWN:
            // Remembers the pointer id for tracking
            activePointerId = event.getPointerId(event.getPointerCount() - 1);
            touchX = event.getX(event.findPointerIndex(activePointerId));
            // Only a press within half a thumb width of the thumb's centre starts an interaction.
            // Other presses go to super, and if super returns false, no further events of this
            // gesture arrive here.
            isThumbPressed = isTouchOnThumb(touchX);
            if (!isThumbPressed)
            {
                return super.onTouchEvent(event);
            }
            else
            {
                setPressed(true);
                invalidate();
                startDragging();
                updateValueFromEvent(event);
                // Stops scrolling parents from taking the gesture once the thumb is grabbed.
                disallowParentIntercept();
            }

            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            // The pointer at the last index becomes the active one, and its x becomes the new slop
            // origin.
            final int index = event.getPointerCount() - 1;
            touchX = event.getX(index);
            activePointerId = event.getPointerId(index);
            invalidate();
            break;

        case MotionEvent.ACTION_POINTER_UP:
            onPointerUp(event);
            invalidate();
            break;

        case MotionEvent.ACTION_MOVE:

            // Moves are ignored unless the gesture began on the thumb. Before a drag starts, the
            // pointer must travel more than touchSlop from touchX.
            if (isThumbPressed)
            {
                if (isDragging)
                {
                    updateValueFromEvent(event);
                }
                else
                {
                    float x = event.getX(event.findPointerIndex(activePointerId));
                    if (Math.abs(x - touchX) > touchSlop)
                    {
                        setPressed(true);
                        invalidate();
                        startDragging();
                        updateValueFromEvent(event);
                        disallowParentIntercept();
                    }
                }

                // The listener is called on every move of a pressed thumb, including moves before
                // the slop is crossed, when the value has not changed.
                if (onSeekBarChangeListener != null)
                {
                    onSeekBarChangeListener.onProgressChanged(this, percentageToValue(percentage));
                }
            }

            break;

        // Cancel keeps the current value and makes no listener callback.
        case MotionEvent.ACTION_CANCEL:
            if (isDragging)
            {
                stopDragging();
                setPressed(false);
            }
            invalidate();
            break;

        case MotionEvent.ACTION_UP:
            if (isDragging)
            {
                updateValueFromEvent(event);
                stopDragging();
                setPressed(false);
            }
            else
            {
                // Touch up when we never crossed the touch slop threshold
                // should be interpreted as a tap-seek to that location.
                startDragging();
                updateValueFromEvent(event);
                stopDragging();
            }
            // Clears the press so the next draw uses the normal thumb bitmap.
            isThumbPressed = false;
            invalidate();

            // Release reports the final value twice: first as a progress change, then as the end
            // of tracking.
            if (onSeekBarChangeListener != null)
            {
                float value = percentageToValue(percentage);
                onSeekBarChangeListener.onProgressChanged(this, value);
                onSeekBarChangeListener.onStopTrackingTouch(this, value);
            }
            break;

        default:
            break;
        }
        return true;
    }

    private boolean isTouchOnThumb(float touchX)
    {
        // The hit test uses horizontal distance only.
        return isWithinThumb(touchX, percentage);
    }

    void startDragging()
    {
        isDragging = true;
    }

    private void updateValueFromEvent(MotionEvent event)
    {
        // The x of the active pointer, not of the pointer that raised the event, sets the new
        // fraction.
        setNormalizedValue(positionToPercentage(event.getX(event.findPointerIndex(activePointerId))));
    }

    private void disallowParentIntercept()
    {
        if (getParent() != null)
        {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private float percentageToValue(float normalizedValue)
    {
        // For example, with -100..100, fraction 0.25 gives -100 + 0.25 * 200 = -50.
        return minValue + normalizedValue * (maxValue - minValue);
    }

    void stopDragging()
    {
        isDragging = false;
    }

    private void onPointerUp(MotionEvent ev)
    {
        // Extracts the index of the lifting pointer from the action bits.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId)
        {
            // This was our active pointer going up. Choose a new active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            // When the active pointer lifts, control passes to whichever of indices 0 and 1 is not
            // lifting, and its x becomes the new slop origin.
            touchX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private boolean isWithinThumb(float touchX, float normalizedValue)
    {
        // Inclusive, so a touch exactly half a thumb width from the centre still counts as on the
        // thumb.
        return Math.abs(touchX - percentageToPosition(normalizedValue)) <= thumbHalfWidth;
    }

    private void setNormalizedValue(float value)
    {
        // positionToPercentage already limits its result to 0..1, so this floor leaves such inputs
        // unchanged.
        percentage = Math.max(0, value);
        invalidate();
    }

    /**
     * Converts a pixel touch point x-coordinate into a percentage (where 0 is
     * the start of the selection bar and 1.0 is the end)
     *
     * @param touchX The Android x-coordinate of the touch event
     * @return the percentage (within the range 0..1) represented by the
     * Android x-coordinate position
     */

    private float positionToPercentage(float touchX)
    {
        final float result;

        float width = getWidth();
        // A view no wider than the thumb has no usable track, so every touch maps to 0.
        if (width <= trackInset * 2)
        {
            result = 0;
        }
        else
        {
            // maxDiff is the track length rounded to whole pixels. touchX is then shifted so that
            // 0 is the track's start.
            int maxDiff = Math.round(width - trackInset * 2);

            touchX -= trackInset;

            // zeroPoint is where value 0 lies as a fraction along the screen, mirrored in RTL.
            // zeroPoint2 is that spot in pixels.
            float zeroPoint = isRtl ? 1 - valueToPercentage(0) : valueToPercentage(0);
            float zeroPoint2 = maxDiff * zeroPoint;
            float delta = touchX - zeroPoint2;

            // Touches within touchTolerance of zero snap to it. Otherwise the tolerance is
            // subtracted and each side scales linearly over its own span. Example: width 400,
            // inset 20, tolerance 10, range -100..100 give maxDiff 360 and zeroPoint2 180. A touch
            // at x 215 becomes 195, so delta is 15, minus 10 leaves 5, and 5 / (360 - 180 - 10) *
            // 0.5 + 0.5 ≈ 0.515. A touch at 205 gives delta 5 and snaps to 0.5.
            if (Math.abs(delta) < touchTolerance)
            {
                result = isRtl ? 1 - zeroPoint : zeroPoint;
            }
            else
            {
                if (delta > 0)
                {
                    delta -= touchTolerance;
                }
                else
                {
                    delta += touchTolerance;
                }
                float resultPerc;
                if (delta > 0)
                {
                    resultPerc = (delta / (maxDiff - zeroPoint2 - touchTolerance) * (1 - zeroPoint)) + zeroPoint;
                }
                else
                {
                    resultPerc = (delta / (zeroPoint2 - touchTolerance) * zeroPoint) + zeroPoint;
                }
                // The result is mirrored back for RTL and clamped to 0..1.
                result = Math.min(1, Math.max(0, isRtl ? 1 - resultPerc : resultPerc));
            }
        }

        return result;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private float percentageToPosition(float percentage)
    {
        // This is the inverse of positionToPercentage: fractions on each side of zero's fraction
        // spread over the pixels beyond the tolerance band on that side. In the same example,
        // 0.515 gives (0.015 / 0.5) * 170 + 20 + 180 + 10 ≈ 215, and zero's exact fraction lands
        // at 180 + 20 = 200.
        float expression = isRtl ? 1 - percentage : percentage;
        int maxDiff = Math.round(getWidth() - trackInset * 2);

        float zeroPoint = valueToPercentage(0);
        float zeroPoint2 = maxDiff * zeroPoint;
        float delta = expression - zeroPoint;
        float result;
        if (delta > 0)
        {
            result = (delta / (1 - zeroPoint)) * (maxDiff - zeroPoint2 - touchTolerance) + trackInset + zeroPoint2 + touchTolerance;
        }
        else if (delta < 0 && zeroPoint > 0)
        {
            result = (delta / zeroPoint) * (zeroPoint2 - touchTolerance) + trackInset + zeroPoint2 - touchTolerance;
        }
        else
        {
            // Also reached when zeroPoint is 0 and the fraction is below it, which places the
            // thumb at the track start.
            result = zeroPoint2 + trackInset;
        }
        return result;
    }

    /**
     * Draws the "normal" resp. "pressed" thumb image on specified x-coordinate.
     *
     * @param x       The x-coordinate in pixels
     * @param pressed Is the thumb currently in "pressed" state?
     * @param canvas  The canvas to draw upon
     */
    private void drawThumb(float x, boolean pressed, Canvas canvas)
    {
        // The thumb is centred on x horizontally and on the canvas vertically, using the pressed
        // bitmap while the thumb is held.
        canvas.drawBitmap(pressed ? pressedThumbBitmap : thumbBitmap, (x - thumbHalfWidth), canvas.getHeight() * 0.5f - thumbHalfHeight,
                paint);
    }

    /**
     * Both callbacks receive the value in the min–max range, not the fraction.
     */
    public interface OnSeekBarChangeListener
    {

        /**
         * Notification that the progress level has changed.
         *
         * @param seekBar The SeekBar whose progress has changed
         * @param value   The current value
         */
        void onProgressChanged(SeekSlider seekBar, float value);

        /**
         * Notification that the user has finished a touch gesture. Clients may want to use this to re-enable advancing the
         * seekbar.
         *
         * @param seekBar The SeekBar in which the touch gesture ended
         * @param value   The current value
         */
        void onStopTrackingTouch(SeekSlider seekBar, float value);

    }

}
