/*
 * Holds the editable state of one text or sticker layer (center, rotation, size, bounding box,
 * flip and color filter) as values normalized to the image bounds. Each mutator updates its
 * fields, then dispatches Event values so listeners can react, and most placement changes also
 * send PLACEMENT_INVALID. ScaleContext converts between these normalized values and pixel
 * coordinates inside a given Rect. State travels through a Parcel in a fixed field order when the
 * TEXT feature is present, and the rendering layer is created on demand and held only weakly.
 */
package ly.img.android.sdk.models.state.layer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;

import ly.img.android.Feature;
import ly.img.android.PESDK;
import ly.img.android.sdk.layer.TextGlLayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.config.TextStickerConfig;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.sdk.models.constant.RevertStrategy;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.Settings.RevertibleField;
import ly.img.android.sdk.models.state.manager.Settings.SaveState;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.tools.StickerOptionsEditorTool;
import ly.img.android.sdk.tools.TextOptionsEditorTool;
import ly.img.android.sdk.utils.MathUtils;

public class TextLayerSettings extends Settings<TextLayerSettings.Event> implements StickerLayerSettings {
    /**
     * Rebuilds instances through the protected Parcel constructor, so the read order there must
     * match the order writeToParcel writes.
     */
    public static final Parcelable.Creator<TextLayerSettings> CREATOR = new Parcelable.Creator<TextLayerSettings>() {
        @Override
        public TextLayerSettings createFromParcel(Parcel in) {
            return new TextLayerSettings(in);
        }

        @Override
        public TextLayerSettings[] newArray(int size) {
            return new TextLayerSettings[size];
        }
    };

    public enum Event {
        STATE_REVERTED,
        CONFIG,
        POSITION,
        TEXT_SIZE,
        EDIT_MODE,
        COLOR_FILTER,
        FLIP_VERTICAL,
        FLIP_HORIZONTAL,
        PLACEMENT_INVALID,
        BOUNDING_BOX
    }

    /**
     * Rotation in degrees; flipVertical keeps it within (-360, 360) through the modulo, while
     * setRotation and the transform setters store whatever value they get.
     */
    @RevertibleField
    private float rotation = 0;

    /**
     * Center as a fraction of the bounds width, and centerY below as a fraction of its height; 0.5
     * puts the layer in the middle, and ScaleContext turns these into pixels.
     */
    @RevertibleField
    double centerX = 0.5;

    @RevertibleField
    double centerY = 0.5;

    /**
     * Size relative to the shorter side of the bounds; readers go through getClampedTextSize, so a
     * stored value outside 0.002 to 1.5 is limited there.
     */
    @RevertibleField
    private double textSize = .05;

    /**
     * Also relative to the shorter bounds side; it keeps its negative default until a bounding-box
     * setter runs.
     */
    @RevertibleField
    private double boundingBox = -1.0;

    @RevertibleField
    private boolean flipped = false;

    /**
     * Null means no filter; getColorFilter replaces it with an identity matrix on first read.
     */
    @RevertibleField
    private ColorMatrix colorFilter = null;

    /**
     * Tint color here and fill color below, with zero meaning unset. Each setter stores its own
     * field without clearing the other, and the Parcel constructor prefers a nonzero tint over the
     * fill when it rebuilds the filter.
     */
    @RevertibleField
    private int color = 0;

    @RevertibleField
    private int filterColor = 0;

    @RevertibleField(strategy = RevertStrategy.CLONE_REVERT)
    private StickerConfigInterface stickerConfig;


    /**
     * Neither field is revertible. editMode is not parceled and is reset to false on restore;
     * transformed is only set to true by the two setTransform methods, apart from the Parcel
     * restore.
     */
    private boolean editMode = false;
    private boolean transformed = false;

    /**
     * Held weakly so these settings do not keep the rendering layer alive; it starts empty, so
     * getLayer returns null until getOrCreateLayer runs.
     */
    private WeakReference<LayerI> layerRef = new WeakReference<>(null);


    @Override
    public StickerLayerSettings updateConfig(StickerConfigInterface config) {
        return setConfig(config);
    }

