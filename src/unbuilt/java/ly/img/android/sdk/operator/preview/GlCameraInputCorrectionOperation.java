/*
 * Draws the camera preview into its own framebuffer and corrects its orientation and shape.
 * Texture coordinates are rotated by the camera's rotation, flipped vertically, and also flipped
 * horizontally when the camera is mirrored. The quad is fitted to the preview size within this
 * operation's width and height. The geometry is recomputed only when rotation, aspect or mirror
 * state changes, tracked in the last* fields, and the coordinates from the previous change are
 * reused otherwise.
 */
package ly.img.android.sdk.operator.preview;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import ly.img.android.acs.Camera;
import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlCameraTexture;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.chunk.RelativeRectFast;
import ly.img.android.sdk.models.state.manager.StateHandler;

public class GlCameraInputCorrectionOperation extends GlOperation {

    /**
     * Unit texture corners in the same vertex order as vertexCoords, used to reset textureCoords
     * before each transform.
     */
    private static final float[] DEFAULT_TEXTURE_COORDS = new float[]{
            0, 0,
            0, 1,
            1, 0,
            1, 1};

    private GlShape shape;
    private GlProgramShapeDraw program;
    private GlFrameBufferTexture frameBuffer;

    /**
     * x, y per vertex in triangle strip order: top-left, bottom-left, top-right, bottom-right.
     */
    private float[] vertexCoords = new float[]{
            -1.0F, 1.0F,
            -1.0F, -1.0F,
            1.0F, 1.0F,
            1.0F, -1.0F

    };
    private float[] textureCoords = new float[]{
            0, 0,
            0, 1,
            1, 0,
            1, 1
    };

    private Matrix transform = new Matrix();
    private Camera camera;

    /**
     * The -1 values differ from any real preview aspect, so the first frame that has a preview
     * size recomputes the geometry.
     */
    private int lastRotation = -1;
    private float lastAspect = -1;
    private boolean lastMirror = false;

    @Override
    protected void initResources() {
        camera = Camera.getInstance();

        shape = new GlShape(GlShape.FULL_SCREEN_QUAD, false);
        program = new GlProgramShapeDraw();
        frameBuffer = new GlFrameBufferTexture(width, height);
        frameBuffer.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public GlTexture process(GlTexture sourceTexture) {
        frameBuffer.bindAndClear();

        if (sourceTexture instanceof GlCameraTexture) {
            // Only ever sets external sampling on; nothing in this method sets it back to off.
            program.setExternalTexture(true);
        }

        Camera.Size size = camera.getPreviewSize();
        int rotation = camera.getRotation();

        // Stays -1 when no preview size is available, and then the geometry is not recomputed.
        float aspect = -1;
        if (size != null) {
            aspect = (float) size.width / (float) size.height;
        }

        boolean mirror = camera.isMirrored();

        // For example, after the camera switches to mirrored with the same size and rotation,
        // lastMirror differs and the coordinates are rebuilt once.
        if ((lastAspect != aspect || lastRotation != rotation || lastMirror != mirror) && size != null) {
            lastMirror = mirror;
            lastAspect = aspect;
            lastRotation = rotation;

            // Restarting from the defaults keeps transforms from piling up across successive
            // changes.
            System.arraycopy(DEFAULT_TEXTURE_COORDS, 0, textureCoords, 0, DEFAULT_TEXTURE_COORDS.length);
            transform.reset();
            transform.postRotate(rotation, 0.5f, 0.5f);
            // With rotation 90 and no mirror, texture corner (0,0) becomes (1,0) after the
            // rotation about (0.5,0.5) and (1,1) after the vertical flip.
            transform.postScale(mirror? -1 : 1, -1, 0.5f, 0.5f);
            transform.mapPoints(textureCoords);

            transform.reset();

            final Rect localRect = RectRecycler.obtain(-1, -1, 1, 1);
            // The preview height is passed in the width position and the preview width in the
            // height position, and the result is scaled into the -1 to 1 local rect.
            final MultiRect start = RelativeRectFast.obtainFitting(size.height, size.width, this.width, this.height).getMultiRect(localRect);
            RectRecycler.recycle(localRect);
            // The left/bottom pair goes first, so a fit that fills the whole rect gives -1,1 /
            // -1,-1 / 1,1 / 1,-1, the same as the default vertexCoords.
            vertexCoords[0] = start.getLeft();
            vertexCoords[1] = start.getBottom();
            vertexCoords[2] = start.getLeft();
            vertexCoords[3] = start.getTop();
            vertexCoords[4] = start.getRight();
            vertexCoords[5] = start.getBottom();
            vertexCoords[6] = start.getRight();
            vertexCoords[7] = start.getTop();
            start.recycle();

            transform.mapPoints(vertexCoords);

            // Uploads vertex and texture coordinates together, and only when something has
            // changed.
            shape.updateCoordinates(vertexCoords, textureCoords);
        }

        shape.enable(program);
        program.setUniformImage(sourceTexture);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        shape.disable();

        frameBuffer.unbind();

        return frameBuffer;
    }

    @Override
    public void bindStates(StateHandler stateHandler) {

    }
}
