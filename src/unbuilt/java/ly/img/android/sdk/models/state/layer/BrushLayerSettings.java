/*
 * Keeps the brush's size, hardness and color together with the painting drawn so far, and
 * announces each setter change through an Event value. When initialized by the state handler it
 * fills in a default color from the first configured color and then records the starting state
 * used for reverting. The drawing layer is built on demand in obtainLayer and held only weakly, so
 * it is rebuilt once collected. Parcel reads and writes cover the same fields in the same order,
 * and only while the brush feature is enabled.
 */
package ly.img.android.sdk.models.state.layer;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;

import java.lang.ref.WeakReference;

import ly.img.android.Feature;
import ly.img.android.PESDK;
import ly.img.android.sdk.brush.models.Brush;
import ly.img.android.sdk.brush.models.Painting;
import ly.img.android.sdk.brush.models.Painting.PaintingChunkList;
import ly.img.android.sdk.layer.PaintGlLayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.layer.base.ProcessableLayerI;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.constant.RevertStrategy;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.tools.BrushEditorTool;

public class BrushLayerSettings extends Settings<BrushLayerSettings.Event>
        implements LayerListSettings.LayerSettings {
  /**
   * Rebuilds instances from a parcel through the protected Parcel constructor, as Parcelable
   * requires.
   */
  public static final Creator<BrushLayerSettings> CREATOR = new Creator<BrushLayerSettings>() {
    @Override
    public BrushLayerSettings createFromParcel(Parcel in) {
      return new BrushLayerSettings(in);
    }

    @Override
    public BrushLayerSettings[] newArray(int size) {
      return new BrushLayerSettings[size];
    }
  };
  private float size = 0.05f;
  private float hardness = 0.5f;
  /**
   * Transparent acts as "not chosen yet": initialize replaces it with the first configured color,
   * if one exists.
   */
  private int color = Color.TRANSPARENT;
  private boolean editMode = false;
  /**
   * Starts empty so findLayer returns null until obtainLayer creates a layer; the weak reference
   * lets the layer be collected while these settings live on.
   */
  private WeakReference<ProcessableLayerI> layerReference = new WeakReference<ProcessableLayerI>(null);
  /**
   * Reverted through the Painting's own revert interface rather than by copying the field.
   */
  @Settings.RevertibleField(strategy = RevertStrategy.REVERTIBLE_INTERFACE)
  private Painting painting;

  public BrushLayerSettings() {
    super(Event.class);

    painting = new Painting();
  }

  protected BrushLayerSettings(Parcel in) {
    super(in);

    // Field order here must match writeToParcel exactly; with the brush feature off neither side
    // touches these fields and the defaults stay.
    if (PESDK.hasFeature(Feature.BRUSH)) {
      size = in.readFloat();
      hardness = in.readFloat();
      color = in.readInt();
      painting = in.readParcelable(Painting.class.getClassLoader());
      // A painting read back as null is replaced with an empty one.
      if (painting == null) {
        painting = new Painting();
      }
    }
    // Edit mode is not stored in the parcel, so a restored instance always starts outside edit
    // mode.
    editMode = false;
  }

  @Override
  protected void initialize(StateHandler handler) {
    super.initialize(handler);

    PESDKConfig config = handler.getStateModel(PESDKConfig.class);
    // Example: a transparent color with a non-empty color config list takes the first entry's
    // color; a color already set, for instance from a parcel, is kept.
    if (color == Color.TRANSPARENT && config.getColorConfigs().size() > 0) {
      this.color = (config.getColorConfigs().get(0)).getColor();
    }

    // Runs after the default color is chosen, so the saved initial state already contains that
    // color.
    saveInitialState();
  }

  public float getSize() {
    return size;
  }

  public BrushLayerSettings setSize(float size) {
    this.size = size;
    dispatchEvent(Event.SIZE);

    return this;
  }

  public float getHardness() {
    return hardness;
  }

  public BrushLayerSettings setHardness(float hardness) {
    this.hardness = hardness;
    dispatchEvent(Event.HARDNESS);

    return this;
  }

  public int getColor() {
    return color;
  }

  public BrushLayerSettings setColor(int color) {
    this.color = color;
    dispatchEvent(Event.COLOR);

    return this;
  }

  /**
   * Passes the current values by value, so later setter calls do not alter a Brush that was
   * already created.
   */
  public Brush createBrush() {
    return new Brush(size, hardness, color);
  }

  public Painting getPainting() {
    return painting;
  }

  @Override
  public LayerI createLayer(Context context) {
    return obtainLayer(context);
  }

  @Override
  public LayerI getLayer() {
    return findLayer();
  }

  /**
   * Returns the live layer if the weak reference still holds one, otherwise creates a PaintGlLayer
   * bound to these settings and remembers it weakly.
   */
  public ProcessableLayerI obtainLayer(Context context) {
    ProcessableLayerI layer = findLayer();
    if (layer == null) {
      layer = new PaintGlLayer(context, this);
      layerReference = new WeakReference<ProcessableLayerI>(layer);
    }
    return layer;
  }

  public ProcessableLayerI findLayer() {
    return layerReference.get();
  }

  @Override
  public Class<? extends AbstractEditorTool> getToolClass() {
    return BrushEditorTool.class;
  }

  @Override
  public boolean isSingleton() {
    return true;
  }

  /**
   * Edit mode is on exactly when the editor shows the brush mode; EDIT_MODE is dispatched even
   * when the value does not change.
   */
  protected void updateEditMode(EditorShowState state) {
    setEditMode(state.getEditMode() == EditMode.BRUSH);
  }

  @Override
  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
    dispatchEvent(Event.EDIT_MODE);
  }

  public boolean isEditMode() {
    return editMode;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    if (PESDK.hasFeature(Feature.BRUSH)) {
      dest.writeFloat(size);
      dest.writeFloat(hardness);
      dest.writeInt(color);
      dest.writeParcelable(painting, flags);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean hasContent() {
    // The chunk list is locked only around the size read; any painted chunk counts as content.
    PaintingChunkList chunks = painting.getPaintChunks();
    chunks.lock();
    boolean result = chunks.size() > 0;
    chunks.unlock();

    return result;
  }

  /**
   * SIZE, HARDNESS, COLOR and EDIT_MODE come from their setters; STATE_REVERTED is not dispatched
   * in this class.
   */
  public enum Event {
    STATE_REVERTED,
    SIZE,
    COLOR,
    HARDNESS,
    EDIT_MODE
    ;
  }
}
