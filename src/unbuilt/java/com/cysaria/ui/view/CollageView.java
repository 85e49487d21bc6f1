/*
 * Shows a collage image at a 16:9 aspect, fetched by a CollageLoader that reports back through
 * onUpdate. load wraps the request in a runnable that runs at once if the view has been measured,
 * or else from the next onLayout. A request is only sent when the id differs from the one shown,
 * and the previous id's request is cancelled first. All instances share one static lock.
 */
package com.cysaria.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.api.model.Image;
import com.cysaria.util.ColorHelper;
import com.cysaria.util.LogTags;
import com.cysaria.util.collage.CollageLoader;
import com.cysaria.util.collage.ProgressListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CollageView extends ImageView implements ProgressListener {
    private static final String TAG = LogTags.COLLAGES;

    private CollageLoader mLoader;
    private String mId = null;
    private List<String> mBaseUrls;
    private List<Image> mImages;
    /**
     * Static, so every CollageView serialises its load runnables on the same monitor.
     */
    private static final Object lock = new Object();

    private Runnable mLoadImageRunnable;

    public CollageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is width * 9 / 16, so a view 320 px wide is 180 px tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Checked again inside the lock because a running load may set the field to null in the
        // meantime.
        if (mLoadImageRunnable != null) {
            synchronized(lock) {
                if (mLoadImageRunnable != null) {
                    mLoadImageRunnable.run();
                }
            }
        }
    }

    @Override
    protected void onDraw(@NotNull final Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            DPLog.et(LogTags.COLLAGES, e);
            // mId is cleared before reloading so the id no longer matches, and the request is sent
            // again instead of being skipped.
            final String id = mId;
            mId = null;
            load(id, mImages, mBaseUrls);
        }
    }

    public void setLoader(final CollageLoader loader) {
        mLoader = loader;
    }

    public void load(final String id, final List<Image> images, final List<String> baseUrls) {
        mLoadImageRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized(lock) {
                    DPLog.dt(TAG, "Loading [%s] instead of [%s]", id, mId);
                    // Loading the id already shown does nothing and leaves mLoadImageRunnable set,
                    // so later layouts run it again as a no-op.
                    final boolean shouldUpdateImage = mId == null || !mId.equals(id);

                    if (shouldUpdateImage) {
                        if (id != null && images.size() > 0) {
                            // The first image's colour fills the background while loading, or
                            // black if it cannot be parsed.
                            setBackgroundColor(ColorHelper.parseColor(images.get(0).getColor(), Color.BLACK));
                        }
                        CollageView.this.setImageBitmap(null);
                        if (mId != null) {
                            mLoader.cancel(mId);
                        }
                        mId = id;
                        mImages = images;
                        mBaseUrls = baseUrls;
                        DPLog.dt(TAG, "Image size %s x %s", CollageView.this.getMeasuredWidth(), CollageView.this.getMeasuredHeight());
                        // setLoader must have been called before this runs.
                        mLoader.request(mId, images, baseUrls, CollageView.this);
                        mLoadImageRunnable = null;
                    }
                }
            }
        };
        // Load now if already measured, otherwise onLayout runs it
        if (getMeasuredWidth() > 0) {
            mLoadImageRunnable.run();
        }
    }

    public void cancelLoading() {
        if (mId != null) {
            // mId stays set, so a later load of the same id is treated as already shown.
            mLoader.cancel(mId);
        }
    }

    @Override
    public void onUpdate(final Bitmap bm) {
        DPLog.vt(TAG, "Update collage [%s]", mId);
        setImageBitmap(bm);
        invalidate();
    }
}
