package ly.img.android.sdk.models.state;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import ly.img.android.Feature;
import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.sdk.layer.TransformUILayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RelativeRectFast;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.CropAspectConfig;
import ly.img.android.sdk.models.config.interfaces.AspectConfigInterface;
import ly.img.android.sdk.models.config.interfaces.ToolConfigInterface;
import ly.img.android.sdk.models.constant.ForceCrop;
import ly.img.android.sdk.models.constant.RevertStrategy;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.Settings.RevertibleField;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.tools.TransformEditorTool;

/**
 * The settings class that store the settings for the {@link TransformEditorTool}
 * It also store the ui component {@link #getUiLayer()}
 */
public class TransformSettings extends Settings<TransformSettings.Event> implements LayerListSettings.LayerSettings {

    //region Parcelable
    public static final Parcelable.Creator<TransformSettings> CREATOR = new Parcelable.Creator<TransformSettings>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public TransformSettings createFromParcel(Parcel in) {
            return parseSettings(in);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public TransformSettings[] newArray(int i) {
            return newSettingsArray(i);
        }

        private TransformSettings parseSettings(Parcel in) {
            return new TransformSettings(in);
        }

        private TransformSettings[] newSettingsArray(int i) {
            return new TransformSettings[i];
        }
    };


    @SuppressWarnings("SameReturnValue")
    @Override
    public int describeContents() {
        return 0;
    }

    //endregion


    @Settings.RevertibleField
    private AspectConfigInterface aspectConfig = null;
    private ForceCrop forceCrop = ForceCrop.SHOW_WHEN_CROP_UNMATCHED;
    @RevertibleField(colorSpace = true)
    private double aspectRatio = -1;
    @RevertibleField
    private boolean horizontalFlip = false;
    @RevertibleField
    private boolean aspectRatioLocked = false;
    @RevertibleField
    protected int rotation = 0;
    @RevertibleField
    private float rotationOffset = 0f;
    private double minCropRatio = 0;
    @RevertibleField(strategy = RevertStrategy.CLONE_REVERT)
    private RelativeRectFast cropRect = new RelativeRectFast(0, 0, 1, 1, 1);

    private Rect imageRect = new Rect();
    /**
     * The layer is held weakly so the view is not kept alive by these settings. getOrCreateLayer
     * rebuilds it once it has been collected.
     */
    private WeakReference<TransformUILayer> uiLayer = new WeakReference<>(null);

    private RectF scratchRect = new RectF();
    private Transformation transformation = new Transformation();


    /**
     * Set default setting start parameter
     */
    public TransformSettings() {
        super(Event.class);
        notifyEvent(Event.CROP_RECT);
    }

    /**
     * Creates settings from a {@code Parcel}. A settings Parcel
     * can never transport more settings objects. The Parcel results from
     * {@link #writeToParcel(Parcel, int)} calls from this or a subclass.
     *
     * @param in The Parcel to transport the settings objects from.
     */
    protected TransformSettings(Parcel in) {
        super(in);
        // The read order and the feature check must mirror writeToParcel exactly, or the later
        // fields are read misaligned.
        if (PESDK.hasFeature(Feature.TRANSFORM)) {
            aspectConfig = in.readParcelable(AspectConfigInterface.class.getClassLoader());
            aspectRatio = in.readDouble();
            horizontalFlip = in.readByte() != 0;
            aspectRatioLocked = in.readByte() != 0;
            rotation = in.readInt();
            rotationOffset = in.readFloat();
            cropRect = in.readParcelable(RelativeRectFast.class.getClassLoader());
            int forceCropInt = in.readInt();
            // -1 encodes a null forceCrop. Any other value is an ordinal, so reordering ForceCrop
            // breaks parcels that were written earlier.
            forceCrop = forceCropInt == -1 ? null : ForceCrop.values()[forceCropInt];
        }
        notifyEvent(Event.CROP_RECT);
    }

    @Override
    public boolean hasTransformation() {
        // The crop counts as changed when it differs from the full unit rect, when the rotation
        // offset exceeds 0.001 degrees, when a quarter turn is set, when a fixed aspect is chosen,
        // or when the image is flipped.
        return !getCropRect().isSame(0, 0, 1, 1) //is activated
                || Math.abs(getRotationOffset()) > 0.001f
                || getRotation() != 0
                || aspectConfig != null && !aspectConfig.isFreeCrop()
                || getHorizontalFlip();
    }

