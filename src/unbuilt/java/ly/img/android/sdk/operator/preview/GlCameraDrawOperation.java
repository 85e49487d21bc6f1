/*
 * Draws the camera texture onto a quad that covers the whole viewport. In in-place mode it draws
 * into the cleared layer framebuffer and returns it; otherwise it draws into whatever target is
 * currently bound and returns null.
 */
package ly.img.android.sdk.operator.preview;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.state.manager.StateHandler;

public class GlCameraDrawOperation extends GlScreenOperation {
    private GlShape shape;
    private GlProgramShapeDraw program;
    /**
     * Interleaved x, y, u, v for four vertices in triangle strip order: top-left, bottom-left,
     * top-right, bottom-right. v is 0 at the top edge.
     */
    private float[] shapeCoords = new float[]{
            -1.0F, 1.0F, 0.0F, 0.0F,
            -1.0F, -1.0F, 0.0F, 1.0F,
            1.0F, 1.0F, 1.0F, 0.0F,
            1.0F, -1.0F, 1.0F, 1.0F};
    /**
     * Scratch space for the four x, y position pairs.
     */
    private float[] tempCoords = new float[8];

    @Override
    protected void initGl() {
        shape = new GlShape(shapeCoords, false);
        program = new GlProgramShapeDraw();
    }

    @Override
    public GlTexture drawCamera(GlTexture cameraTexture, boolean cameraInPlaceMode, GlFrameBufferTexture layerFrameBuffer) {
        // The layer framebuffer is cleared only in in-place mode, before the draw.
        if (cameraInPlaceMode) {
            layerFrameBuffer.bindAndClear();
        }

        // Switches the program's sampling to match whether the camera texture is external.
        program.setExternalTexture(cameraTexture.isExternalTexture());

        // These corners equal the initial positions, so the quad always spans -1 to 1 on both
        // axes.
        tempCoords[0] = -1;
        tempCoords[1] = 1;

        tempCoords[2] = -1;
        tempCoords[3] = -1;

        tempCoords[4] = 1;
        tempCoords[5] = 1;

        tempCoords[6] = 1;
        tempCoords[7] = -1;

        // Positions sit at stride 4 (x at 4i, y at 4i + 1), so the texture coordinates at 4i + 2
        // and 4i + 3 stay as they are.
        shapeCoords[0] = tempCoords[0];
        shapeCoords[1] = tempCoords[1];
        shapeCoords[4] = tempCoords[2];
        shapeCoords[5] = tempCoords[3];
        shapeCoords[8] = tempCoords[4];
        shapeCoords[9] = tempCoords[5];
        shapeCoords[12] = tempCoords[6];
        shapeCoords[13] = tempCoords[7];

        shape.updateData(shapeCoords);

        shape.enable(program);
        program.setUniformImage(cameraTexture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        shape.disable();

        if (cameraInPlaceMode) {
            layerFrameBuffer.unbind();
            return layerFrameBuffer;
        }
        return null;
    }

    @Override
    public void bindSettings(StateHandler stateHandler) {

    }
}
