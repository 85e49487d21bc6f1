/*
 * Describes the focus UI layer in the layer list without holding any state of its own: it parcels
 * nothing, offers no editor tool, reports no content and ignores edit mode. Its only job is to
 * create a FocusUILayer on demand and keep it weakly, so repeated createLayer calls reuse the same
 * layer while it is alive.
 */
package ly.img.android.sdk.models.state.layer;

import android.content.Context;
import android.os.Parcel;

import java.lang.ref.WeakReference;

import ly.img.android.sdk.layer.FocusUILayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.tools.AbstractEditorTool;

public class FocusLayerSettings implements LayerListSettings.LayerSettings {
  public static final Creator<FocusLayerSettings> CREATOR = new Creator<FocusLayerSettings>() {
    @Override
    public FocusLayerSettings createFromParcel(Parcel in) {
      return new FocusLayerSettings(in);
    }

    @Override
    public FocusLayerSettings[] newArray(int size) {
      return new FocusLayerSettings[size];
    }
  };
  /**
   * Empty until obtainLayer runs; weak so the layer can be collected independently of these
   * settings.
   */
  private WeakReference<FocusUILayer> layerReference = new WeakReference<FocusUILayer>(null);

  public FocusLayerSettings() { }

  protected FocusLayerSettings(Parcel in) {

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
   * Reuses the reachable layer, otherwise builds a new one and stores it.
   */
  public FocusUILayer obtainLayer(Context context) {
    FocusUILayer layer = findLayer();
    if (layer == null) {
      layer = new FocusUILayer(context, this);
      layerReference = new WeakReference<FocusUILayer>(layer);
    }
    return layer;
  }

  public FocusUILayer findLayer() {
    return layerReference.get();
  }

  @Override
  public Class<? extends AbstractEditorTool> getToolClass() {
    // Null means no editor tool opens for this layer.
    return null;
  }

  @Override
  public boolean isSingleton() {
    return true;
  }

  @Override
  public boolean hasContent() {
    return false;
  }

  @Override
  public void setEditMode(boolean editMode) { }

  @Override
  public void writeToParcel(Parcel dest, int flags) { }

  @Override
  public int describeContents() {
    return 0;
  }
}
