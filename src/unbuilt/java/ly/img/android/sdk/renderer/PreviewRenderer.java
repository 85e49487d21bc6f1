/*
 * Renders the live camera preview with OpenGL ES 2.0. setupCamera builds the orientation matrix
 * from the camera rotation and binds the camera to a GlCameraTexture that reports new frames back
 * to this renderer. It also creates, once, a GlOperator pipeline of input correction, filter and
 * draw steps. onFrameAvailable sets a flag and asks the callback for a redraw. onDrawFrame,
 * synchronized with it, consumes the flag by latching the frame and its texture transform, then
 * hands the texture to the operator. The surface callbacks set the viewport and projection and
 * tell the callback about readiness and size.
 */
package ly.img.android.sdk.renderer;

import android.opengl.GLES20;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;

import ly.img.android.acs.Camera;
import ly.img.android.acs.Camera$Size;
import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.opengl.textures.GlCameraTexture;
import ly.img.android.opengl.textures.GlCameraTexture$OnFrameAvailableListener;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.state.CameraSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.preview.GlCameraDrawOperation;
import ly.img.android.sdk.operator.preview.GlCameraInputCorrectionOperation;
import ly.img.android.sdk.operator.preview.GlFilterOperation;
import ly.img.android.sdk.operator.preview.GlOperator;
import ly.img.android.sdk.utils.ThreadUtils;

