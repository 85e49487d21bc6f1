/*
 * Draws the selected frame bitmap over the edited image in the GL viewport. While the editor is in
 * frame mode, it also dims everything outside the visible image region and turns pinch, drag and
 * rotate gestures into changes of the crop rect and rotation. The frame is rendered off the GL
 * thread by loadRunnable into a reusable BitmapLayer, and bitmapDirty tells onDrawLayer to upload
 * it into imageTexture on the next GL pass. onAttachedToUI must run before updateFrameBitmap or
 * getCropRect, because both read the state models it fetches. Export draws the frame directly onto
 * the export canvas from the last stored frameConfig.
 */
package ly.img.android.sdk.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.brush.BitmapLayer;
import ly.img.android.sdk.layer.base.GlLayer;
import ly.img.android.sdk.layer.base.ProcessableLayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.frame.FrameDrawer;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.FrameSettings;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.BitmapFactoryUtils;
import ly.img.android.sdk.utils.ThreadUtils;
import ly.img.android.sdk.utils.TransformedMotionEvent;

/**
 * This layer can load and draw frames on the viewport.
 * Only one frame can be loaded at the same time.
 * This layer can also set the ROI (region of interest) to the EditorShowState
 * And is responsible for multi touch gestures of this ROI.
 */
public class FrameGlLayer extends GlLayer implements ProcessableLayerI {
    /**
     * Dim colour used while a gesture is in progress, so the image outside the crop stays partly
     * visible; opaqueBlack is used otherwise.
     */
    public static int semiTransparentBlack = 0xCC000000;
    public static int opaqueBlack = 0xFF000000;
    private GlRect glRect;
    private GlImageTexture imageTexture;
    private GlProgramShapeDraw shapeDrawProgram;
    private RectF imageRect = new RectF();
    /**
     * Set when a gesture starts and cleared when the finger lifts; it also selects the dim colour
     * in drawDimmedArea.
     */
    boolean touchActive = false;

    FrameSettings frameSettings;
    private TransformSettings transformSettings;
    /**
     * Snapshot of the crop rect at gesture start; each move restarts from it, so the zoom and
     * translation diffs are applied as totals rather than added up step by step.
     */
    private MultiRect initialCropRect = MultiRect.permanent();
    /**
     * Written by the worker in loadRunnable and read on the GL thread; volatile makes the
     * bitmapLayer written before it visible once the flag is seen as true.
     */
    volatile boolean bitmapDirty;
    /**
     * Config that was last rendered or cleared; export and releaseAndReload use it instead of the
     * current settings.
     */
    FrameConfigInterface frameConfig = null;
    BitmapLayer bitmapLayer;

