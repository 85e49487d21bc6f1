/*
 * A comments button, inflated from view_post_comments, that shows the comment count as its text.
 */
package com.cysaria.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cysaria.R;

public class PostCommentsView extends LinearLayout {
    Button mCommentsButton;

    public PostCommentsView(final Context context) {
        super(context);
        View.inflate(context, R.layout.view_post_comments, this);
        mCommentsButton = (Button) findViewById(R.id.view_comments);
    }

    public PostCommentsView(final Context context, final int commentsCount) {
        this(context);
        mCommentsButton.setText(String.valueOf(commentsCount));
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        mCommentsButton.setOnClickListener(l);
    }

    public void setCommentsCount(int commentsCount) {
        mCommentsButton.setText(String.valueOf(commentsCount));
    }
}
