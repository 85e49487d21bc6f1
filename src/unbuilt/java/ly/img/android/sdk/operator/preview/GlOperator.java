package ly.img.android.sdk.operator.preview;

import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.CallSet;

/**
 * A Operator Class to handle different operations<br/>
 */
@SuppressWarnings("WeakerAccess")
public class GlOperator implements GlOperation$Callback {

    private GlOperator$Callback callback;
    private StateHandler stateHandler;
    private int width;
    private int height;
    /**
     * Runs in insertion order; each result feeds the next operation.
     */
    private CallSet<GlOperation> operations = new CallSet<GlOperation>() {
    };

    /**
     * Creates a new GlOperator Object and binds states to it.
     *
     * @param stateHandler state handler
     * @param width        width of output texture
     * @param height       height of output texture
     */
    public GlOperator(StateHandler stateHandler, int width, int height) {
        this.stateHandler = stateHandler;
        this.width = width;
        this.height = height;
    }

    public void setCallback(GlOperator$Callback callback) {
        this.callback = callback;
    }

    /**
     * Render all operation tasks
     *
     * @param srcTexture     the source texture
     * @param renderToScreen if GL should render to screen.
     * @return the end result of given texture
     */
    public GlTexture render(GlTexture srcTexture, boolean renderToScreen) {
        GlTexture lastTexture = srcTexture;
        for (GlOperation op : operations) {
            if (op instanceof GlScreenOperation) {
                // Screen operations get the render-to-screen flag and may return null.
                lastTexture = ((GlScreenOperation) op).renderScreen(lastTexture, renderToScreen);
            } else {
                lastTexture = op.render(lastTexture);
            }
        }
        return lastTexture;
    }

    /**
     * Set up the operator by class order
     *
     * @param operators Classes of the GlOperation to be set in same order
     */
    @SafeVarargs
    public final void setOperations(Class<? extends GlOperation>... operators) {
        // Old operations are dropped without release or unregistering from the state handler.
        operations.clear();
        for (Class c : operators) {
            GlOperation op;
            try {
                op = (GlOperation) c.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }

            // States must be bound before registering, as the operation's fields are read once it
            // is in use.
            op.bindStates(stateHandler);
            op.setSize(width, height);
            op.setCallback(this);
            stateHandler.register(op);
            operations.add(op);
        }
    }

    @Override
    public void onOperationUpdated(GlOperation operation) {
        GlOperator$Callback callback = this.callback;
        if (callback != null) {
            // Any operation's update turns into one render request for the whole chain.
            callback.onRenderRequested();
        }
    }
}