    protected void initialize(EditorShowState showState, EditorLoadSettings loadSettings) {
        imageRect = showState.getImageRect();
        AspectConfigInterface aspectConfigInterface = getAspectConfig();
        setAspectConfig(aspectConfigInterface);
        double widthOrHeight = Math.min(loadSettings.getImageWidth(), loadSettings.getImageHeight());
        // This ratio is the share of the shorter image side that equals 64 pixels, capped at 1.
        // Example: a 640 pixel short side gives 0.1, and images of 64 pixels or smaller give 1. It
        // must be set before any setCropRect call that relies on it.
        minCropRatio = Math.min(1, 64 / widthOrHeight);
        float imageAspect = (float) imageRect.width() / imageRect.height();
        float aspect_offset = Math.abs(aspectConfigInterface.getAspect().floatValue() - imageAspect);

        // The crop tool is opened right away when forced, or when a fixed aspect differs from the
        // image aspect by more than 0.01.
        if (forceCrop == ForceCrop.SHOW_ALWAYS
                || (forceCrop == ForceCrop.SHOW_WHEN_CROP_UNMATCHED
                && !aspectConfigInterface.isFreeCrop()
                && aspect_offset > 0.01)) {
            TransformEditorTool cropTool = null;
            PESDKConfig pesdkConfig = findState(PESDKConfig.class);
            // The configured TransformEditorTool is preferred so that its settings are kept. If
            // several are configured, the last one is used.
            for (ToolConfigInterface toolConfig : pesdkConfig.getTools()) {
                if (toolConfig instanceof TransformEditorTool) {
                    cropTool = (TransformEditorTool) toolConfig;
                }
            }
            if (cropTool != null) {
                getState(EditorMenuState.class).replaceToolStack(cropTool);
            } else {
                getState(EditorMenuState.class).replaceToolStack(new TransformEditorTool(R.string.imgly_tool_name_crop, R.drawable.imgly_icon_tool_transform));
            }
        }
        updateState();
    }

    /**
     * Get the basic aspect configuration.
     * If no configuration was set, it is derived from the configuration:
     * the first aspect of the list if neither an image size nor a forced crop is known,
     * otherwise the forced landscape or portrait crop, or the aspect closest to the image ratio.
     *
     * @return the current selected aspect config
     */
    public AspectConfigInterface getAspectConfig() {
        AspectConfigInterface aspectConfig = this.aspectConfig;
        if (aspectConfig == null) {
            PESDKConfig pesdkConfig = getState(PESDKConfig.class);
            CropAspectConfig landscapeCrop = pesdkConfig.getLandscapeCropAspect();
            CropAspectConfig portraitCrop = pesdkConfig.getPortraitCropAspect();
            EditorLoadSettings editorLoadSettings = findState(EditorLoadSettings.class);
            int width = editorLoadSettings.getImageWidth();
            int height = editorLoadSettings.getImageHeight();

            // A width of -1 means the image size is still unknown. Without a size and without a
            // forced landscape crop, the first configured aspect is used.
            if (width == -1 && landscapeCrop == null) {
                aspectConfig = pesdkConfig.getAspectConfigs().get(0);
            } else {
                if (landscapeCrop == null) {
                    float imageRatio = (float) width / height;
                    float bestHit = Float.MAX_VALUE;
                    for (AspectConfigInterface aspect : pesdkConfig.getAspectConfigs()) {
                        float currentDif = Math.abs(aspect.getAspect().floatValue() - imageRatio);

                        // A free-crop entry ends the search at once, even when an earlier fixed
                        // aspect matched the image more closely.
                        if (aspect.isFreeCrop()) {
                            return aspect;
                        }

                        if (bestHit > currentDif) {
                            bestHit = currentDif;
                            aspectConfig = aspect;
                        }
                    }
                } else {
                    // Square images, where width / height is 1, get the portrait crop.
                    if ((float) width / height > 1) {
                        aspectConfig = landscapeCrop;
                    } else {
                        aspectConfig = portraitCrop;
                    }
                }
            }
        }
        return aspectConfig;
    }

