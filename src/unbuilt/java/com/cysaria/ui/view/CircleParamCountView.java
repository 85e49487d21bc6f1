/*
 * Shows a count with one or two labels on a circular background, sized as a square capped at a
 * maximum dimension. setCount and setLabel1 both go through updateCount, which also picks the
 * plural form of the first label from the count.
 */
package com.cysaria.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;

public class CircleParamCountView extends FrameLayout {
    private TextView mLabel1View;
    private TextView mLabel2View;
    private TextView mCountView;
    private int mLabelResId;
    private Integer mCount;

    private final int mMaxSize;

    public CircleParamCountView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_circle_param_count, this);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleParamCountView);
        // Index 0 picks the background drawable, defaulting to counter_subscribers; index 1 hides
        // the second label when true.
        final int bgRes = array.getResourceId(0, R.drawable.counter_subscribers);
        final boolean singleLine = array.getBoolean(1, false);
        array.recycle();

        mCountView = (TextView) findViewById(R.id.count);
        mLabel1View = (TextView) findViewById(R.id.label1);
        mLabel2View = (TextView) findViewById(R.id.label2);
        setBackgroundResource(bgRes);
        mLabel2View.setVisibility(singleLine ? GONE : VISIBLE);

        mMaxSize = context.getResources().getDimensionPixelSize(R.dimen.circle_param_count_max_size);
        DPLog.d("Max circle size: [%s]", mMaxSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the view square. If that comes out
        // wider than circle_param_count_max_size, the view is measured again at exactly the
        // maximum.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        if (getMeasuredWidth() > mMaxSize) {
            final int spec = MeasureSpec.makeMeasureSpec(mMaxSize, MeasureSpec.EXACTLY);
            super.onMeasure(spec, spec);
        }
    }

    public void setLabel1(int labelResId) {
        mLabelResId = labelResId;
        updateCount();
    }

    public void setLabel2(int labelResId) {
        mLabel2View.setText(labelResId);
    }

    public void setLabel2(String text) {
        mLabel2View.setText(text);
    }

    public void setCount(Integer count) {
        mCount = count;
        updateCount();
    }

    /**
     * A null count shows the unknown-value string and the plural form for 0. An mLabelResId of 0
     * means no plurals resource was set, so the first label is left alone.
     */
    public void updateCount() {
        if (mCount == null) {
            mCountView.setText(R.string.param_unknown_value);
            if (mLabelResId != 0) {
                mLabel1View.setText(getResources().getQuantityText(mLabelResId, 0));
            }
        } else {
            mCountView.setText(String.valueOf(mCount));
            if (mLabelResId != 0) {
                // mCount is unboxed here, so a count of 3 selects the resource's plural form for
                // 3.
                mLabel1View.setText(getResources().getQuantityText(mLabelResId, mCount));
            }
        }
    }
}
