package ly.img.android.sdk.operator.preview;

import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.state.manager.StateHandler;

@SuppressWarnings("WeakerAccess")
public abstract class GlOperation extends GlObject {

    protected int width;
    protected int height;
    /**
     * Volatile because invalidate may come from other threads while the GL thread renders.
     */
    private volatile boolean needsRender = true;
    /**
     * Records an invalidate that arrived while a render was already pending, forcing one more
     * pass.
     */
    private volatile boolean renderPending = true;
    private volatile boolean updateRequested = true;
    protected boolean needsInit = true;
    private int lastTextureId = -1;
    private long lastTextureKey = -1;

    private GlOperation$Callback callback;

    protected GlOperation() {
    }

    @Override
    public void onRelease() {
        callback = null;
        needsInit = true;
    }

    protected abstract void initResources();

    protected abstract GlTexture process(GlTexture src);

    /**
     * Runs this operation on the given texture, initializing the resources first if needed.
     *
     * @param textureSrc the source GlTexture
     * @return the result GlTexture
     */
    public GlTexture render(GlTexture textureSrc) {

        if (needsInit) {
            initResources();
            needsInit = false;
        }

        // A null source counts as handle 0 and key 0.
        int newID = 0;
        if (textureSrc != null) {
            newID = textureSrc.getTextureHandle();
        }

        long keyID;
        if (textureSrc != null) {
            keyID = textureSrc.getTextureKey();
        } else {
            keyID = 0;
        }
        // A change of handle or key means new input, so the operation both re-reads and
        // re-renders.
        if (lastTextureKey != keyID || lastTextureId != newID) {
            updateRequested = true;
            needsRender = true;
        }
        lastTextureId = newID;
        lastTextureKey = keyID;

        GlTexture textureDst = process(textureSrc);
        // Set the transformation from last step.
        if (textureDst != null && textureSrc != null && textureDst.getTransformation() == null) {
            textureDst.setTransformation(textureSrc.getTransformation());
        }

        return textureDst;
    }

    public abstract void bindStates(StateHandler stateHandler);

    /**
     * @param width  width of the texture to render
     * @param height height of the texture to render
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Request a new rendering.
     */
    public void invalidate() {
        // If a render was already pending, the running pass may miss this change, so another is
        // queued.
        renderPending |= needsRender;
        needsRender = true;

        GlOperation$Callback callback = this.callback;
        if (callback != null) {
            callback.onOperationUpdated(this);
        }
    }

    /**
     * Return true if a rendering is requested.
     * Call {@link #completeRender()} when finish rendering.
     *
     * @return true if a render pass is needed
     */
    public boolean isNeedsRender() {
        return needsRender;
    }

    public boolean isUpdateRequested() {
        return updateRequested;
    }

    /**
     * This resets the render request pending. If a new render request comes directly after with the
     * {@link #invalidate()} new render cycle are needed.
     */
    public void completeRender() {
        needsRender = false;
        // Render again if a render request was called meanwhile a render cycle
        if (renderPending) {
            renderPending = false;
            // Calls invalidate again, which also notifies the callback so another frame is
            // requested.
            invalidate();
        }
    }

    public void clearUpdateRequested() {
        updateRequested = false;
    }

    public void setCallback(GlOperation$Callback callback) {
        this.callback = callback;
    }


    @Override
    public String toString() {
        return "Operation{" +
                "id=" + getClass().getName() +
                '}';
    }
}
