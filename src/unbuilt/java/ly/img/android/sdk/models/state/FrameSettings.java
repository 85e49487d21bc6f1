package ly.img.android.sdk.models.state;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;

import ly.img.android.Feature;
import ly.img.android.PESDK;
import ly.img.android.sdk.layer.FrameGlLayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.config.FrameConfig;
import ly.img.android.sdk.models.config.interfaces.AspectConfigInterface;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.Settings$RevertibleField;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.tools.AbstractEditorTool;

/**
 * Always enabled, and it has no editor tool of its own, so getToolClass returns null.
 */
public class FrameSettings extends Settings<FrameSettings$Event> implements LayerListSettings$LayerSettings {


    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public LayerI createLayer(Context context) {
        return getOrCreateLayer(context);
    }

    /**
     * Intentionally empty; the frame layer needs no work when its visibility changes.
     */
    @Override
    public void onVisibilityChanged(boolean becomingVisible) {

    }

    @Override
    public LayerI getLayer() {
        return getFrameGlLayer();
    }

    @Override
    public Class<? extends AbstractEditorTool> getToolClass() {
        return null;
    }

    /**
     * This holds a reference to the current glFrameLayer
     */
    private WeakReference<FrameGlLayer> layerRef = new WeakReference<FrameGlLayer>(null);

    /**
     * Needed for Parcelable
     */
    public static final Parcelable.Creator<FrameSettings> CREATOR = new FrameSettings$1();

    /**
     * Set the default configuration of this state
     */
    public FrameSettings() {
        super(FrameSettings$Event.class);
    }

    /**
     * Restores the state from the parcel, for Parcelable
     *
     * @param source the parcel
     * @see android.os.Parcelable
     * @see android.os.Parcel
     */
    protected FrameSettings(Parcel source) {
        super(source);
        // The fields are only read when the FRAME feature is present, matching writeToParcel, so
        // both sides must check the same feature or the parcel gets out of step.
        if (PESDK.hasFeature(Feature.FRAME)) {
            frameConfig = source.readParcelable(FrameConfigInterface.class.getClassLoader());
            frameConfigId = source.readInt();
        }
    }

    /**
     * To mark the current layer dirty
     */
    public void markPreviewDirty() {
        notifyEvent(FrameSettings$Event.PREVIEW_DIRTY);
    }

    @Override
    protected void attach(StateHandler stateHandler) {
        super.attach(stateHandler);

        // A missing frame falls back to the first configured frame, so getFrameConfigs must not be
        // empty by the time this runs.
        PESDKConfig config = getStateModel(PESDKConfig.class);
        if (frameConfig == null) {
            frameConfig = config.getFrameConfigs().get(0);
        }

        refreshState();
    }


    /**
     * The current frame.
     */
    @Settings$RevertibleField
    private FrameConfigInterface frameConfig = null;

    /**
     * Get the current frame config
     * @return the current frame
     */
    public FrameConfigInterface getFrameConfig() {
        return frameConfig;
    }

    /**
     * The preferred frame id, used to pick a frame with the same id when the aspect changes
     */
    @Settings$RevertibleField
    private int frameConfigId = -1;

    /**
     * Scale that is used when the frame config has no own scale
     */
    @Settings$RevertibleField
    private float frameScale = 0.2f;

    /**
     * Get the scale for the frame
     *
     * @return the scale
     * @see #frameScale
     */
    public float getEffectiveScale() {
        // A scale on the frame config wins over frameScale; with no frame config, frameScale (0.2
        // by default) is used.
        return frameConfig != null && frameConfig.hasScale() ? frameConfig.getScale() : frameScale;
    }

    /**
     * Set the scale factor of the frame
     *
     * @param scale the value to be set
     * @see #frameScale
     */
    public void setFrameScale(float scale) {
        frameScale = scale;
        notifyEvent(FrameSettings$Event.FRAME_SCALE);
    }

