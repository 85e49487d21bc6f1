/*
 * A square preview tile for one attached post image. The constructor inflates the tile layout,
 * reads the post_image_size dimension once and uses it both as the view's width and height and as
 * the Picasso target size, so the loaded bitmap matches the tile. A numeric label shows the tile's
 * position. mNumber and the label change together through setNumber, which decNumber also uses.
 * Taps on the remove button and on the image are forwarded to listeners set by the owner.
 */
package com.cysaria.ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaria.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PostImagePreview extends FrameLayout {
    /**
     * Position shown in the label; kept equal to the label text because setNumber is its only
     * writer.
     */
    private int mNumber;
    private int mSize;

    private ImageView mImageView;
    private TextView mNumberView;

    public interface OnRemovePressedListener {
        void onRemovePressed(PostImagePreview view);
    }
    private OnRemovePressedListener mOnRemovePressedListener;

    public interface OnEditPressedListener {
        void onEditPressed();
    }

    public PostImagePreview(Context context) {
        this(context, null);
    }

    public PostImagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_post_image, this);
        mImageView = (ImageView) findViewById(R.id.image);
        mNumberView = (TextView) findViewById(R.id.number);

        findViewById(R.id.btn_remove).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remove listener may be set after construction or never; a tap with no
                // listener does nothing.
                if (mOnRemovePressedListener != null) {
                    // The tile passes itself, so one listener shared by many tiles can tell which
                    // tile was removed.
                    mOnRemovePressedListener.onRemovePressed(PostImagePreview.this);
                }
            }
        });

        mSize = getResources().getDimensionPixelSize(R.dimen.post_image_size);
        // These fixed square params are set on the view itself, so a parent that adds the tile
        // without its own params gets mSize by mSize.
        setLayoutParams(new ViewGroup.LayoutParams(mSize, mSize));
    }

    public void setImage(Uri uri) {
        // The image is scaled to the tile size and center-cropped to fill the square; noFade shows
        // it at once without a fade-in.
        Picasso.with(getContext())
                .load(uri)
                .resize(mSize, mSize, true)
                .centerCrop()
                .noFade()
                .into(mImageView);
    }

    /**
     * Same loading pipeline as the Uri overload, for an image held in a local file.
     */
    public void setImage(File file) {
        Picasso.with(getContext())
                .load(file)
                .resize(mSize, mSize, true)
                .centerCrop()
                .noFade()
                .into(mImageView);
    }

    public void setNumber(int number) {
        mNumber = number;
        mNumberView.setText(String.valueOf(mNumber));
    }

    public int getNumber() {
        return mNumber;
    }

    public void setOnRemovePressedListener(OnRemovePressedListener onRemovePressedListener) {
        mOnRemovePressedListener = onRemovePressedListener;
    }

    /**
     * The listener is captured by a new click handler on the image, so each call replaces the
     * previous edit handler.
     */
    public void setOnEditPressedListener(final OnEditPressedListener onEditPressedListener) {
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditPressedListener.onEditPressed();
            }
        });
    }

    /**
     * Shifts the label down by one, for example from 3 to 2, through setNumber so the field and
     * the text stay in step.
     */
    public void decNumber() {
        setNumber(mNumber - 1);
    }
}
