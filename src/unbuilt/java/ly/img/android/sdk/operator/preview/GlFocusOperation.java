/*
 * Blurs the incoming texture outside a focus area, as a radial or linear focus effect drawn in two
 * passes. In NO_FOCUS mode the source passes through untouched. When the source changes, it is
 * first copied into blurTextureA. When a render is needed, the focus settings are scaled to the
 * preview rectangle and the blur runs from blurTextureA through blurTextureB into outputTexture.
 * bindStates must run before process, and setSize before the first render, because initResources
 * sizes the frame buffers from width and height.
 */
package ly.img.android.sdk.operator.preview;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramLinearBlur;
import ly.img.android.opengl.programs.GlProgramRadialBlur;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.FocusSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.tools.FocusEditorTool;

/**
 * Operation that generates the Blur.
 */
public class GlFocusOperation extends GlOperation {

    // Settings
    private EditorShowState showState;
    /**
     * Supplies the focus mode, the blur intensity and the scale context that gives the center, the
     * radii and the angle.
     */
    private FocusSettings focusSettings;

    // Helper
    private Matrix rotationMatrix = new Matrix();

    // GL Objects
    private GlShape shape;
    private GlProgramShapeDraw shapeDrawProgram;
    private GlProgramLinearBlur linearBlurProgram;
    private GlProgramRadialBlur radialBlurProgram;
    /**
     * Holds a copy of the source, made only when an update is requested, so both blur modes read
     * from the same stable input.
     */
    private GlFrameBufferTexture blurTextureA;
    /**
     * Receives the first blur pass, which the second pass reads.
     */
    private GlFrameBufferTexture blurTextureB;
    /**
     * Receives the final pass and is what process returns outside NO_FOCUS mode.
     */
    private GlFrameBufferTexture outputTexture;