    public FrameGlLayer(Context context) {
        super(context);
        setWillNotDraw(false);
        setWillDrawUi(true);
        // Starts disabled; refreshEnabled enables it only in FRAME edit mode.
        setEnabled(false);


    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onGlContextCreated() {
        glRect = new GlRect();
        imageTexture = new GlImageTexture();
        // Loads a dummy bitmap so the texture is valid before the first frame render finishes;
        // updateFrameBitmap then schedules the real one.
        imageTexture.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        imageTexture.loadBitmap(BitmapFactoryUtils.DUMMY_BITMAP_RGBA);
        shapeDrawProgram = new GlProgramShapeDraw();
        updateFrameBitmap();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDrawLayer(final GlTexture sourceTexture) {


        // The upload has to happen here because texture loading needs the GL context; the flag is
        // cleared only after a layer was actually uploaded.
        if (bitmapDirty && bitmapLayer != null) {
            imageTexture.loadBitmap(bitmapLayer.getBitmap());
            bitmapDirty = false;
        }


        // In TRANSFORM mode the frame is left out. The pooled dest rect is recycled once it has
        // been drawn.
        if (showState.getEditMode() != EditMode.TRANSFORM) {
            MultiRect dest = getFrameDestinationGlSafe();
            glRect.setShape(dest, null, stage.width(), stage.height());
            glRect.enable(shapeDrawProgram);
            shapeDrawProgram.setUniformImage(imageTexture);
            glRect.draw();
            glRect.disable();
            dest.recycle();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }


    /**
     * When the enabled state is about to flip, the current crop is pushed as the region of
     * interest before setEnabled, so the ROI matches the mode being entered.
     */
    public void refreshEnabled() {
        boolean isActive = showState.getEditMode() == EditMode.FRAME;
        if (isActive != isEnabled()) {
            showState.setRegionOfInterest(getCropRect(), true);
        }
        setEnabled(isActive);
    }

    /**
     * Results go into the permanent cropRectBuffer, so callers must not recycle the result, and a
     * later call can overwrite what they hold.
     */
    protected MultiRect getCropRect() {
        return transformSettings.mapRect(cropRectBuffer);
    }


    protected void setCropRect(MultiRect cropRect) {
        transformSettings.updateCropRectFromRect(cropRect);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onMotionEvent(final TransformedMotionEvent event) {
        super.onMotionEvent(event);

        if (isEnabled()) {
            // Gesture handling: a dispatched event records the start state, each move rebuilds the
            // crop from it, and an up event ends the gesture and commits the region of interest.
            MultiRect cropRect = getCropRect();

            if (event.isUp()) {
                touchActive = false;
                showState.setRegionOfInterest(cropRect, false);

            } else if (event.isDispatched()) {
                startCenterX = cropRect.centerX();
                startCenterY = cropRect.centerY();
                startRotation = transformSettings.getRotationDegrees();
                initialCropRect.copyFrom(cropRect);
                touchActive = true;
            } else if (touchActive) {
                TransformedMotionEvent.TransformDiff diff = event.getDiff();

                // Handle gesture
                cropRect.copyFrom(initialCropRect);

                // Zoom shrinks the crop: with diff.zoom 2, a 400x300 crop becomes 200x150, so the
                // image appears twice as large.
                cropRect.scaleSize(1f / diff.zoom);


                // The center moves against the finger: dragging 50 px right moves the crop center
                // 50 px left, so the image follows the finger.
                cropRect.setCenter(
                        startCenterX - diff.translateX,
                        startCenterY - diff.translateY
                );

                setCropRect(cropRect);
                diff.recycle();

                // Rotation is absolute as well: the start rotation plus the gesture's total
                // rotation.
                transformSettings.setFreeRotation(startRotation + diff.rotation);
                showState.setRegionOfInterest(getCropRect(), false);
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onDrawUI(Canvas canvas) {
        super.onDrawUI(canvas);
        if (isEnabled()) {
            RectF dest = getFrameDestinationUiSafe();
            drawDimmedArea(canvas, dest);
        }
    }


    /**
     * Dims the 4 areas around the given rect up to the border of the canvas.
     * The dimmed areas do not overlap.
     *
     * @param canvas The surrounding canvas
     * @param rect   The central rect in the canvas
     */
    private void drawDimmedArea(Canvas canvas, RectF rect) {
        // The paint is shared, so its colour and style are reset on every call.
        paint.setColor(touchActive ? semiTransparentBlack : opaqueBlack);
        paint.setStyle(Paint.Style.FILL);

        // Top and bottom span the full width, while left and right only span rect.top to
        // rect.bottom. For a 1000x800 canvas and rect 100,50,900,750, this gives top 0..50, bottom
        // 750..800, left 0..100 and right 900..1000.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // top
        canvas.drawRect(0, 0, width, rect.top, paint);

        // left
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);

        // right
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, paint);

        // bottom
        canvas.drawRect(0, rect.bottom, width, height, paint);

    }

    /**
     * @return the visible image region in UI coordinates, the caller recycles it
     */
    protected MultiRect getFrameDestinationUiSafe() {
        return showState.getVisibleImageRegion(uiTransformation, MultiRect.obtain());
    }

    /**
     * @return the visible image region in GL coordinates, the caller recycles it
     */
    protected MultiRect getFrameDestinationGlSafe() {
        return showState.getVisibleImageRegion(glTransformation, MultiRect.obtain());
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onAttachedToUI(StateHandler stateModel) {
        super.onAttachedToUI(stateModel);
        // These must be set before any call to getCropRect, setCropRect or updateFrameBitmap,
        // which dereference them.
        frameSettings = stateModel.getStateModel(FrameSettings.class);
        transformSettings = stateModel.getStateModel(TransformSettings.class);
    }

    /**
     * Requests a new render pass of this layer.
     */
    protected void requestRedraw() {
        render();
    }

    /**
     * Set the image rect from the given show state and update the frame.
     *
     * @param newImageRect the state that holds the new image rect.
     */
    protected void setImageRect(EditorShowState newImageRect) {
        // A new image rect changes the visible region, so the frame bitmap is rendered again at
        // the new size.
        imageRect.set(newImageRect.getImageRect());
        updateFrameBitmap();
        requestRedraw();
    }

    /**
     * Load and render the current frame into the bitmap layer
     */
    protected synchronized void updateFrameBitmap() {
        // A real frame is rendered on the worker. A null or "none" config is handled
        // synchronously: the config is recorded, any existing layer is cleared and marked dirty so
        // the GL pass uploads the empty bitmap, and a redraw is requested.
        FrameConfigInterface fci = frameSettings.getFrameConfig();
        if (fci != null && !fci.isNone()) {
            ThreadUtils.getWorker().addTask(loadRunnable);

        } else {
            frameConfig = fci;
            BitmapLayer layer = bitmapLayer;
            if (layer != null) {
                layer.clear();
                bitmapDirty = true;
            }
            requestRedraw();

        }
    }

    /**
     * Reads the config at run time, so the latest setting is rendered even if several updates were
     * queued. bitmapLayer is assigned before bitmapDirty is set, so onDrawLayer never sees the
     * flag without the new layer.
     */
    ThreadUtils.ReplaceThreadRunnable loadRunnable = new ThreadUtils.ReplaceThreadRunnable("FrameLoad") {
        @Override
        public synchronized void run() {
            FrameConfigInterface fci = frameSettings.getFrameConfig();
            frameConfig = fci;
            bitmapLayer = renderFrameBitmap(bitmapLayer, fci);
            bitmapDirty = true;
            render();
        }
    };


    /**
     * Permanent buffer that getCropRect writes into; it is never returned to the pool.
     */
    private MultiRect cropRectBuffer = MultiRect.permanent();
    /**
     * Snapshot of uiTransformation, so the worker-thread render works on a stable copy.
     */
    private Transformation tempTransformation = new Transformation();
    private float startCenterX;
    private float startCenterY;
    private float startRotation;
    private Paint paint = new Paint();

    /**
     * Derives the bitmap size by fitting the visible image region's width and height into the
     * stage size and moving the result to the origin. The buffer is reused when it already has
     * that size and reallocated otherwise, and it is then cleared or drawn depending on the
     * config.
     */
    private synchronized BitmapLayer renderFrameBitmap(BitmapLayer buffer, FrameConfigInterface config) {

        tempTransformation.set(uiTransformation);
        Rect imageCrop;
        MultiRect r1;

        r1 = MultiRect.obtain();
        imageCrop = showState.getVisibleImageRegion(tempTransformation, r1).obtainRect();
        // Each pooled MultiRect and Rect is recycled right after its size has been read, so none
        // leaks from the pools.
        r1.recycle();
        r1 = MultiRect.obtain();
        final int width = imageCrop.width();
        final int height = imageCrop.height();

        MultiRect.fitInto(r1, width, height, stage.width(), stage.height());
        RectRecycler.recycle(imageCrop);
        imageCrop = r1.obtainRect();

        r1.recycle();
        imageCrop.offsetTo(0, 0);

        if (buffer == null || !buffer.hasSize(imageCrop.width(), imageCrop.height())) {
            buffer = new BitmapLayer(imageCrop.width(), imageCrop.height(), Bitmap.Config.ARGB_8888);
        }

        if (config == null || config.isNone()) {
            RectRecycler.recycle(imageCrop);
            buffer = buffer.clear();
        } else {
            // The layer is locked around FrameDrawer so the bitmap is not read while it is partly
            // drawn.
            buffer.lock();

            // The effective scale is passed so that frame elements are sized the same way as in
            // export.
            float zoom = frameSettings.getEffectiveScale();

            FrameDrawer.drawToLayer(config, buffer, imageCrop, zoom);

            buffer.unlock();
            RectRecycler.recycle(imageCrop);
        }
        return buffer;
    }

    /**
     * Reload the current frame
     */
    protected void reloadFrame() {
        updateFrameBitmap();
    }

    protected void releaseAndReload() {
        BitmapLayer layer = bitmapLayer;
        // The old bitmap is cleared only when the config object has changed, so a stale frame is
        // not shown while the new one renders; reloading the same config keeps the old bitmap
        // visible until it is replaced.
        if (layer != null && frameConfig != this.frameSettings.getFrameConfig()) {
            layer.clear();
        }

        this.updateFrameBitmap();

    }

    @Override
    public void setImageRect(Rect rect) {
    }

    @Override
    public void drawToExportCanvas(Canvas canvas, Rect sourceRect, Rect frameCropRect, Transformation gestureTransformation) {
        // Uses frameConfig, the last config rendered or cleared, and draws into frameCropRect at
        // the same effective scale as the preview.
        if (frameConfig != null && !frameConfig.isNone()) {
            MultiRect frameDestinationRect = MultiRect.obtain(frameCropRect);
            FrameDrawer.drawToCanvas(frameConfig, canvas, sourceRect, frameDestinationRect, frameSettings.getEffectiveScale());
            frameDestinationRect.recycle();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances of exactly this class are equal, whatever their state; subclasses are
        // never equal to it.
        if (o == null) {
            return false;
        }
        return getClass() == o.getClass();
    }

    @Override
    public boolean isBackgroundLayer() {
        return false;
    }

    @Override
    public boolean isExportable() {
        // Taking part in export means drawToExportCanvas is used for the saved image as well as
        // the preview.
        return true;
    }

}
