/*
 * Keeps a 2D GL texture filled from the bitmap of a shared brush layer. bindTexture uploads the
 * layer's bitmap first whenever the dirty flag is set, then binds through the base class.
 * uploadLayer holds the layer lock only while the pixels are copied to the GPU.
 */
package ly.img.android.opengl.textures;

import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import ly.img.android.sdk.brush.BitmapLayer;

public class GlBitmapCanvasTexture extends GlTexture {

  private int width = 0;
  private int height = 0;
  private BitmapLayer.ConcurrentLayer layer = null;
  private boolean dirty = true;

  public GlBitmapCanvasTexture() {
    super(GLES20.GL_TEXTURE_2D);
  }

  @Override
  public void setupTexture(int id) {
    setTextureParameters(minFilter, magFilter, wrapS, wrapT);
  }

  @Override
  protected void onRelease() {
    super.onRelease();

    width = 0;
    height = 0;
  }

  protected void uploadLayer() {
    ensureCreated();

    // Reads the field once, so the null check and the lock act on the same layer object.
    BitmapLayer.ConcurrentLayer l = layer;
    if (textureHandle != 0 && l != null) {
      // Tell OpenGLES to load the texture data from bitmap

      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);
      GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, l.lock().getBitmap(), 0);
      l.unlock();

      onTextureChanged();

    } else {
      Log.e("Texture", "Error loading texture.");
    }
  }

  @Override
  public void bindTexture(int texturePositionHandle, int textureNum) {
    if (dirty) {
      uploadLayer();
    }

    super.bindTexture(texturePositionHandle, textureNum);
  }

  @Override
  public boolean isExternalTexture() {
    return false;
  }
}