    @Override
    public StickerLayerSettings rotate(float rotation) {
        return setRotation(rotation);
    }

    @Override
    public StickerLayerSettings toggleHorizontal() {
        return flipHorizontal();
    }

    @Override
    public StickerLayerSettings toggleVertical() {
        return flipVertical();
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; both sides skip the block when
     * the TEXT feature is absent, so the check must agree on both ends or the stream is misread.
     */
    protected TextLayerSettings(Parcel in) {
        super(in);

        if (PESDK.hasFeature(Feature.TEXT)) {
            rotation = in.readFloat();
            centerX = in.readDouble();
            centerY = in.readDouble();
            boundingBox = in.readDouble();
            textSize = in.readDouble();

            flipped = in.readByte() != 0;
            transformed = in.readByte() != 0;

            stickerConfig = in.readParcelable(StickerConfigInterface.class.getClassLoader());

            color = in.readInt();
            filterColor = in.readInt();
            // A ColorMatrix is 4x5, so its array holds 20 floats, matching what writeToParcel
            // writes from getColorFilter.
            float floats[] = new float[20];
            in.readFloatArray(floats);

            // A stored color rebuilds the filter; otherwise the saved matrix is used as is
            if (color != 0) {
                setTintColor(color);
            } else if (filterColor != 0) {
                setFillColor(filterColor);
            } else {
                colorFilter = new ColorMatrix(floats);
            }
        }
        editMode = false;
    }


    public TextLayerSettings(StickerConfigInterface stickerConfig) {
        super(TextLayerSettings.Event.class);
        this.stickerConfig = stickerConfig;
    }

    public boolean isFlipped() {
        return flipped;
    }

    /**
     * A vertical mirror is made from a horizontal flip plus a half turn: rotation 270 becomes 90
     * and flipped toggles, and a second call restores both.
     */
    public TextLayerSettings flipVertical() {
        rotation = (rotation + 180) % 360;
        flipped = !isFlipped();
        dispatchEvent(TextLayerSettings.Event.FLIP_VERTICAL);
        dispatchEvent(TextLayerSettings.Event.PLACEMENT_INVALID);
        return this;
    }

    public TextLayerSettings flipHorizontal() {
        flipped = !isFlipped();
        dispatchEvent(TextLayerSettings.Event.FLIP_HORIZONTAL);
        dispatchEvent(TextLayerSettings.Event.PLACEMENT_INVALID);
        return this;
    }

    // Desaturates, then scales each channel by the given color
    @Override
    public void setFillColor(int color) {
        // Zero clears the filter. The color is kept so getFillColor and a Parcel restore can
        // rebuild the same matrix. Example: after desaturation, a pixel of gray 100 under a color
        // with red 255 and blue 0 ends with red 100 and blue 0.
        this.filterColor = color;
        if (color == 0) {
            setColorFilter((ColorMatrix) null);
        } else {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            colorMatrix.postConcat(new ColorMatrix(new float[]{
                    (float) Color.red(color) / 255, 0, 0, 0, 0,
                    0, (float) Color.green(color) / 255, 0, 0, 0,
                    0, 0, (float) Color.blue(color) / 255, 0, 0,
                    0, 0, 0, (float) Color.alpha(color) / 255, 0,
            }));
            setColorFilter(colorMatrix);
        }
    }

    // Desaturates, then replaces the color channels with the given color and scales alpha
    @Override
    public void setTintColor(int color) {
        this.color = color;
        if (color == 0) {
            setColorFilter((ColorMatrix) null);
        } else {
            // RGB stays in 0..255 because ColorMatrix adds the offset column on that scale, so
            // every visible pixel takes exactly the tint color. Only alpha is scaled; a tint alpha
            // of 128 keeps about half of each pixel's alpha.
            float red = Color.red(color);
            float green = Color.green(color);
            float blue = Color.blue(color);
            float alpha = (float) Color.alpha(color) / 255;
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            colorMatrix.postConcat(new ColorMatrix(new float[]{
                    0, 0, 0, 0, red,
                    0, 0, 0, 0, green,
                    0, 0, 0, 0, blue,
                    0, 0, 0, alpha, 0,
            }));
            setColorFilter(colorMatrix);
        }
    }

    @Override
    public int getTintColor() {
        return color;
    }

    @Override
    public int getFillColor() {
        return filterColor;
    }

    @Override
    public boolean isExportIgnored() {
        return false;
    }

    public boolean isTransformed() {
        return transformed;
    }

    /**
     * Example: a stored 0.05 becomes 40 px through ScaleContext in 1000x800 bounds, and a stored
     * 3.0 is read as 1.5.
     */
    public double getClampedTextSize() {
        return MathUtils.clamp(this.textSize, 0.002, 1.5);
    }

    public float getRotation() {
        return rotation;
    }

    public TextLayerSettings setRotation(float rotation) {
        this.rotation = rotation;
        dispatchEvent(TextLayerSettings.Event.POSITION);
        dispatchEvent(TextLayerSettings.Event.PLACEMENT_INVALID);
        return this;
    }

    /**
     * TEXT_SIZE is dispatched only when the size changes, while POSITION and PLACEMENT_INVALID
     * always fire. The size is stored unclamped here, unlike in setTransformWithBox.
     */
    public TextLayerSettings setTransform(double cx, double cy, float scale, double textSize) {
        transformed = true;
        centerX = cx;
        centerY = cy;
        rotation = scale;

        if (this.textSize != textSize) {
            this.textSize = textSize;
            dispatchEvent(TextLayerSettings.Event.TEXT_SIZE);
        }
        dispatchEvent(TextLayerSettings.Event.POSITION);
        dispatchEvent(TextLayerSettings.Event.PLACEMENT_INVALID);
        return this;
    }

    public TextLayerSettings setTransformWithBox(double cx, double cy, float scale, double textSize, double boundingBox) {
        transformed = true;
        centerX = cx;
        centerY = cy;
        rotation = scale;

        if (this.textSize != textSize) {
            this.textSize = MathUtils.clamp(textSize, 0.002, 1.5);
            dispatchEvent(TextLayerSettings.Event.TEXT_SIZE);
        }

        // When the size is clamped, the box shrinks by the same ratio so it keeps its proportion
        // to the text. For example, size 2.0 with box 0.8 stores size 1.5 and box 0.6. Without
        // clamping the ratio is 1.
        this.boundingBox = boundingBox * (this.textSize / textSize);
        dispatchEvent(TextLayerSettings.Event.POSITION);
        dispatchEvent(TextLayerSettings.Event.BOUNDING_BOX);
        dispatchEvent(TextLayerSettings.Event.PLACEMENT_INVALID);

        return this;
    }

    public void setBoundingBox(double boundingBox) {
        this.boundingBox = boundingBox;
        dispatchEvent(TextLayerSettings.Event.BOUNDING_BOX);
        dispatchEvent(TextLayerSettings.Event.PLACEMENT_INVALID);
    }

    public double getBoundingBox() {
        return boundingBox;
    }

    public ScaleContext createScaleContext(final Rect bounds) {
        return new ScaleContext(this, bounds);
    }

    /**
     * Binds the settings to a pixel Rect. Getters map normalized values to pixels, and setters map
     * pixels back by dividing by the width, the height or min(width, height).
     */
    public static class ScaleContext {
        final TextLayerSettings settings;
        private final Rect bounds;

        public ScaleContext(TextLayerSettings settings, Rect bounds) {
            this.settings = settings;
            this.bounds = bounds;
        }

        /**
         * Example: centerX 0.5 with left 100 and width 800 gives 500.
         */
        public float getX() {
            return (float) settings.centerX * bounds.width() + bounds.left;
        }

        public float getY() {
            return (float) settings.centerY * bounds.height() + bounds.top;
        }

        public float getScaledBoundingBox() {
            return (float) settings.getBoundingBox() * Math.min(bounds.width(), bounds.height());
        }

        public float getScaledTextSize() {
            return (float) settings.getClampedTextSize() * Math.min(bounds.width(), bounds.height());
        }

        public float getRotation() {
            return settings.getRotation();
        }

        public void setBoundingBox(float boundingBox) {
            // Zero-width or zero-height bounds return before any division and leave the settings
            // unchanged.
            if (bounds.width() == 0 || bounds.height() == 0) {
                return;
            }

            double dboundingBox = boundingBox / Math.min(bounds.width(), bounds.height());
            settings.setBoundingBox(dboundingBox);
        }

        public void setTransform(float cx, float cy, float scale, float textSize) {
            if (bounds.width() == 0 || bounds.height() == 0) {
                return;
            }

            // Inverse of getX and getY: cx 500 with left 100 and width 800 gives 0.5, and the
            // float operands keep the division fractional.
            double xNormal = (cx - bounds.left) / bounds.width();
            double yNormal = (cy - bounds.top) / bounds.height();
            double scaleNormal = textSize / Math.min(bounds.width(), bounds.height());

            settings.setTransform(xNormal, yNormal, scale, scaleNormal);
        }

        public void setTransformWithBox(float cx, float cy, float scale, float textSize, float boundingBox) {
            if (bounds.width() == 0 || bounds.height() == 0) {
                return;
            }

            double xNormal = (cx - bounds.left) / bounds.width();
            double yNormal = (cy - bounds.top) / bounds.height();
            double boxNormal = boundingBox / Math.min(bounds.width(), bounds.height());
            double scaleNormal = textSize / Math.min(bounds.width(), bounds.height());

            settings.setTransformWithBox(xNormal, yNormal, scale, scaleNormal, boxNormal);
        }

        public boolean isFlipped() {
            return settings.isFlipped();
        }
    }

    @Override
    public StickerConfigInterface getStickerConfig() {
        return stickerConfig;
    }

    public TextLayerSettings setConfig(StickerConfigInterface config) {
        this.stickerConfig = config;
        dispatchEvent(TextLayerSettings.Event.CONFIG);
        return this;
    }

    @Override
    public LayerI getOrCreateLayer(Context context) {
        LayerI layerI = getLayer();
        if (layerI == null) {
            // The new layer is held in a local as well as in the weak reference, so it cannot be
            // collected before it is returned.
            layerRef = new WeakReference<>(layerI = new TextGlLayer(context, this));
        }
        return layerI;
    }

    @Override
    public LayerI getLayer() {
        return this.layerRef.get();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public Class<? extends AbstractEditorTool> getEditorToolClass() {
        // Text configs open the text options tool, and every other config opens the generic
        // sticker options tool.
        if (getStickerConfig() instanceof TextStickerConfig) {
            return TextOptionsEditorTool.class;
        } else {
            return StickerOptionsEditorTool.class;
        }
    }

    @Override
    public void setInEditMode(boolean visible) {
        this.editMode = visible;
        dispatchEvent(TextLayerSettings.Event.EDIT_MODE);
    }

    public boolean isEditMode() {
        return editMode;
    }


    public TextLayerSettings setColorFilter(ColorMatrix colorFilter) {
        this.colorFilter = colorFilter;
        dispatchEvent(TextLayerSettings.Event.COLOR_FILTER);
        return this;
    }

    public ColorMatrix getColorFilter() {
        // Lazily installs an identity matrix without dispatching COLOR_FILTER, so callers never
        // get null; writeToParcel relies on this.
        if (colorFilter == null) {
            colorFilter = new ColorMatrix();
        }
        return colorFilter;
    }

    @Override
    public void applySaveState(SaveState saveState) {
        super.applySaveState(saveState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order here defines the Parcel format read by the Parcel constructor. The color
        // filter goes last and is used on read only when both colors are zero.
        if (PESDK.hasFeature(Feature.TEXT)) {
            dest.writeFloat(rotation);
            dest.writeDouble(centerX);
            dest.writeDouble(centerY);
            dest.writeDouble(boundingBox);
            dest.writeDouble(textSize);

            dest.writeByte((byte) (flipped ? 0x01 : 0x00));
            dest.writeByte((byte) (transformed ? 0x01 : 0x00));

            dest.writeParcelable(stickerConfig, flags);

            dest.writeInt(color);
            dest.writeInt(filterColor);
            dest.writeFloatArray(getColorFilter().getArray());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
