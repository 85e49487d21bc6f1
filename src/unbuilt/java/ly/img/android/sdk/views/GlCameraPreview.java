package ly.img.android.sdk.views;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import ly.img.android.acs.Camera;
import ly.img.android.acs.CameraView;
import ly.img.android.opengl.ConfigChooser;
import ly.img.android.opengl.ContextFactory;
import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.sdk.models.state.CameraState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.models.state.manager.StateHandler.StateHandlerNotFoundException;
import ly.img.android.sdk.renderer.PreviewRenderer;
import ly.img.android.sdk.views.abstracts.ImgLyUISurfaceView;

/**
 * A view implemented with an OpenGL surface to display the camera preview.
 */
public class GlCameraPreview extends ImgLyUISurfaceView
        implements CameraView.Preview, PreviewRenderer.RendererCallback {

    /**
     * To control the camera
     */
    final Camera camera = Camera.getInstance();
    /**
     * Only written here and always true.
     */
    final boolean ready = true;
    protected final PreviewRenderer renderer;
    int width = 0;
    int height = 0;

    /**
     * Constructor for {@link GlCameraPreview} view.
     *
     * @param context The Activity context of the view to work with
     * @param attrs   Custom XML attributes
     */
    public GlCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        setEGLConfigChooser(new ConfigChooser(false, 2));
        setEGLContextFactory(new ContextFactory(2));

        // Stays null when no handler is found; the renderer is still built with it.
        StateHandler stateHandler = null;
        try {
            stateHandler = StateHandler.findInContext(getContext());
        } catch (StateHandlerNotFoundException e) {
            e.printStackTrace();
        }
        renderer = new PreviewRenderer(this, stateHandler);
        setRenderer(renderer);
        // Frames are drawn only when requested, not continuously.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Constructor for {@link GlCameraPreview} view.
     *
     * @param context The Activity context of the view to work with
     */
    public GlCameraPreview(Context context) {
        this(context, null);
    }

    @Override
    public void refreshPreview() {
        refreshCamera();
    }

    @Override
    public void releasePreview() {
        runOnGlThread(new Runnable() {
            @Override
            public void run() {
                renderer.releaseCameraTexture();
            }
        });
    }

    @Override
    public synchronized void onRendererReady() {
        refreshCamera();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stored before the super call, so refreshCamera sees the real size even if the surface
        // reacts to the change at once.
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Tell the camera to take a preview an push it to the UI-Thread
     * The preview size is calculated by the view size.
     */
    final synchronized void refreshCamera() {
        // With no size yet the camera cannot be set up; the posted task below retries until a
        // layout gives a width.
        if (width != 0) {
            runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    renderer.setupCamera(camera, true, width, height);
                    camera.startPreview();
                    getStateHandler().getStateModel(CameraState.class).notifyPreviewStarted();
                }
            });
        }

        // Runs on the UI thread; while width stays zero this reposts itself after every layout
        // request, so it loops until the view is measured.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                if (width == 0) {
                    refreshCamera();
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    @Override
    public void requestRender() {
        super.requestRender();
    }

    @Override
    public void onSizeChanged2(final int width, final int height) {
        runOnGlThread(new Runnable() {
            @Override
            public void run() {
                GlObject.setViewport(0, 0, width, height);
            }
        });
    }
}