public final class PreviewRenderer extends GlRenderer implements GlCameraTexture$OnFrameAvailableListener {
    /**
     * Package-private so the main-thread runnable can call onRendererReady; onFrameAvailable uses
     * it without a null check, so it must be non-null once frames arrive.
     */
    final PreviewRenderer$RendererCallback callback;
    private final float[] orientationMatrix = new float[16];
    private final float[] viewMatrix = new float[16];
    private final float[] textureMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];
    /**
     * Set by onFrameAvailable and cleared by onDrawFrame once it has latched a frame; volatile
     * plus the synchronized methods keep the set and the clear from interleaving across threads.
     */
    private volatile boolean frameAvailable = false;
    private GlTexture cameraTexture;
    private GlOperator operation;
    private StateHandler stateHandler;
    private float[] clearColor;
    private float aspectRatio = 1.0F;

    /**
     * Float.MIN_VALUE is the sentinel for not yet computed; the first onSurfaceChanged replaces it
     * with width/height.
     */
    private float frustumRatio = Float.MIN_VALUE;

    public PreviewRenderer(PreviewRenderer$RendererCallback callback, StateHandler stateHandler) {
        this.stateHandler = stateHandler;
        clearColor = stateHandler.getStateModel(CameraSettings.class).getBackgroundColor();
        this.callback = callback;
    }

    public void releaseCameraTexture() {
        cameraTexture = null;
    }

    public void setupCamera(Camera camera, boolean useCamera2, int width, int height) {
        // Maps the camera rotation to the angle used below: rotation 90 gives (270+90)%360 = 0,
        // and rotation 0 gives 270. The matrix is then rotated by the negative of this about the Z
        // axis.
        int transformRotation = (270 + camera.getRotation()) % 360;

        setupMatrices();
        // setupMatrices also writes orientationMatrix, so it is reset here and rebuilt from the
        // camera rotation; these two calls must stay in this order.
        Matrix.setIdentityM(orientationMatrix, 0);

        Matrix.rotateM(orientationMatrix, 0, -transformRotation, 0, 0, 1);
        // Mirrors on Y only for a front camera on the older camera path; with useCamera2 no mirror
        // is added here.
        if (camera.isFrontFacing() && !useCamera2) {
            Matrix.scaleM(orientationMatrix, 0, 1, -1, 1);
        }

        Camera$Size size = camera.getPreviewSize();
        // Preview width over height, so 1920x1080 gives about 1.78; 1.0 when no preview size is
        // known.
        aspectRatio = (size != null ? (float) size.width / size.height : 1.0F);

        // An existing texture is reused across calls and rebound to the new camera; the cast
        // relies on the field only ever holding a GlCameraTexture or null.
        GlCameraTexture cameraTexture = (GlCameraTexture) this.cameraTexture;
        if (cameraTexture == null) {
            cameraTexture = new GlCameraTexture();
        }

        cameraTexture.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        cameraTexture.bindCamera(camera, this);

        this.cameraTexture = cameraTexture;

        // Built once with the first call's width and height; later calls keep the existing
        // pipeline and its size.
        if (operation == null) {
            operation =
                    new GlOperator(stateHandler, width, height);
            operation.setOperations(
                    GlCameraInputCorrectionOperation.class
                    , GlFilterOperation.class
                    , GlCameraDrawOperation.class
            );
        }
    }

    private void setupMatrices() {
        // Resets the texture transform, sets a default orientation flip, and places the eye at z=5
        // looking at the origin with Y up, which puts the origin on the frustum's near plane of 5.
        Matrix.setIdentityM(textureMatrix, 0);

        Matrix.setIdentityM(orientationMatrix, 0);
        Matrix.rotateM(orientationMatrix, 0, 180, 0, 0, 1);
        Matrix.scaleM(orientationMatrix, 0, -1, 1, 1);
        Matrix.setLookAtM(viewMatrix, 0
                , 0, 0, 5
                , 0f, 0f, 0f
                , 0f, 1.0f, 0.0f);
    }

    @Override
    public void onSurfaceCreated(EGLConfig config) {
        // clearColor comes from CameraSettings at construction and is read as four components
        // indexed 0 to 3.
        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);

        synchronized (this) {
            // Clears any flag left from before this surface, under the same lock that onDrawFrame
            // and onFrameAvailable hold.
            this.frameAvailable = false;
        }

        // onRendererReady runs on the main thread, not on the thread that calls this method.
        ThreadUtils.runOnMainThread(new PreviewRenderer$1(this));
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        GlObject.setViewport(0, 0, width, height);

        // The ratio is taken from the first surface size only.
        frustumRatio = frustumRatio == Float.MIN_VALUE ? (float) width / (float) height : frustumRatio;
        // Near plane 5, far plane 7, horizontal half-width frustumRatio. A first surface of
        // 1080x1920 gives 0.5625, so x spans -0.5625 to 0.5625 and y spans -1 to 1 at the near
        // plane.
        Matrix.frustumM(projectionMatrix, 0, -frustumRatio, frustumRatio, -1, 1, 5, 7);

        if (callback != null) {
            callback.onSizeChanged2(width, height);
        }
    }

    @Override
    public synchronized void onDrawFrame() {
        GlTexture cameraTexture = this.cameraTexture;

        // The instanceof test also rejects null, so nothing is latched before setupCamera or after
        // releaseCameraTexture.
        if (this.frameAvailable && cameraTexture instanceof GlCameraTexture) {
            GlCameraTexture cameraGlTexture = (GlCameraTexture) this.cameraTexture;

            cameraGlTexture.updateFrame();
            // The transform read here stays in textureMatrix until the next latched frame.
            cameraGlTexture.readTransformMatrix(textureMatrix);
            this.frameAvailable = false;
        }

        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);

        // mvpMatrix becomes projection × view × orientation; the second multiply uses mvpMatrix as
        // both input and output.
        Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, orientationMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvpMatrix, 0);

        // Nothing is rendered until setupCamera has created the operator and bound a texture.
        if (operation != null && cameraTexture != null) {
            operation.render(cameraTexture, true);
        }
    }

    @Override
    public synchronized void onFrameAvailable(GlCameraTexture cameraTexture) {
        // Only flags the frame and requests a redraw; onDrawFrame latches the frame later.
        this.frameAvailable = true;
        callback.requestRender();
    }
}
