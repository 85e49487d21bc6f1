/*
 * Draws the edited image and its layers for the screen. Each call combines the editor's
 * transformation with the source texture's own transformation, maps the image rectangle's corners
 * through it into GL coordinates, and draws the source at that quad into layerTexture. A tiled
 * transparency texture can be drawn first. Then layerTexture and each GlLayer in the layer list
 * are blended over the current target, which is srcTexture when rendering to the screen.
 * editActive and editHighlight are set by activateEdit and deactivateEdit from the current edit
 * mode. They decide where the scissor clips, whether the base image is drawn, and whether
 * edit-mode-only layers appear.
 */
package ly.img.android.sdk.operator.preview;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.DisplayMetrics;

import java.util.List;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.opengl.canvas.GlClearScissor;
import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.layer.base.GlLayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.OverlayConfig;
import ly.img.android.sdk.models.config.interfaces.OverlayConfigInterface;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.OverlaySettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.BitmapFactoryUtils;

/**
 * Operator Class that can handle different layers
 */
@SuppressWarnings("WeakerAccess")
public class GlLayerOperation extends GlScreenOperation {

    // State and config objects
    private EditorShowState showState;
    private LayerListSettings layerSettings;
    private OverlaySettings overlaySettings;

    // Internal rect
    private MultiRect clipRect = MultiRect.obtainEmpty();

    // For transformation math
    private float[] mappedPoints = new float[4 * 2];
    /**
     * One (u, v) pair for each of the four mapped corners in mappedPoints, so the whole source
     * texture stretches over the transformed quad.
     */
    private float[] texCoords = new float[]{
            0, 0,
            0, 1,
            1, 0,
            1, 1
    };
    /**
     * editActive is true only between activateEdit and the next deactivateEdit. editHighlight can
     * stay true after deactivation when the mode is HIGHLIGHT.
     */
    protected boolean editActive = false;
    protected boolean editHighlight = false;

    // GL GlObjects
    private GlShape layerShape;
    private GlShape overlayShape;
    private GlShape quadShape;
    private GlFrameBufferTexture layerTexture;
    private GlClearScissor clearScissor;
    private GlProgramShapeDraw shapeDrawProgram;
    private GlImageTexture transparentTexture;
    private Transformation transformation;

    @Override
    protected void initResources() {
        clearScissor = new GlClearScissor();
        layerShape = new GlShape(GlShape.FULL_QUAD, false);
        shapeDrawProgram = new GlProgramShapeDraw();
        layerTexture = new GlFrameBufferTexture(width, height);
        layerTexture.setFilterAndWrap(GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE);
        transparentTexture = new GlImageTexture();
        // With GL_REPEAT, quadShape's texture coordinates of 0 to 6 repeat the tile six times
        // along each axis of the full-screen quad.
        transparentTexture.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_REPEAT);

        DisplayMetrics m = PESDK.getAppResource().getDisplayMetrics();
        // The target size is 60 by 80 density-independent pixels; at density 2 that is 120 by 160
        // pixels.
        Bitmap transBitmap = BitmapFactoryUtils.decodeResourceScaled(
                PESDK.getAppResource(),
                R.drawable.imgly_transparent_identity,
                Math.round(60 * m.density),
                Math.round(80 * m.density));

        transparentTexture.loadBitmap(transBitmap);
        overlayShape = new GlShape(GlShape.FULL_QUAD, true);
        // Covers the full clip space with texture coordinates running to 6, for the repeated
        // transparency tile.
        quadShape = new GlShape(
                new float[]{-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f},
                new float[]{0, 0, 0, 6, 6, 0, 6, 6}, true);

