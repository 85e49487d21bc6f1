/*
 * Holds one sticker's placement (position, rotation, scale, flip) and its color adjustments, and
 * reports changes through Event values. Positions are fractions of the image rectangle, and
 * ScaleContext converts them to and from pixel coordinates for a given rectangle. Each color
 * setter rebuilds one shared ColorMatrix from tint or fill color, filter matrix, saturation,
 * brightness, contrast and extra matrix, in that order. Text sticker configs select the text
 * options tool and other configs the sticker options tool, and each instance keeps its own
 * StickerGlLayer weakly.
 */
package ly.img.android.sdk.models.state.layer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.os.Parcel;

import java.lang.ref.WeakReference;

import ly.img.android.Feature;
import ly.img.android.PESDK;
import ly.img.android.sdk.layer.StickerGlLayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.config.TextStickerConfig;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.sdk.models.constant.RevertStrategy;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.tools.StickerOptionsEditorTool;
import ly.img.android.sdk.tools.TextOptionsEditorTool;
import ly.img.android.sdk.utils.ColorMatrixUtils;

public class ImageStickerLayerSettings extends Settings<ImageStickerLayerSettings.Event> implements StickerLayerSettings {
  /**
   * Parcelable factory that delegates to the Parcel constructor.
   */
  public static final Creator<ImageStickerLayerSettings> CREATOR = new Creator<ImageStickerLayerSettings>() {
    @Override
    public ImageStickerLayerSettings createFromParcel(Parcel in) {
      return new ImageStickerLayerSettings(in);
    }

    @Override
    public ImageStickerLayerSettings[] newArray(int size) {
      return new ImageStickerLayerSettings[size];
    }
  };
  @Settings.RevertibleField
  private float rotation = 0f;
  /**
   * Fraction of the image rect width, so 0.5 centers the sticker; package visible so ScaleContext
   * reads it directly.
   */
  @Settings.RevertibleField
  double positionX = 0.5;
  @Settings.RevertibleField
  double positionY = 0.5;
  @Settings.RevertibleField
  private double anchorX = 0.5;
  @Settings.RevertibleField
  private double anchorY = 0.5;
  /**
   * Fraction of the shorter image side; read through getScale, which clamps it.
   */
  @Settings.RevertibleField
  private double scale = 0.75;
  @Settings.RevertibleField
  private boolean flipped = false;
  /**
   * Final, so callers of getColorMatrix keep the same instance while updateColorMatrix resets and
   * rebuilds it in place.
   */
  @Settings.RevertibleField
  private final ColorMatrix colorMatrix = new ColorMatrix();
  /**
   * Optional matrices applied only when non-null; in this class they are assigned only from a
   * parcel.
   */
  private ColorMatrix filterMatrix = null;
  private ColorMatrix extraMatrix = null;
  @Settings.RevertibleField
  private int tintColor = 0;
  @Settings.RevertibleField
  private int fillColor = 0;
  @Settings.RevertibleField
  private float brightness = 0;
  @Settings.RevertibleField
  private float contrast = 0;
  @Settings.RevertibleField
  private float saturation = 0;
  private boolean editMode = false;
  /**
   * Becomes true once setTransform runs, and is kept across parceling.
   */
  private boolean positionSet = false;
  /**
   * Stored and parceled here, but not used by the placement math in this class.
   */
  public double zoom = 1.0;
  @Settings.RevertibleField(strategy = RevertStrategy.CLONE_REVERT)
  private StickerConfigInterface stickerConfig;
  private WeakReference<LayerI> layerReference = new WeakReference<LayerI>(null);

  public ImageStickerLayerSettings(StickerConfigInterface stickerConfig) {
    super(Event.class);
    this.stickerConfig = stickerConfig;
  }

