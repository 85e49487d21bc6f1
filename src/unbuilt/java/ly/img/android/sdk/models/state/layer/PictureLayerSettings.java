/*
 * Describes the picture layer in the layer list and holds no state: nothing is parceled, no editor
 * tool is offered, it reports no content, and edit mode changes are ignored. Its work is creating
 * a PictureGlLayer on demand and keeping it weakly, so repeated createLayer calls return the same
 * layer while it is reachable.
 */
package ly.img.android.sdk.models.state.layer;

import android.content.Context;
import android.os.Parcel;

import java.lang.ref.WeakReference;

import ly.img.android.sdk.layer.PictureGlLayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.tools.AbstractEditorTool;

public class PictureLayerSettings implements LayerListSettings.LayerSettings {
  public static final Creator<PictureLayerSettings> CREATOR = new Creator<PictureLayerSettings>() {
    @Override
    public PictureLayerSettings createFromParcel(Parcel in) {
      return new PictureLayerSettings(in);
    }

    @Override
    public PictureLayerSettings[] newArray(int size) {
      return new PictureLayerSettings[size];
    }
  };
  /**
   * Empty until obtainLayer runs; weak so the layer can be collected independently of these
   * settings.
   */
  private WeakReference<PictureGlLayer> layerReference = new WeakReference<PictureGlLayer>(null);

  public PictureLayerSettings() { }

  protected PictureLayerSettings(Parcel in) { }

  @Override
  public LayerI createLayer(Context context) {
    return obtainLayer(context);
  }

  @Override
  public LayerI getLayer() {
    return findLayer();
  }

  /**
   * Reuses the reachable layer, otherwise builds a new one bound to these settings.
   */
  public PictureGlLayer obtainLayer(Context context) {
    PictureGlLayer layer = findLayer();
    if (layer == null) {
      layer = new PictureGlLayer(context, this);
      layerReference = new WeakReference<PictureGlLayer>(layer);
    }
    return layer;
  }

  public PictureGlLayer findLayer() {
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
