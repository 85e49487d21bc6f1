/*
 * Loads the source image into a texture and renders it at preview size, also handing a preview
 * bitmap to EditorLoadSettings. loadPreview decodes the bitmap on a worker thread and stores it
 * with the rotation and preview rectangle in fields, then marks it ready. The next process call
 * uploads it once and, when a render is needed, draws it with the chosen rotation into
 * resultTexture. That result is read back and flipped into the preview bitmap. Until the first
 * render, process returns imageTexture.
 */
package ly.img.android.sdk.operator.preview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.BitmapFactoryUtils;
import ly.img.android.sdk.utils.ThreadUtils;

/**
 * High level load Operation
 */
public class GlLoadOperation extends GlOperation {

    // GlObjects
    private GlImageTexture imageTexture;
    private GlProgramShapeDraw shapeDrawProgram;
    private GlShape shape;
    private GlFrameBufferTexture resultTexture;

    // Image data
    int rotation = 0;
    /**
     * imageReady and imageUploaded hand the decoded bitmap from the worker thread to process:
     * ready means decoded, uploaded means it already reached the texture.
     */
    boolean imageReady = false;
    boolean imageUploaded = false;
    /**
     * Replaced by loadPreview and set to null once uploaded.
     */
    Bitmap pendingBitmap = BitmapFactoryUtils.EMPTY_BITMAP;
    /**
     * Stays null until loadPreview runs, which blocks any render before that.
     */
    Rect previewRect = null;

    @Override
    protected void initResources() {
        imageTexture = new GlImageTexture();
        imageTexture.setMinMagFilterAndWrap(GLES20.GL_NEAREST, GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE);
        shape = new GlShape(GlShape.FULL_QUAD, false);
        shapeDrawProgram = new GlProgramShapeDraw();
    }

    @Override
    @SuppressLint("SwitchIntDef")
    public GlTexture process(GlTexture src) {
        // Uploads each decoded bitmap once. The invalidate then schedules the render that draws
        // it.
        if (!imageUploaded && imageReady) {
            imageTexture.loadBitmap(pendingBitmap);
            imageUploaded = true;
            pendingBitmap = null;
            invalidate();
        }

        if (isNeedsRender() && previewRect != null) {
            // A rotation other than 0, 90, 180 or 270 keeps the vertices from the previous render.
            switch (rotation) {
                case 0:
                    shape.setVertices(GlShape.FULL_QUAD);
                    break;
                case 90:
                    shape.setVertices(GlShape.FULL_QUAD_ROTATED_90);
                    break;
                case 180:
                    shape.setVertices(GlShape.FULL_QUAD_ROTATED_180);
                    break;
                case 270:
                    shape.setVertices(GlShape.FULL_QUAD_ROTATED_270);
                    break;
            }
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            // A new frame buffer is allocated when none exists or the preview rectangle size
            // changed.
            if (resultTexture == null || resultTexture.getWidth() != previewRect.width()
                    || resultTexture.getHeight() != previewRect.height()) {
                resultTexture = new GlFrameBufferTexture(previewRect.width(), previewRect.height());
            }
            // Filtering is set again on every render, including the render that follows a new
            // allocation.
            resultTexture.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
            resultTexture.bindAndClear();

            shape.enable(shapeDrawProgram);
            shapeDrawProgram.setUniformImage(imageTexture);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            shape.disable();
            resultTexture.unbind();

            // Reads the frame buffer after unbinding it, once the draw has finished.
            saveBitmap();
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            completeRender();
        }
        // Falls back to the uploaded image texture until resultTexture exists.
        return resultTexture == null ? imageTexture : resultTexture;
    }

    /**
     * Make a screenshot from the fbo.
     */
    private void saveBitmap() {
        // Any failure is printed, and no preview bitmap is set.
        try {
            // The region covers the whole frame buffer.
            MultiRect input = MultiRect.obtain(
                    0d,
                    0d,
                    (double) resultTexture.getWidth(),
                    (double) resultTexture.getHeight());

            // Covers the whole buffer: a 1080x1440 buffer gives the rectangle (0, 0, 1080, 1440).
            Rect srcRect = input.obtainRect();
            input.recycle();

            Bitmap bmp = resultTexture.readBitmapRegion(srcRect.left,
                    srcRect.top,
                    srcRect.width(),
                    srcRect.height());
            RectRecycler.recycle(srcRect);

            Matrix m = new Matrix();
            // The scale of (1, -1) mirrors the read-back image vertically; createBitmap applies it
            // with filtering turned on.
            m.setScale(1, -1, bmp.getHeight(), bmp.getWidth());
            Bitmap target = Bitmap
                    .createBitmap(bmp,
                            0,
                            0,
                            bmp.getWidth(),
                            bmp.getHeight(),
                            m, true);
            // The unflipped copy is freed once the flipped bitmap exists.
            bmp.recycle();
            EditorLoadSettings.setPreviewBitmap(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindStates(StateHandler stateHandler) {
        // Not needed
    }

    /**
     * Runs the decode on a worker so the GL thread only uploads. The longest side is limited by
     * the preview, so a 1080x1920 preview gives 1920. A missing source or a failed decode both
     * fall back to the broken-file drawable, and rotation is updated only when a source exists.
     */
    protected void loadPreview(final EditorLoadSettings loadSettings, final EditorShowState showState) {
        ThreadUtils.getWorker().addTask(new ThreadUtils.ReplaceThreadRunnable("GlLoadOperationLoadPreview") {
            @Override
            public void run() {
                if (!loadSettings.isSourceMissing()) {
                    String path = loadSettings.getImagePath();
                    rotation = loadSettings.getImageRotation();
                    Rect r = showState.getPreviewRect();
                    pendingBitmap = BitmapFactoryUtils
                            .decodeFile(path, Math.max(r.width(), r.height()), false, false);
                } else {
                    pendingBitmap = BitmapFactoryUtils.decodeResource(PESDK.getAppResource(),
                            R.drawable.imgly_broken_or_missing_file);
                }
                if (pendingBitmap == null) {
                    pendingBitmap = BitmapFactoryUtils.decodeResource(PESDK.getAppResource(),
                            R.drawable.imgly_broken_or_missing_file);
                }
                previewRect = showState.getPreviewRect();

                // imageUploaded is reset before imageReady is set, so the next process call
                // uploads this new bitmap.
                imageUploaded = false;
                imageReady = true;
                invalidate();
            }
        });
    }
}
