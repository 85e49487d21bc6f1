/*
 * Preview step that applies clarity from ColorAdjustmentSettings by drawing the source through the
 * clarity shader into its own framebuffer. It uses a texel size derived from the output size and a
 * color matrix that scales contrast and saturation with the clarity value. A clarity of exactly
 * zero skips all work and returns the source texture.
 */
package ly.img.android.sdk.operator.preview;

import android.graphics.ColorMatrix;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramClarity;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.state.ColorAdjustmentSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.ColorMatrixUtils;

public class GlClarityOperation extends GlOperation {
    private GlShape shape;
    private GlProgramClarity program;
    private GlFrameBufferTexture frameBuffer;
    private ColorAdjustmentSettings settings;



    private ColorMatrix colorMatrix = new ColorMatrix();

    @Override
    protected void initResources() {
        shape = new GlShape(GlShape.FULL_SCREEN_QUAD, true);
        program = new GlProgramClarity();

        frameBuffer = new GlFrameBufferTexture(width,height);
        frameBuffer.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public GlTexture process(GlTexture sourceTexture) {
        float clarity = settings.getClarity();
        if (clarity == 0.0f) {
            // Nothing is drawn in this case and the framebuffer keeps its last content.
            return sourceTexture;
        }
        if (isNeedsRender()) {

            frameBuffer.bindAndClear();

            shape.enable(program);

            // Rebuilt on every draw: clarity 1 gives contrast -0.3 and saturation 0.1, and clarity
            // -0.5 gives contrast 0.15 and saturation -0.05.
            colorMatrix.reset();
            colorMatrix.postConcat(ColorMatrixUtils.createContrastMatrix(-0.3f * clarity));
            colorMatrix.postConcat(ColorMatrixUtils.createSaturationMatrix(0.1f * clarity));
            program.setUniformImage(sourceTexture);
            // One pixel in texture coordinates, for example 0.001 for a width of 1000.
            program.setUniformTexelSize(1f / width, 1f / height);
            program.setUniformClarity(clarity);
            program.setUniformColorMatrix(colorMatrix);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            shape.disable();

            frameBuffer.unbind();
            completeRender();
        }

        return frameBuffer;
    }

    @Override
    public void bindStates(StateHandler stateHandler) {
        settings = stateHandler.getSettingsModel(ColorAdjustmentSettings.class);
    }
}