        transformation = new Transformation();
    }

    @Override
    public void bindStates(StateHandler stateHandler) {
        showState = stateHandler.findStateModel(EditorShowState.class);
        layerSettings = stateHandler.getStateModel(LayerListSettings.class);
        overlaySettings = stateHandler.findStateModel(OverlaySettings.class);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }


    /**
     * Deactivates edit mode, if the current edit mode is one of the non editing modes.
     */
    public void deactivateEdit() {
        // Only NONE and HIGHLIGHT change the flags here, and editHighlight stays true only for
        // HIGHLIGHT; any other mode leaves both flags as they were.
        EditMode editMode = showState.getEditMode();
        if (editMode == EditMode.NONE ||
                editMode == EditMode.HIGHLIGHT) {
            editActive = false;
            editHighlight = editMode == EditMode.HIGHLIGHT;

        }
    }

    /**
     * Activates edit mode, if the current edit mode is not one of the non editing modes.
     */
    public void activateEdit() {
        EditMode editMode = showState.getEditMode();
        // Any editing mode turns on both flags; NONE and HIGHLIGHT leave them unchanged.
        if (editMode != EditMode.NONE &&
                editMode != EditMode.HIGHLIGHT) {
            editActive = true;
            editHighlight = true;
        }
    }

    @Override
    public GlTexture processScreen(GlTexture src, boolean renderToScreen, GlFrameBufferTexture srcTexture) {
        // Init local objects
        transformation.set(showState.getTransformation());
        // postConcat applies the source's transformation after the editor's transformation.
        Transformation transformation2 = src.getTransformation();
        if (transformation2 != null) {
            transformation.postConcat(transformation2);
        }

        // Fills the eight floats with the image rectangle's corners, then moves them into screen
        // space and converts them to GL coordinates using the operation size.
        showState.getImageRect().getCornerPoints(mappedPoints);
        transformation.mapPoints(mappedPoints);
        GlShape.convertToGlCoordinates(mappedPoints, width, height);

        layerShape.setVerticesAndTexCoords(mappedPoints, texCoords);
        layerTexture.bindAndClear();

        // While editing, the scissor is set from the clip rectangle before the image is drawn into
        // layerTexture.
        if (editActive) {
            showState.computeClipRect(transformation, clipRect);
            clearScissor.setClipRect(clipRect, width, height);
            clearScissor.enable();
        }

        shapeDrawProgram.use();
        layerShape.enable(shapeDrawProgram);

        shapeDrawProgram.setUniformImage(src);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        layerShape.disable();
        layerTexture.unbind();

        // Drawn after layerTexture is unbound, so the tile goes to whatever target was bound
        // outside this operation.
        if (showState.hasTransparentBackground()) {
            quadShape.enable(shapeDrawProgram);
            shapeDrawProgram.setUniformImage(transparentTexture);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            quadShape.disable();
        }

        // When rendering to the screen, srcTexture is cleared and becomes the target for the
        // composite. Otherwise drawing goes to the current target and null is returned.
        if (renderToScreen) {
            srcTexture.bindAndClear();
        }

        GLES20.glEnable(GLES20.GL_BLEND);
        // Uses premultiplied-alpha "over" blending for the image and all the layers.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // The base image is skipped only while editing with highlight and with an overlay
        // configured. When it is drawn and highlight is on but editing is not, the scissor is set
        // afterwards, so only the layers are clipped.
        if (!editActive || !editHighlight || hasNoOverlay()) {
            overlayShape.enable(shapeDrawProgram);
            shapeDrawProgram.setUniformImage(layerTexture);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            overlayShape.disable();
            if (!editActive && editHighlight) {
                showState.computeClipRect(transformation, clipRect);
                clearScissor.setClipRect(clipRect, width, height);
                clearScissor.enable();
            }
        }

        List<LayerListSettings.LayerSettings> lis = layerSettings.getLayerSettingsList();

        try {
            int l = lis.size();
            // Layers are drawn in list order, so later entries cover earlier ones. An exception
            // from any layer is printed and stops the remaining layers.
            for (int i = 0; i < l; i++) {
                LayerI l1 = lis.get(i).getLayer();

                if (l1 instanceof GlLayer) {
                    // Edit-mode-only layers appear only while either edit flag is set.
                    if (!l1.isEditModeOnly() || editActive || editHighlight) {
                        ((GlLayer) l1).drawLayer(layerTexture, width, height);
                        // Resets the blend function after each layer, so every layer starts from
                        // the same blend state whatever drawLayer leaves behind.
                        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Disabled on every path, whichever branch enabled it.
        clearScissor.disable();

        if (renderToScreen) {
            srcTexture.unbind();
            return srcTexture;
        }

        return null;
    }

    private boolean hasNoOverlay() {
        OverlayConfigInterface config = overlaySettings.getOverlayConfig();
        // A missing config and OverlayConfig.NONE both count as no overlay.
        return config == null || config.equals(OverlayConfig.NONE);
    }

}
