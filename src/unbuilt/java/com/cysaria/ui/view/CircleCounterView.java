/*
 * Draws a filled circle with a text label centred inside it. In CIRCLE mode the radius grows to
 * fit the text and is recomputed each time setText runs. In TEXT mode the radius is half the width
 * the parent offers, and onMeasure shrinks the text size until the text fits. Both modes store the
 * text origin in mTextLeft and mTextBottom, which onDraw uses, and the view always measures itself
 * as a square twice the radius wide.
 */
package com.cysaria.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;

public class CircleCounterView extends View {
    /**
     * Chosen by the attribute at index 3; any unknown code falls back to CIRCLE.
     */
    private enum AdjustMode {
        CIRCLE(0),
        TEXT(1);

        final int code;

        AdjustMode(final int code) {
            this.code = code;
        }

        static AdjustMode fromCode(final int code) {
            for (final AdjustMode m : values()) {
                if (m.code == code) {
                    return m;
                }
            }
            return CIRCLE;
        }
    }

    private String mText = "";
    private TextPaint mTextPaint;
    private Paint mCirclePaint;

    private int mCircleRadius;
    private float mTextLeft;
    private float mTextBottom;

    private AdjustMode mAdjustMode;

    public CircleCounterView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final Resources res = context.getResources();
        final float defaultTextSize = res.getDimension(R.dimen.circle_counter_default_text_view);
        final int defaultTextColor = Color.WHITE;
        final int defaultCircleColor = Color.BLACK;

        mTextPaint = new TextPaint();
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setAntiAlias(true);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleCounterView);
        // Attribute indices in order: 0 is text size, 1 text colour, 2 circle colour and 3 adjust
        // mode.
        mAdjustMode = AdjustMode.fromCode(array.getInt(3, 0));
        mTextPaint.setTextSize(array.getDimension(0, defaultTextSize));
        if (mAdjustMode == AdjustMode.TEXT) {
            mCircleRadius = getWidth() / 2;
        }
        mTextPaint.setColor(array.getColor(1, defaultTextColor));
        // The later LEFT alignment is the one in effect; centring is done by hand through
        // mTextLeft.
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mCirclePaint.setColor(array.getColor(2, defaultCircleColor));
        array.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // In TEXT mode the radius is taken from the first measure pass that yields a nonzero
        // value, and it is kept after that.
        if (mAdjustMode == AdjustMode.TEXT) {
            if (mCircleRadius == 0) {
                mCircleRadius = MeasureSpec.getSize(widthMeasureSpec) / 2;
                DPLog.d("Circle radius: %s", mCircleRadius);
            }
            measureIfAdjustText();
        }
        // Parent specs are otherwise ignored: both sides are exactly twice the radius, so a radius
        // of 0 gives an empty view.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mCircleRadius * 2, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mCircleRadius * 2, MeasureSpec.EXACTLY));
    }

    /**
     * CIRCLE recomputes the geometry at once; TEXT defers it to onMeasure through requestLayout.
     */
    private void onNeedMeasure() {
        switch (mAdjustMode) {
            case CIRCLE:
                measureIfAdjustCircle();
                break;
            case TEXT:
                requestLayout();
                break;
            default:
                break;
        }
    }

    private void measureIfAdjustCircle() {
        final Rect rect = new Rect();
        mTextPaint.getTextBounds(mText, 0, mText.length(), rect);
        // The radius is half the diagonal of the text's bounding box, scaled by 1.5. Bounds of 30
        // x 40 give hypot 50, then 50 / 2 * 1.5 = 37.5, which rounds to 38.
        mCircleRadius = (int) Math.round(Math.hypot(rect.width(), rect.height()) / 2.0 * 1.5);
        // Subtracting rect.left corrects for the glyph's offset from the draw origin. With radius
        // 38 and width 30 the text starts near 38 - 15 = 23.
        mTextLeft = mCircleRadius - rect.width() / 2.0f - rect.left;
        // The baseline sits half the text height below the centre, so the text is vertically
        // centred.
        mTextBottom = mCircleRadius + rect.height() / 2.0f;
        DPLog.d("radius %s, text size (%s x %s), text start: (%s, %s)",
                mCircleRadius, rect.width(), rect.height(), mTextLeft, mTextBottom);
        requestLayout();
        invalidate();
    }

    private void measureIfAdjustText() {
        final Rect rect = new Rect();
        float textSize = mTextPaint.getTextSize();
        final float adjustDelta = getResources().getDimension(R.dimen.adjust_delta);
        // Shrinks the size in steps of adjust_delta until the diagonal, with a 10% margin, fits.
        // Radius 20 and bounds 40 x 30 give 50 / 2 * 1.1 = 27.5, so the size drops and is tried
        // again. The size is only ever reduced here, never restored for shorter text, and the loop
        // stops once it reaches adjust_delta.
        while (textSize > adjustDelta) {
            mTextPaint.getTextBounds(mText, 0, mText.length(), rect);
            final double textRadius = Math.hypot(rect.width(), rect.height()) / 2.0 * 1.1;
            if (mCircleRadius >= textRadius) {
                break;
            } else {
                textSize -= adjustDelta;
                mTextPaint.setTextSize(textSize);
            }
        }
        mTextLeft = mCircleRadius - rect.width() / 2.0f - rect.left;
        mTextBottom = mCircleRadius + rect.height() / 2.0f;

        DPLog.d("radius %s, text size (%s x %s), text start: (%s, %s)",
                mCircleRadius, rect.width(), rect.height(), mTextLeft, mTextBottom);
    }

    /**
     * Shows the number as decimal text, through the same path as setText.
     */
    public void setValue(final int value) {
        setText(String.valueOf(value));
    }

    public void setText(final String text) {
        mText = text;
        onNeedMeasure();
    }

    public void setTextColor(final int color) {
        mTextPaint.setColor(color);
    }

    public void setCircleColor(final int color) {
        mCirclePaint.setColor(color);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mCircleRadius, mCircleRadius, mCircleRadius, mCirclePaint);
        canvas.drawText(mText, mTextLeft, mTextBottom, mTextPaint);
    }
}