  protected ImageStickerLayerSettings(Parcel in) {
    super(in);

    // Reads fields in exactly the order writeToParcel writes them; with the sticker feature off
    // neither side touches them and stickerConfig stays null.
    if (PESDK.hasFeature(Feature.STICKER)) {
      rotation = in.readFloat();
      positionX = in.readDouble();
      positionY = in.readDouble();
      scale = in.readDouble();
      flipped = in.readByte() != 0;
      positionSet = in.readByte() != 0;

      this.stickerConfig = in.readParcelable(StickerConfigInterface.class.getClassLoader());

      tintColor = in.readInt();
      fillColor = in.readInt();

      // The reader treats only a leading 1 as "a 20-float matrix follows"; the writer emits 1 or
      // 0.
      if (in.readInt() == 1) {
        float[] matrixArray = new float[20];
        in.readFloatArray(matrixArray);
        this.filterMatrix = new ColorMatrix(matrixArray);
      }
      if (in.readInt() == 1) {
        float[] matrixArray = new float[20];
        in.readFloatArray(matrixArray);
        this.extraMatrix = new ColorMatrix(matrixArray);
      }
      brightness = in.readFloat();
      contrast = in.readFloat();
      saturation = in.readFloat();

      // The combined matrix is not parceled, so it is rebuilt from the values just read.
      updateColorMatrix();

      zoom = in.readDouble();
    }

    editMode = false;
  }

  @Override
  public StickerLayerSettings updateConfig(StickerConfigInterface stickerConfigInterface) {
    return setStickerConfig(stickerConfigInterface);
  }

  @Override
  public StickerLayerSettings rotate(float degree) {
    return setRotation(degree);
  }

  @Override
  public StickerLayerSettings toggleHorizontal() {
    return flipHorizontal();
  }

  @Override
  public StickerLayerSettings toggleVertical() {
    return flipVertical();
  }

  public boolean isFlipped() {
    return flipped;
  }

  public ImageStickerLayerSettings flipVertical() {
    // Example: rotation 90 becomes 270 and 300 becomes 120; a 180 degree turn plus a horizontal
    // mirror amounts to a vertical mirror.
    rotation = (rotation + 180) % 360;
    flipped = !isFlipped();
    dispatchEvent(Event.FLIP_VERTICAL);
    // PLACEMENT_INVALID follows every placement change, after the specific event.
    dispatchEvent(Event.PLACEMENT_INVALID);
    return this;
  }

  public ImageStickerLayerSettings flipHorizontal() {
    flipped = !isFlipped();
    dispatchEvent(Event.FLIP_HORIZONTAL);
    dispatchEvent(Event.PLACEMENT_INVALID);
    return this;
  }

  public boolean isPositionSet() {
    return positionSet;
  }

  /**
   * Either color setter rebuilds the matrix; when both colors are nonzero, tint takes precedence
   * over fill.
   */
  @Override
  public void setFillColor(int fillColor) {
    this.fillColor = fillColor;
    updateColorMatrix();
  }

  @Override
  public void setTintColor(int tintColor) {
    this.tintColor = tintColor;
    updateColorMatrix();
  }

  @Override
  public int getTintColor() {
    return tintColor;
  }

  @Override
  public int getFillColor() {
    return fillColor;
  }

  public void setZoom(double zoom) {
    this.zoom = zoom;
  }

  /**
   * Example: a stored scale of 3.0 reads as 2.5 and 0.0 reads as 0.01; the stored value itself
   * stays unclamped.
   */
  public double getScale() {
    return Math.min(Math.max(scale, 0.01), 2.5);
  }

  public float getRotation() {
    return rotation;
  }

  public ImageStickerLayerSettings setRotation(float rotation) {
    this.rotation = rotation;
    dispatchEvent(Event.POSITION);
    dispatchEvent(Event.PLACEMENT_INVALID);
    return this;
  }

  /**
   * Sets all placement values at once and marks the position as set, dispatching POSITION and
   * PLACEMENT_INVALID once for the whole change.
   */
  public ImageStickerLayerSettings setTransform(
          double x,
          double y,
          float rotation,
          double scale
  ) {
    this.positionX = x;
    this.positionY = y;
    this.scale = scale;
    this.rotation = rotation;
    this.positionSet = true;
    dispatchEvent(Event.POSITION);
    dispatchEvent(Event.PLACEMENT_INVALID);
    return this;
  }