    /**
     * Set a new aspect configuration.
     *
     * @param aspect AspectConfig to select
     * @return the Instance self for a Builder pattern
     */
    public TransformSettings setAspectConfig(AspectConfigInterface aspect) {
        aspectConfig = aspect;
        // A free crop only unlocks the ratio and leaves the previous aspectRatio untouched.
        if (aspect.isFreeCrop()) {
            aspectRatioLocked = false;
        } else {
            aspectRatioLocked = true;
            BigDecimal configAspect = aspect.getAspect();
            if (configAspect != null) {
                aspectRatio = configAspect.doubleValue();
            } else {
                aspectRatio = -1;
            }
        }
        notifyEvent(Event.ASPECT);
        return this;
    }

    public void notifyPreviewDirty() {
        notifyEvent(Event.PREVIEW_DIRTY);
    }

    public boolean getHorizontalFlip() {
        return horizontalFlip;
    }

    public void setHorizontalFlip(boolean horizontal_flip) {
        this.horizontalFlip = horizontal_flip;
        notifyEvent(Event.HORIZONTAL_FLIP);
    }

    public void notifyCropRectChanged() {
        notifyEvent(Event.CROP_RECT);
    }

    @Override
    protected void attach(StateHandler stateHandler) {
        super.attach(stateHandler);
        // Falls back to the first configured aspect, so getAspectConfig and the method using it in
        // initialize find a config right after attach.
        if (aspectConfig == null) {
            PESDKConfig pesdkConfig = (PESDKConfig) stateHandler.getStateModel(PESDKConfig.class);
            aspectConfig = pesdkConfig.getAspectConfigs().get(0);
        }
    }

    public boolean getAspectRatioLocked() {
        return aspectRatioLocked;
    }


    /**
     * Returns the value of the further processing rotation property in degrees, offset included.
     *
     * @return further processing rotation in degrees
     */
    public float getRotationDegrees() {
        // Adding 360 before the modulo keeps small negative sums positive, so rotation 0 with
        // offset -10 yields 350. A sum below -360 still comes out negative.
        return (rotation + rotationOffset + 360) % 360;
    }

    /**
     * Set further processing rotation in degrees including an offset.
     *
     * @param rotationDegrees the new value of the rotation property in degrees
     */
    public void setFreeRotation(float rotationDegrees) {
        // The value is split into the nearest multiple of 90 and a remainder. Example: 100 gives
        // rotation 90 and offset 10, while 400 gives 360 % 360 = 40, so rotation 0 and offset 40.
        // A negative input keeps its sign: -100 gives rotation -90 and offset -10.
        rotation = (int) (Math.round((rotationDegrees % 360) / 90d) * 90);
        rotationOffset = rotationDegrees - rotation;
        notifyEvent(Event.ROTATION);
    }

