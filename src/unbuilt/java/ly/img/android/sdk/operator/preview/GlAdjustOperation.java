/*
 * Preview step that draws the source texture into its own framebuffer through the adjustment
 * shader, fed with shadow, highlight, sharpness and a color matrix built from
 * ColorAdjustmentSettings. A draw happens only while isNeedsRender is true. Otherwise the
 * framebuffer from the last draw is returned as it is. bindStates must run before process, because
 * settings is null until then.
 */
package ly.img.android.sdk.operator.preview;

import android.graphics.ColorMatrix;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramAdjust;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.state.ColorAdjustmentSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.export.ColorAdjustmentOperation;

public class GlAdjustOperation extends GlOperation {
    private GlShape shape;
    private GlProgramAdjust program;
    private GlFrameBufferTexture frameBuffer;
    private ColorAdjustmentSettings settings;

    private ColorMatrix colorMatrix = new ColorMatrix();

    @Override
    protected void initResources() {
        shape = new GlShape(GlShape.FULL_SCREEN_QUAD, true);
        program = new GlProgramAdjust();

        // The framebuffer matches the operation's inherited width and height.
        frameBuffer = new GlFrameBufferTexture(width,height);
        frameBuffer.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public GlTexture process(GlTexture sourceTexture) {
        if (isNeedsRender()) {

            frameBuffer.bindAndClear();

            shape.enable(program);

            program.setUniformImage(sourceTexture);
            program.setUniformShadow(settings.getShadow());
            program.setUniformHighlight(settings.getHighlight());
            program.setUniformSharpness(settings.getSharpness());
            // The same ColorMatrix instance is passed in on every draw and filled by
            // applySettings.
            program.setUniformColorMatrix(ColorAdjustmentOperation.applySettings(settings, colorMatrix));

            // Four vertices drawn as a triangle strip cover the full quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            shape.disable();

            frameBuffer.unbind();
            // Until isNeedsRender is true again, later calls skip drawing and return this
            // framebuffer's content.
            completeRender();
        }

        return frameBuffer;
    }

    @Override
    public void bindStates(StateHandler stateHandler) {
        settings = stateHandler.getSettingsModel(ColorAdjustmentSettings.class);
    }
}
