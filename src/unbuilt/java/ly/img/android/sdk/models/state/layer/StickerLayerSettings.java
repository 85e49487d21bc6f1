/*
 * Declares the sticker operations callers use without knowing the concrete class: config
 * replacement, rotation, mirroring and fill or tint colors. The mutating operations return the
 * settings so calls can be chained.
 */
package ly.img.android.sdk.models.state.layer;

import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.sdk.models.state.LayerListSettings;

public interface StickerLayerSettings extends LayerListSettings.LayerSettings {

  StickerLayerSettings updateConfig(StickerConfigInterface stickerConfigInterface);

  StickerLayerSettings rotate(float degree);

  StickerLayerSettings toggleHorizontal();

  StickerLayerSettings toggleVertical();

  void setFillColor(int color);

  void setTintColor(int color);

  int getTintColor();

  int getFillColor();

  StickerConfigInterface getStickerConfig();
}