    /**
     * Set further processing rotation in 90 degree steps.
     *
     * @param rotationPreviousSteps the new value of the rotation property in 90 degree steps
     */
    public void setRotation(int rotationPreviousSteps) {
        // A quarter-turn change is detected by comparing rotation modulo 180: 0 and 180 share an
        // axis, 90 and 270 share the other. Only then must the crop swap its width and height.
        if (rotation % 180 != rotationPreviousSteps % 180) {
            MultiRect resultRect = mapRect(MultiRect.obtain());
            // The mapped crop is rebuilt around the same center with width and height exchanged,
            // so that it shows the same area after the quarter turn. Example: a 400x200 crop
            // centered at (300,300) becomes 200x400 around (300,300).
            resultRect.set(
                    resultRect.centerX() - resultRect.height() / 2f,
                    resultRect.centerY() - resultRect.width() / 2f,
                    resultRect.centerX() + resultRect.height() / 2f,
                    resultRect.centerY() + resultRect.width() / 2f
            );
            // An unlocked ratio is simply inverted, so an aspect ratio of 1.5 becomes about 0.667,
            // and the swapped rect is applied straight away.
            if (!getAspectRatioLocked()) {
                updateCropRectFromRect(resultRect);
                aspectRatio = 1d / aspectRatio;
                rotation = rotationPreviousSteps;
                notifyEvent(Event.ROTATION);
                notifyEvent(Event.ORIENTATION);
                notifyEvent(Event.CROP_RECT_TRANSLATE);
            } else {
                // With a locked ratio the swapped crop is applied only if the configured list
                // holds an aspect within 0.01 of the inverse. Otherwise the crop rect keeps its
                // old shape while the rotation still changes.
                double wantedAspect = 1d / aspectRatio;
                PESDKConfig pesdkConfig = findState(PESDKConfig.class);


                boolean isInvertible = false;
                // The loop does not stop at the first hit, so the last matching config in the list
                // wins.
                for (AspectConfigInterface config : pesdkConfig.getAspectConfigs()) {
                    if (Math.abs(config.getAspect().doubleValue() - wantedAspect) < 0.01) {
                        aspectConfig = config;
                        aspectRatio = aspectConfig.getAspect().doubleValue();
                        isInvertible = true;
                    }
                }

                rotation = rotationPreviousSteps;
                notifyEvent(Event.ROTATION);
                notifyEvent(Event.ORIENTATION);

                if (isInvertible) {
                    updateCropRectFromRect(resultRect);
                    notifyEvent(Event.CROP_RECT_TRANSLATE);
                    notifyEvent(Event.ASPECT);
                }
            }
            // The rect taken from the pool is recycled on both branches. It must not be used after
            // this line.
            resultRect.recycle();
        } else {
            rotation = rotationPreviousSteps;
            notifyEvent(Event.ROTATION);
            notifyEvent(Event.ORIENTATION);
        }
    }

    /**
     * Returns the value of the further processing rotation property in 90 degree steps.
     *
     * @return rotation property in 90 degree steps
     */
    public int getRotation() {
        return rotation;
    }

    /**
     * Returns the offset of the further processing rotation property in degrees
     *
     * @return offset rotation property in degrees
     */
    public float getRotationOffset() {
        return rotationOffset;
    }

    /**
     * Set further the offset processing rotation in degrees.
     *
     * @param rotationOffset the offset rotation property in degrees
     */
    public void setRotationOffset(float rotationOffset) {
        this.rotationOffset = rotationOffset;
        notifyEvent(Event.ROTATION);
        notifyEvent(Event.ORIENTATION_OFFSET);
    }

    /**
     * Returns the rectangle that defines where the image should be cropping.
     *
     * @return the rectangle that defines where the image should be cropping
     */
    public RelativeRectFast getCropRect() {
        return cropRect;
    }

    /**
     * Sets the cropping rectangle, the rectangle defines where the image should be cropping.
     *
     * @param cropRect the rectangle that defines where the image should be cropping
     */
    public void setCropRect(RelativeRectFast cropRect) {
        double width = cropRect.width();
        double height = cropRect.height();
        // A crop narrower than minCropRatio on either side is grown around its center to the
        // minimum size while keeping its aspect. Example: with minCropRatio 0.1 and a 0.05 by
        // 0.025 crop (aspect 2), the result is 0.2 by 0.1.
        if (width < minCropRatio || height < minCropRatio) {
            double aspect = width / height;
            // The shorter side is pinned to minCropRatio and the longer side follows from the
            // aspect. Note that the rect can extend past the unit square after growing.
            double aspectX = aspect > 1 ? minCropRatio * aspect : minCropRatio;
            double aspectY = aspect > 1 ? minCropRatio : minCropRatio / aspect;
            double centerX = cropRect.centerX();
            double centerY = cropRect.centerY();
            cropRect.set(
                    centerX - aspectX / 2,
                    centerY - aspectY / 2,
                    centerX + aspectX / 2,
                    centerY + aspectY / 2
            );
        }
        // The passed object becomes the stored crop rect itself, so later changes by the caller
        // also change this state.
        this.cropRect = cropRect;
        notifyEvent(Event.CROP_RECT_TRANSLATE);
    }

