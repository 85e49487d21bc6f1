/*
 * Blends an overlay image over the edited image on the GL stage, using the blend mode and
 * intensity from OverlaySettings, and draws the same overlay onto the export canvas. The overlay
 * bitmap is loaded lazily during the GL draw pass whenever bitmapLoaded is false. Settings events
 * either reset that flag to force a reload or just request a redraw. computeScaledBounds sizes the
 * overlay to cover a rect, starting from that rect's top-left corner, for both preview and export.
 * The layer ignores touch, and it listens for settings events from attach until detach.
 */
package ly.img.android.sdk.layer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.View;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.opengl.canvas.GlLayerShape;
import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramLayerDraw;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.layer.base.GlLayer;
import ly.img.android.sdk.layer.base.ProcessableLayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.OverlayConfig;
import ly.img.android.sdk.models.config.interfaces.OverlayConfigInterface;
import ly.img.android.sdk.models.state.OverlaySettings;
import ly.img.android.sdk.models.state.manager.EventListenerInterface;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.Trace;
import ly.img.android.sdk.utils.TransformedMotionEvent;

/**
 * This layer draws the overlay image over the edited image
 */
@SuppressLint("ViewConstructor")
public class OverlayGlLayer extends GlLayer implements ProcessableLayerI,
        EventListenerInterface<OverlaySettings.Event> {
    private final Transformation transformation = new Transformation();
    private GlImageTexture imageTexture;
    private GlLayerShape layerShape;
    private GlProgramLayerDraw layerProgram;
    private OverlaySettings overlaySettings;
    /**
     * Texture coordinates covering the whole overlay texture, in triangle-strip corner order.
     */
    private final float[] unitQuad = {0, 0, 0, 1, 1, 0, 1, 1};
    /**
     * Vertex positions of the overlay corners; glQuad holds the same corners as coordinates into
     * the background texture.
     */
    private final float[] screenQuad = new float[8];
    private final float[] glQuad = new float[8];

    private MultiRect imageRegion = MultiRect.permanent();
    private Rect imageRect = new Rect();
    /**
     * Size of the loaded overlay bitmap; it stays empty until loadOverlayBitmap runs, and only its
     * width and height are used.
     */
    private Rect bitmapBounds = new Rect();
    private RectF imageRectF = new RectF();
    private boolean bitmapLoaded = false;

    public OverlayGlLayer(final Context context, final OverlaySettings overlaySettings) {
        super(context);
        this.overlaySettings = overlaySettings;
        setWillDrawUi(false);
    }


    /**
     * Compute the bounds of the overlay bitmap scaled to cover the given rect, starting at its top left corner.
     *
     * @param rect the rectangle (bounds) to scale to (destination)
     * @return a MultiRect with computed bounds
     */
    public MultiRect computeScaledBounds(RectF rect) {
        // The scale follows whichever side makes the result cover the rect. For a 400x200 rect and
        // a 300x300 bitmap, the bitmap's aspect of 1 is less than 2, so the factor is 300/400 =
        // 0.75 and the result is 400x400, running past the bottom. For a 600x200 bitmap, the
        // factor is 200/200 = 1, giving 600x200 that runs past the right side.
        double currentAspect = rect.width() / rect.height();

        double scaleFactor;
        float aspect = bitmapBounds.width() / (float) bitmapBounds.height();
        if (aspect < currentAspect) { //width values fit, but height values get to big at the same scale factor
            scaleFactor = bitmapBounds.width() / rect.width();
        } else { //height values fit, but width values will get to big at the same scale factor
            scaleFactor = bitmapBounds.height() / rect.height();
        }

        return MultiRect.obtain(rect.left, rect.top,
                rect.left + (float) (bitmapBounds.width() / scaleFactor),
                rect.top + (float) (bitmapBounds.height() / scaleFactor)
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onAttachedToUI(StateHandler stateModel) {
        super.onAttachedToUI(stateModel);
        // On attach the layer fades and scales in from zero, and only then is the settings
        // callback registered.
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(this, "alpha", 0, 1),
                ObjectAnimator.ofFloat(this, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(this, "scaleY", 0, 1)
        );

        animatorSet.start();

        overlaySettings.addCallback(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDetachedFromUI(final StateHandler stateModel) {
        super.onDetachedFromUI(stateModel);
        if (overlaySettings != null) {
            overlaySettings.removeCallback(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onGlContextCreated() {
        layerShape = new GlLayerShape(GlShape.QUAD_VERTICES, false);
        imageTexture = new GlImageTexture();
        imageTexture.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        // No texture is loaded here; bitmapLoaded starts false, so the first draw pass loads it.
        layerProgram = new GlProgramLayerDraw();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDrawLayer(final GlTexture sourceTexture) {
        // Loading happens on the GL pass because the texture upload needs the GL context; this
        // must come before computeScaledBounds, which depends on bitmapBounds.
        if (!bitmapLoaded) {
            loadOverlayBitmap();
        }

        // With the NONE config nothing is drawn, and since loadOverlayBitmap does not set the flag
        // in that case, it checks again on every pass.
        if (!OverlayConfig.NONE.equals(overlaySettings.getOverlayConfig())) {
            MultiRect imageRectGLSafe = getVisibleImageRegionGl();
            MultiRect selectedBounds = computeScaledBounds(imageRectGLSafe);

            imageRegion.copyFrom(selectedBounds);
            selectedBounds.recycle();
            imageRectGLSafe.recycle();
            // The corners are copied to screenQuad before glQuad is converted to texture space, so
            // both arrays describe the same four corners: one as vertex positions, the other as
            // sampling coordinates into sourceTexture.
            imageRegion.fillPoints(glQuad);
            System.arraycopy(glQuad, 0, screenQuad, 0, 8);
            GlShape.convertToTextureSpace(glQuad, stage.width(), stage.height());

            GlShape.convertToVertexSpace(screenQuad, stage.width(), stage.height());
            layerShape.updatePositions(screenQuad, unitQuad, glQuad);

            layerShape.enable(layerProgram);
            // The background, intensity, overlay texture and blend mode are set after enable, so
            // they bind to the active program before the four-vertex strip is drawn.
            layerProgram.setUniformBackgroundImage(sourceTexture);
            layerProgram.setUniformIntensity(overlaySettings.getIntensity());
            layerProgram.setUniformLayerImage(imageTexture);
            layerProgram.setBlendMode(overlaySettings.getBlendMode());
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            layerShape.disable();
        }
    }

    @Override
    public void render() {
        super.render();
    }

    /**
     * Load the overlay bitmap in the size of the stage into the texture.
     */
    private void loadOverlayBitmap() {
        OverlayConfigInterface config = overlaySettings.getOverlayConfig();

        if (!OverlayConfig.NONE.equals(config)) {
            // The bitmap is requested at stage size, and a built-in placeholder image is used if
            // the source returns null.
            Bitmap bitmap = config.getImageSource().getBitmap(stage.width(), stage.height(), false);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(PESDK.getAppResource(), R.drawable.imgly_broken_or_missing_file);
            }
            imageTexture.loadBitmap(bitmap);
            bitmapBounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Centering on the origin leaves the width and height unchanged, which is all
            // computeScaledBounds reads.
            bitmapBounds.offsetTo(-bitmapBounds.centerX(), -bitmapBounds.centerY());

            bitmapLoaded = true;
            // Requests another pass so a frame that was drawn before the load completed is
            // replaced.
            render();
        }
    }

    public MultiRect getVisibleImageRegionGl() {
        return showState.getVisibleImageRegion(glTransformation, MultiRect.obtain());
    }

    public MultiRect getVisibleImageRegionUi() {
        return showState.getVisibleImageRegion(uiTransformation, MultiRect.obtain());
    }


    @Override
    public void setImageRect(final Rect imageRect) {
        this.imageRect.set(imageRect);
        imageRectF.set(imageRect);
    }

    @Override
    public boolean isEnabled() {
        // The layer counts as enabled only while it has an enabled parent view; the cast assumes
        // the parent is a View.
        View parent = (View) getParent();
        return parent != null && parent.isEnabled() && super.isEnabled();
    }

    @Override
    public void drawToExportCanvas(Canvas canvas, Rect sourceRect, Rect frameCropRect, Transformation gestureTransformation) {
        Trace.log("overlay", sourceRect, frameCropRect);
        OverlayConfigInterface config = overlaySettings.getOverlayConfig();

        if (!OverlayConfig.NONE.equals(config)) {
            // Bounds are computed against the full source rect, so the overlay covers the export
            // image the same way it covers the preview.
            MultiRect scaledBounds = computeScaledBounds(new RectF(sourceRect));

            // This snaps the sides to not have any partial pixels. (pixels blended with the background)
            scaledBounds.set(
                    (float) Math.floor(scaledBounds.getLeft()),
                    (float) Math.floor(scaledBounds.getTop()),
                    (float) Math.ceil(scaledBounds.getRight()),
                    (float) Math.ceil(scaledBounds.getBottom())
            );
            // The translation shifts source coordinates into the cropped output, and save/restore
            // keeps it from leaking into later layers.
            canvas.save();
            canvas.translate(-frameCropRect.left, -frameCropRect.top);

            // A fresh bitmap is loaded for export and recycled after drawing; it is not the
            // texture used on screen.
            Bitmap bitmap = config.getImageSource().getBitmap(stage.width(), stage.height(), false);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(PESDK.getAppResource(), R.drawable.imgly_broken_or_missing_file);
            }
            if (bitmap != null) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);

                canvas.drawBitmap(bitmap, null, scaledBounds, paint);
                bitmap.recycle();
            }
            scaledBounds.recycle();
            canvas.restore();
        }
    }

    @Override
    public boolean isRelevantForTouch(final TransformedMotionEvent event) {
        // Touch is never claimed, so gestures reach the other layers.
        return false;
    }

    @Override
    public void onMotionEvent(final TransformedMotionEvent event) {

    }

    @Override
    public void onEvent(final OverlaySettings.Event event) {
        // BACKDROP and STATE_REVERTED can change the image, so the bitmap is reloaded on the next
        // pass. INTENSITY and BLEND_MODE are only uniforms and just need a redraw, and other
        // events are ignored.
        switch (event) {
            case BACKDROP:
                bitmapLoaded = false;
                render();
                break;
            case STATE_REVERTED:
                bitmapLoaded = false;
                render();
                break;
            case INTENSITY:
            case BLEND_MODE:
                render();
                break;
        }
    }

    @Override
    public boolean isBackgroundLayer() {
        return false;
    }

    @Override
    public boolean isExportable() {
        return true;
    }
}
