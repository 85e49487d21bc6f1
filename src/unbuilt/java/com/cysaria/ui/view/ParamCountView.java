/*
 * Shows a count above a label in a vertical layout. The label starts as the plain string from
 * attribute index 0. Once setLabel supplies a plurals resource, each setLabel or setCount call
 * rewrites both views through updateCount.
 */
package com.cysaria.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysaria.R;

public class ParamCountView extends LinearLayout {
    private TextView mLabelView;
    private TextView mCountView;
    private int mLabelResId;
    private Integer mCount;

    public ParamCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_param_count, this);
        setOrientation(VERTICAL);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ParamCountView);
        // A value of 0 means the attribute was absent, and the label keeps the text from the
        // inflated layout.
        final int labelResId = array.getResourceId(0, 0);
        mCountView = (TextView)findViewById(R.id.count);
        mLabelView = (TextView)findViewById(R.id.label);
        array.recycle();

        if (labelResId != 0) {
            mLabelView.setText(labelResId);
        }
    }

    public void setLabel(int labelResId) {
        mLabelResId = labelResId;
        updateCount();
    }

    public void setCount(Integer count) {
        mCount = count;
        updateCount();
    }

    private void updateCount() {
        // A null count shows the unknown-value string and uses the plural form for 0. With no
        // plurals resource set, the label is left alone.
        if (mCount == null) {
            mCountView.setText(R.string.param_unknown_value);
            if (mLabelResId != 0) {
                mLabelView.setText(getResources().getQuantityText(mLabelResId, 0));
            }
        } else {
            mCountView.setText(String.valueOf(mCount));
            if (mLabelResId != 0) {
                mLabelView.setText(getResources().getQuantityText(mLabelResId, mCount));
            }
        }
    }
}