    /**
     * Use this method to update crop rectangle with an possible translated
     * MultiTransRect to the crop rectangle.
     *
     * @param trans    the Transformation to take the new crop rectangle from to apply
     * @param origRect the original rectangle to transform
     */
    public void updateCropRect(Transformation trans, MultiRect origRect) {
        scratchRect.set(origRect);
        // The inverse transformation takes the screen rect back into image space before it is
        // stored relative to imageRect.
        trans.invert().mapRect(scratchRect, false);
        cropRect.setFromAbsolute(imageRect, scratchRect);
        setCropRect(cropRect);
    }

    /**
     * Transform a rect based on the current loaded image size.
     *
     * @param bounds PixelPositionRect to scale and bend to target space
     * @param trans  The transformation to apply
     * @return the rect that was handed in, all changed for convenience
     * @see #transformRectWithin(MultiRect, Transformation, Rect)
     */
    public MultiRect transformRect(MultiRect bounds, Transformation trans) {
        return transformRectWithin(bounds, trans, imageRect);
    }

    /**
     * Transform in a given bound the rect will be centered and the transformation matrix applied
     * bounds.
     *
     * @param bounds PixelPositionRect to scale and bend to target space
     * @param trans  The transformation to apply
     * @param within the bounds of the host rect to transform into
     * @return the rect that was handed in, all changed for convenience
     * @see #transformRect(MultiRect, Transformation)
     */
    public MultiRect transformRectWithin(MultiRect bounds, Transformation trans, Rect within) {
        mapRectWithin(bounds, within);
        trans.mapRect(bounds, false);
        return bounds;
    }

    /**
     * Maps a unit to screen rect.
     *
     * @param bounds MultiRect to map to
     * @return the given parameter rect who is mapped to screen
     * @see #mapRectWithin(MultiRect, Rect)
     */
    public MultiRect mapRect(MultiRect bounds) {
        return mapRectWithin(bounds, imageRect);
    }

    /**
     * Centers an image crop in the target bound.
     *
     * @param bounds MultiRect to map to
     * @param within Rect of dimensions to sale to
     * @return the given parameter rect who is mapped to screen
     * @see #mapRect(MultiRect)
     */
    public MultiRect mapRectWithin(MultiRect bounds, Rect within) {
        getCropRect().mapToAbsolute(bounds, within);
        fitRectToAspect(bounds, within);
        return bounds;
    }

    /**
     * Sets the crop rectangle from a rect given in image coordinates.
     *
     * @param aabbRect the rect within the image rect
     */
    public void updateCropRectFromRect(MultiRect aabbRect) {
        RelativeRectFast relativeRectFast = getCropRect();
        relativeRectFast.setFromAbsolute(imageRect, aabbRect);
        setCropRect(relativeRectFast);
    }

    /**
     * Fit a rect to the current aspect. This first the translation of the given MultiRect and then
     * the mapping of the empty space to the image rect
     *
     * @param bounds    MultiRect to map to
     * @param maxBounds Rect of dimensions to sale to
     * @see #mapRectWithin(MultiRect, Rect)
     */
    private void fitRectToAspect(MultiRect bounds, Rect maxBounds) {
        // The input rect is first shrunk to the fixed aspect, cutting height or width and never
        // enlarging it. It is then capped by the largest rect of that aspect whose rotated form
        // fits maxBounds, and finally shifted so its rotated form lies inside maxBounds.
        double outAspectW = bounds.width();
        double outAspectH = bounds.height();
        double outAspect = outAspectW / outAspectH;
        boolean modified = false;


        if (!getAspectConfig().isFreeCrop()) {
            double restrict_aspect = getAspectConfig().getAspect().doubleValue();
            if (outAspect != restrict_aspect) {
                if (restrict_aspect >= outAspect) {
                    modified = true;
                    outAspectH = outAspectW / restrict_aspect;
                } else if (restrict_aspect < outAspect) {
                    modified = true;
                    outAspectW = outAspectH * restrict_aspect;
                }
                outAspect = restrict_aspect;
            }
        }

        MultiRect tempRect = MultiRect.obtain(bounds);
        // The rotation is set around the bounds center before fitRectInside uses it. tempRect
        // receives the size available at the current rotation.
        transformation.setRotate(getRotationDegrees(), bounds.centerX(), bounds.centerY());
        transformation.fitRectInside(tempRect, maxBounds, true);

        double fullRectWidth = tempRect.width();
        double fullRectHeight = tempRect.height();

        double fullAsp = fullRectWidth / fullRectHeight;

        if (outAspect >= fullAsp && outAspectW > fullRectWidth) {
            modified = true;
            outAspectW = fullRectWidth;
            outAspectH = outAspectW / outAspect;
        } else if (outAspect <= fullAsp && outAspectH > fullRectHeight) {
            modified = true;
            outAspectH = fullRectHeight;
            outAspectW = outAspectH * outAspect;
        }

        if (modified) {
            bounds.set(
                    (float) (bounds.centerX() - outAspectW / 2),
                    (float) (bounds.centerY() - outAspectH / 2),
                    (float) (bounds.centerX() + outAspectW / 2),
                    (float) (bounds.centerY() + outAspectH / 2)
            );
        }

        // The bounds are rotated again at their possibly new size, so that moveInside moves the
        // rotated shape and only its center is taken back.
        tempRect.copyFrom(bounds);
        transformation.setRotate(getRotationDegrees(), tempRect.centerX(), tempRect.centerY());
        transformation.mapRect(tempRect);

        tempRect.moveInside(maxBounds);
        bounds.setCenter(tempRect.centerX(), tempRect.centerY());

        tempRect.recycle();
    }