    @Override
    protected void initResources() {
        shape = new GlShape(GlShape.FULL_QUAD, true);
        shapeDrawProgram = new GlProgramShapeDraw();
        linearBlurProgram = new GlProgramLinearBlur();
        radialBlurProgram = new GlProgramRadialBlur();
        blurTextureA = new GlFrameBufferTexture(width, height);
        blurTextureB = new GlFrameBufferTexture(width, height);
        outputTexture = new GlFrameBufferTexture(width, height);

        // Clamping to the edge makes blur samples that fall outside the texture repeat the border
        // pixels instead of wrapping to the opposite side.
        blurTextureA.setFilterAndWrap(GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        blurTextureB.setFilterAndWrap(GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        outputTexture.setFilterAndWrap(GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public GlTexture process(GlTexture src) {
        // Returns the source itself, so the render flags stay set and outputTexture is left as it
        // was.
        if (focusSettings.getFocusMode() == FocusEditorTool.MODE.NO_FOCUS) {
            return src;
        }
        // GlOperation.render sets this flag whenever the source texture handle or key changes, so
        // the copy into blurTextureA is refreshed only for a new source.
        if (isUpdateRequested()) {
            clearUpdateRequested();
            blurTextureA.bindAndClear();
            shape.enable(shapeDrawProgram);
            shapeDrawProgram.setUniformImage(src);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            shape.disable();
            blurTextureA.unbind();
        }

        // When no render is needed, outputTexture from the last render is returned unchanged.
        if (isNeedsRender()) {
            Rect rect = showState.getPreviewRect();
            // The preview rectangle is moved to the origin, so the scale context gives center and
            // radii in preview pixels measured from 0,0.
            Rect rectN = RectRecycler.obtain(0, 0, rect.width(), rect.height());
            FocusSettings.ScaleContext context = focusSettings.getScaleContext(rectN);

            // Scales the blur to the preview: for a 1080x1920 preview, blur is 1080 / 20 = 54, and
            // intensity 0.5 gives 0.5 * 54 + 1 = 28; intensity 0 still gives a radius of 1.
            float blur = Math.min(rect.width(), rect.height()) / 20.0f;
            float blurRadius = focusSettings.getBlurIntensity() * blur + 1.0f;

            if (focusSettings.getFocusMode() == FocusEditorTool.MODE.RADIAL) {
                // The gradient width is the gap between the radii: inner 100 and outer 250 give
                // 150.
                drawRadialBlur(blurTextureA, rect, blurRadius, context.getX(), context.getY(), context.getInnerRadius(), context.getOuterRadius() - context.getInnerRadius());
            } else if (focusSettings.getFocusMode() == FocusEditorTool.MODE.LINEAR) {
                drawLinearBlur(blurTextureA, rect, blurRadius, context.getX(), context.getY(), context.getAngle(), context.getInnerRadius(), context.getOuterRadius() - context.getInnerRadius());
            }
            // Clears needsRender, and invalidates again if another invalidate arrived while this
            // render was running.
            completeRender();
        }
        return outputTexture;
    }

    @Override
    public void bindStates(StateHandler stateHandler) {
        showState = stateHandler.findStateModel(EditorShowState.class);
        focusSettings = stateHandler.getStateModel(FocusSettings.class);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * Both passes share the uniforms set here; only the delta and the input image change between
     * them. The first pass samples src along (0.5, 0.5) into blurTextureB, and the second samples
     * blurTextureB along the perpendicular diagonal (-0.5, 0.5) into outputTexture.
     */
    protected void drawRadialBlur(GlTexture src, Rect rect, float blurRadius, float x, float y, float radiusInner, float radiusOffset) {
        // Draw first pass
        shape.enable(radialBlurProgram);
        radialBlurProgram.setUniformRadius(radiusInner);
        radialBlurProgram.setUniformCenter(x, y);
        radialBlurProgram.setUniformBlurRadius(blurRadius);
        radialBlurProgram.setUniformGradientRadius(radiusOffset);
        radialBlurProgram.setUniformSize(rect.width(), rect.height());
        // The target is bound after the uniforms are set; the program stays in use while the frame
        // buffer changes.
        blurTextureB.bindAndClear();
        // Draw directly with input texture
        radialBlurProgram.setUniformDelta(.5f, .5f);
        radialBlurProgram.setUniformImage(src);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        blurTextureB.unbind();

        // Draw final pass
        outputTexture.bindAndClear();
        // The second pass reads the first pass's result, so blurTextureB must be unbound before it
        // is used as an image here.
        radialBlurProgram.setUniformDelta(-.5f, .5f);
        radialBlurProgram.setUniformImage(blurTextureB);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        outputTexture.unbind();

        shape.disable();
    }

    /**
     * Has the same two-pass structure as drawRadialBlur, but the sharp area is a band around a
     * line through (x, y) instead of a circle.
     */
    protected void drawLinearBlur(GlTexture src, Rect rect, float blurRadius, float x, float y, float rotation, float radius, float gradientRadius) {

        // Draw first pass
        shape.enable(linearBlurProgram);
        linearBlurProgram.setUniformRadius(radius);
        // Builds a segment 2000 units long centered on (x, y) and rotates it about that center by
        // rotation degrees. For example, x=500, y=300 and rotation 90 give the end points (500,
        // -700) and (500, 1300).
        float[] points = {
                x - 1000f, y,
                x + 1000f, y,
        };
        rotationMatrix.setRotate(rotation, x, y);
        rotationMatrix.mapPoints(points);
        linearBlurProgram.setUniformStartPoint(points[0], points[1]);
        linearBlurProgram.setUniformEndPoint(points[2], points[3]);
        linearBlurProgram.setUniformBlurRadius(blurRadius);
        linearBlurProgram.setUniformGradientRadius(gradientRadius);
        linearBlurProgram.setUniformSize(rect.width(), rect.height());
        blurTextureB.bindAndClear();
        // Draw directly with input texture
        linearBlurProgram.setUniformDelta(-.5f, .5f);
        linearBlurProgram.setUniformDelta(.5f, .5f);
        linearBlurProgram.setUniformImage(src);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        blurTextureB.unbind();

        // Draw final pass
        outputTexture.bindAndClear();
        // The final pass samples the first pass's output along (-0.5, 0.5), perpendicular to the
        // first pass's direction.
        linearBlurProgram.setUniformDelta(-.5f, .5f);
        linearBlurProgram.setUniformImage(blurTextureB);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        outputTexture.unbind();

        shape.disable();
    }
}