  public ScaleContext createScaleContext(Rect imageRect) {
    return new ScaleContext(this, imageRect);
  }

  @Override
  public StickerConfigInterface getStickerConfig() {
    return stickerConfig;
  }

  public ImageStickerLayerSettings setStickerConfig(StickerConfigInterface config) {
    this.stickerConfig = config;
    dispatchEvent(Event.CONFIG);
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Returns the reachable layer, otherwise a new StickerGlLayer kept weakly; each settings
   * instance has its own layer.
   */
  @Override
  public LayerI createLayer(Context context) {
    LayerI layer = getLayer();
    if (layer == null) {
      layer = new StickerGlLayer(context, this);
      layerReference = new WeakReference<LayerI>(layer);
    }
    return layer;
  }

  @Override
  public LayerI getLayer() {
    return layerReference.get();
  }

  /**
   * Chosen from the current config, so replacing the config can switch which tool opens.
   */
  @Override
  public Class<? extends AbstractEditorTool> getToolClass() {
    return getStickerConfig() instanceof TextStickerConfig ? TextOptionsEditorTool.class : StickerOptionsEditorTool.class;
  }

  @Override
  public boolean isSingleton() {
    // False, unlike the brush, focus and picture settings, which return true.
    return false;
  }

  @Override
  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
    dispatchEvent(Event.EDIT_MODE);
  }

  public boolean isEditMode() {
    return editMode;
  }

  public ColorMatrix getColorMatrix() {
    return colorMatrix;
  }

  /**
   * Starts from identity on every call so repeated rebuilds do not stack effects.
   */
  protected void updateColorMatrix() {
    colorMatrix.reset();
    if (tintColor != 0) {
      // TINT the image to a specific color
      float r = Color.red(tintColor);
      float g = Color.green(tintColor);
      float b = Color.blue(tintColor);
      float a = Color.alpha(tintColor) / 255F;

      ColorMatrix desaturate = new ColorMatrix();
      desaturate.setSaturation(0);
      desaturate.postConcat(new ColorMatrix(new float[]{
              0, 0, 0, 0, r,
              0, 0, 0, 0, g,
              0, 0, 0, 0, b,
              0, 0, 0, a, 0
      }));

      colorMatrix.postConcat(desaturate);
    } else if (fillColor != 0) {
      // TINT the image to a specific color
      ColorMatrix desaturate = new ColorMatrix();
      // Grey first, then each channel scaled by the fill's channel over 255; an opaque pure blue
      // fill keeps grey only in blue.
      colorMatrix.setSaturation(0);
      colorMatrix.postConcat(new ColorMatrix(new float[]{
              Color.red(fillColor) / 255F, 0, 0, 0, 0,
              0, Color.green(fillColor) / 255F, 0, 0, 0,
              0, 0, Color.blue(fillColor) / 255F, 0, 0,
              0, 0, 0, Color.alpha(fillColor) / 255F, 0
      }));
      colorMatrix.postConcat(desaturate);
    }
    if (filterMatrix != null) {
      colorMatrix.postConcat(filterMatrix);
    }

    // Saturation, brightness and contrast follow the filter matrix in this fixed order, before the
    // extra matrix.
    colorMatrix.postConcat(ColorMatrixUtils.createSaturationMatrix(saturation));
    colorMatrix.postConcat(ColorMatrixUtils.createBrightnessMatrix(brightness));
    colorMatrix.postConcat(ColorMatrixUtils.createContrastMatrix(contrast));

    if (extraMatrix != null) {
      colorMatrix.postConcat(extraMatrix);
    }
    // Dispatched after every rebuild, including during Parcel construction and restoreState.
    dispatchEvent(Event.COLOR_FILTER);
  }