    /**
     * Return the current aspect ratio of the image crop.
     * If no fixed aspect ratio is set (-1), the aspect ratio of the image is returned.
     *
     * @return the current aspect ratio of the image crop
     */
    public double getAspectRatio() {
        // -1 stands for no fixed ratio. In that case the loaded image ratio is used instead.
        return aspectRatio != -1 ? aspectRatio : getState(EditorLoadSettings.class).getImageRatio();
    }

    @Override
    public LayerI createLayer(Context context) {
        return getOrCreateLayer(context);
    }

    /**
     * Returns the ui layer, it is created if it does not exist yet.
     *
     * @return the ui layer
     * @param context current app context, to get deps
     */
    public TransformUILayer getOrCreateLayer(Context context) {
        TransformUILayer layer = getUiLayer();

        if (layer == null) {
            layer = new TransformUILayer(context);
            uiLayer = new WeakReference<>(layer);
        }

        return layer;
    }

    /**
     * Get the current ui layer. The layer can be null.
     *
     * @return the current ui layer or null
     */
    public TransformUILayer getUiLayer() {
        return uiLayer.get();
    }

    @Override
    public LayerI getLayer() {
        return getUiLayer();
    }

    //region Parcelable Methods

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (PESDK.hasFeature(Feature.TRANSFORM)) {
            dest.writeParcelable(aspectConfig, flags);
            dest.writeDouble(aspectRatio);
            dest.writeByte(horizontalFlip ? (byte) 1 : (byte) 0);
            dest.writeByte(aspectRatioLocked ? (byte) 1 : (byte) 0);
            dest.writeInt(rotation);
            dest.writeFloat(rotationOffset);
            dest.writeParcelable(cropRect, flags);
            dest.writeInt(forceCrop == null ? -1 : forceCrop.ordinal());
        }
    }
    //endregion

    @Override
    public Class<? extends AbstractEditorTool> getToolClass() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }


    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    public enum Event {
        /**
         * The event get launched when the state is reverted.
         */
        STATE_REVERTED,
        /**
         * The event get launched when the aspect ratio is changed.
         */
        ASPECT,
        /**
         * The event get launched when the crop rect is changed.
         */
        CROP_RECT,
        /**
         * The event get launched when the rotation is changed.
         */
        ROTATION,
        /**
         * The event get launched when the orientation is changed.
         */
        ORIENTATION,
        /**
         * The event get launched when the orientation offset is changed.
         */
        ORIENTATION_OFFSET,
        /**
         * The event get launched when the horizontal flip is changed.
         */
        HORIZONTAL_FLIP,
        /**
         * The event get launched if the layer position is changed.
         */
        CROP_RECT_TRANSLATE,
        /**
         * The event get launched when something changed on the crop rect
         * that requires a new render of the UI
         */
        PREVIEW_DIRTY,
    }
}