    /**
     * Picks a frame config that fits the current aspect, if the current one does not
     */
    protected void updateFrameConfig(TransformSettings transformSettings, PESDKConfig mEditorConfig) {
        AspectConfigInterface mEditorRatio = transformSettings.getAspectConfig();
        MultiRect mRect = MultiRect.obtain();
        // The MultiRect from obtain is recycled right after the ratio is read, so it must not be
        // used after the next line.
        double ratio = transformSettings.mapRect(mRect).getAspectRatio();
        mRect.recycle();
        // Nothing changes while the current frame is free or fits the current aspect; only a
        // missing or non-fitting frame is replaced.
        if (frameConfig == null || (!frameConfig.isFree() && !frameConfig.fitsAspect(transformSettings.getAspectConfig()))) {
            // Starts from the first configured frame, then prefers one with the preferred id that
            // fits the aspect.
            FrameConfigInterface newConfig = mEditorConfig.getFrameConfigs().get(0);
            for (FrameConfigInterface currentConfig : mEditorConfig.getFrameConfigs()) {
                if (currentConfig.getId() == frameConfigId && currentConfig.fitsAspect(mEditorRatio)) {
                    newConfig = currentConfig;
                    break;
                }
            }

            // With a free aspect, a frame with the preferred id wins only if its ratio is closer
            // than ASPECT_RATIO_TOLERANCE. For example, a ratio of 1.50 against a 1.33 frame gives
            // a difference of 0.17.
            if (mEditorRatio.isFree()) {
                double bestDiff = FrameConfig.ASPECT_RATIO_TOLERANCE;
                for (FrameConfigInterface currentConfig : mEditorConfig.getFrameConfigs()) {
                    if (!currentConfig.isFree()) {
                        double diff = Math.abs(ratio - currentConfig.getAspectRatio().doubleValue());

                        if (currentConfig.getId() == frameConfigId && diff < bestDiff) {
                            bestDiff = diff;
                            newConfig = currentConfig;
                        }
                    }
                }
            }

            // Only reached when the list's first entry is itself null; it then falls back to the
            // default frame with the preferred id.
            if (newConfig == null) {
                for (FrameConfigInterface currentConfig : mEditorConfig.getFrameConfigs()) {
                    if (currentConfig.getId() == frameConfigId && currentConfig.isDefault()) {
                        newConfig = currentConfig;
                        break;
                    }
                }
            }
            // frameConfigId is kept as it is, so the preferred id survives automatic swaps.
            frameConfig = newConfig;
            notifyEvent(FrameSettings$Event.FRAME_CONFIG);
        }
    }

    /**
     * Set the given {@link FrameConfigInterface}
     *
     * @param frame the frame to be set
     * @return this
     */
    public FrameSettings setFrameConfig(FrameConfigInterface frame) {
        frameConfig = frame;
        // Throws on a null frame; the id becomes the preference used for later aspect changes.
        frameConfigId = frame.getId();
        notifyEvent(FrameSettings$Event.FRAME_CONFIG);
        return this;
    }


    /**
     * The hashcode of these settings is the preferred frame id
     *
     * @return {@link #frameConfigId}
     */
    @Override
    public int hashCode() {
        return frameConfigId;
    }

    /**
     * With this you can save this state into a parcel or restore it from it
     *
     * @param dest  The parcel, the state should be saved in
     * @param flags normal flag
     * @see android.os.Parcelable
     * @see android.os.Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must write the same fields, in the same order, as the Parcel constructor reads them.
        if (PESDK.hasFeature(Feature.FRAME)) {
            dest.writeParcelable(frameConfig, flags);
            dest.writeInt(frameConfigId);
        }
    }

    @Override
    public boolean hasTransformation() {
        return frameConfig != null && !frameConfig.isNone();
    }

    /**
     * Create or return an GlFrame Layer that can be put into the {@link LayerListSettings}
     *
     * @param activity needed to create a Layer
     * @return the GlFrameLayer, the given one or a new one, this will be never null
     */
    public FrameGlLayer getOrCreateLayer(Context activity) {
        // The layer is held only weakly, so a new one is created once the old one has been
        // collected.
        FrameGlLayer layer = getFrameGlLayer();
        if (layer == null) {
            layer = new FrameGlLayer(activity);
            layerRef = new WeakReference<FrameGlLayer>(layer);
        }
        return layer;
    }

    public FrameGlLayer getFrameGlLayer() {
        return layerRef.get();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