  @Override
  public void restoreState(Settings.SaveState stateSave) {
    super.restoreState(stateSave);
    // Recomputes the matrix from the restored tint, fill and adjustment fields so it matches them.
    updateColorMatrix();
  }

  public void setContrast(float contrast) {
    this.contrast = contrast;
    updateColorMatrix();
  }

  public void setBrightness(float brightness) {
    this.brightness = brightness;
    updateColorMatrix();
  }

  public void setSaturation(float saturation) {
    this.saturation = saturation;
    updateColorMatrix();
  }

  public float getSaturation() {
    return saturation;
  }

  public float getContrast() {
    return contrast;
  }

  public float getBrightness() {
    return brightness;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    if (PESDK.hasFeature(Feature.STICKER)) {
      dest.writeFloat(rotation);
      dest.writeDouble(positionX);
      dest.writeDouble(positionY);
      dest.writeDouble(scale);
      dest.writeByte((byte) (flipped ? 1 : 0));
      dest.writeByte((byte) (positionSet ? 1 : 0));

      dest.writeParcelable(stickerConfig, flags);

      dest.writeInt(tintColor);
      dest.writeInt(fillColor);

      // A flag int precedes each optional matrix, whose array holds 20 floats.
      if (filterMatrix != null) {
        dest.writeInt(1);
        dest.writeFloatArray(filterMatrix.getArray());
      } else {
        dest.writeInt(0);
      }

      if (extraMatrix != null) {
        dest.writeInt(1);
        dest.writeFloatArray(extraMatrix.getArray());
      } else {
        dest.writeInt(0);
      }

      dest.writeFloat(brightness);
      dest.writeFloat(contrast);
      dest.writeFloat(saturation);

      // Written last; the reader reads it last, after rebuilding the matrix.
      dest.writeDouble(zoom);
    }
  }

  @Override
  public boolean hasContent() {
    return true;
  }

  /**
   * Converts between the stored fractional placement and pixel values inside the given bounds.
   */
  public static class ScaleContext {

    final ImageStickerLayerSettings settings;
    private final Rect bounds;

    public ScaleContext(ImageStickerLayerSettings settings, Rect bounds) {
      this.settings = settings;
      this.bounds = bounds;
    }

    public float getCenterX() {
      // Example: positionX 0.5 with bounds left 100 and width 800 gives 500.
      return (float) settings.positionX * bounds.width() + bounds.left;
    }

    public float getCenterY() {
      return (float) settings.positionY * bounds.height() + bounds.top;
    }

    public float getScaledSize() {
      // Example: scale 0.75 with bounds 800 by 600 gives 0.75 times 600, that is 450.
      return (float) settings.getScale() * Math.min(bounds.width(), bounds.height());
    }

    public float getRotation() {
      return settings.getRotation();
    }

    /**
     * Inverse of the getters; zero-size bounds are ignored so no division by zero occurs. Example:
     * centerX 500 with left 100 and width 800 gives 0.5, and size 450 over a shorter side of 600
     * gives 0.75.
     */
    public void applyTransform(float centerX, float centerY, float rotation, float scaledSize) {
      if (bounds.width() == 0 || bounds.height() == 0) {
        return;
      }
      double cX = (centerX - bounds.left) / bounds.width();
      double cY = (centerY - bounds.top) / bounds.height();
      double scaleSize = scaledSize / Math.min(bounds.width(), bounds.height());
      settings.setTransform(cX, cY, rotation, scaleSize);
    }

    public boolean isFlipped() {
      return settings.isFlipped();
    }
  }

  /**
   * FLIP events come from the flip methods and CONFIG from setStickerConfig; STATE_REVERTED is not
   * dispatched in this class.
   */
  public enum Event {
    STATE_REVERTED,
    CONFIG,
    POSITION,
    EDIT_MODE,
    COLOR_FILTER,
    FLIP_VERTICAL,
    FLIP_HORIZONTAL,
    PLACEMENT_INVALID
  }
}
