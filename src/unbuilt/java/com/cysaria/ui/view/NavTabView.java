/*
 * Tab with an icon read from XML and a count badge that stays hidden until setBadge gets a nonzero
 * count.
 */
package com.cysaria.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cysaria.R;

public class NavTabView extends FrameLayout {
    private CircleCounterView mBadgeView;

    public NavTabView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_nav_item, this);
        final ImageView iconView = (ImageView) findViewById(R.id.icon);
        mBadgeView = (CircleCounterView) findViewById(R.id.badge);
        mBadgeView.setVisibility(GONE);
        setBackgroundResource(R.drawable.tab_item);
        final TypedArray imageSrc = context.obtainStyledAttributes(attrs, R.styleable.NavTabView);
        // Index 0 is the styleable's first attribute; when it is unset, the icon falls back to
        // ic_feed.
        iconView.setImageResource(imageSrc.getResourceId(0, R.drawable.ic_feed));
        // Recycled so the framework can reuse the TypedArray.
        imageSrc.recycle();
    }

    public void setBadge(final int count) {
        if (count == 0) {
            mBadgeView.setVisibility(GONE);
        } else {
            // Values above 99 show the fixed text, so 150 appears as "99+"; negative counts also
            // reach setValue.
            if (count <= 99) {
                mBadgeView.setValue(count);
            } else {
                mBadgeView.setText("99+");
            }
            mBadgeView.setVisibility(VISIBLE);
        }
    }
}
