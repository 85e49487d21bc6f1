/*
 * Uploads a bitmap into a 2D GL texture, first shrinking it when it exceeds the requested size or
 * the device maximum. The width and height kept are those of the bitmap actually uploaded, and
 * release resets them to zero.
 */
package ly.img.android.opengl.textures;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

public class GlImageTexture extends GlTexture {

  private int width = 0;
  private int height = 0;

  public GlImageTexture() {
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

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public void loadBitmap(Bitmap bitmap) {
    int maxSize = getMaxTextureSize();
    loadScaledBitmap(bitmap, maxSize, maxSize);
  }

  public void loadScaledBitmap(Bitmap bitmap, int width, int height) {
    ensureCreated();

    int maxSize = getMaxTextureSize();
    // Each limit is adjusted and then capped at the maximum texture size before the bitmap is
    // compared against it.
    width = Math.min(adjustSize(width), maxSize);
    height = Math.min(adjustSize(height), maxSize);

    // When too large, the bitmap is rescaled to fit within width by height, keeping its aspect ratio.
    if (bitmap.getWidth() > width || bitmap.getHeight() > height) {
      // Example: 4000 by 2000 into 2048 by 2048 gives scale min(0.512, 1.024) = 0.512 and a 2048
      // by 1024 bitmap; Math.max keeps each side at least 1 pixel.
      float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
      bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
    this.width = bitmap.getWidth();
    this.height = bitmap.getHeight();

    if (textureHandle != 0) {
      // Tell OpenGLES to load the texture data from bitmap
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);

      GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

      onTextureChanged();

      // Flushing submits the upload to the GPU without waiting for it to finish.
      GLES20.glFlush();
    } else {
      Log.e("Texture", "Error loading texture.");
    }
  }

  @Override
  public boolean isExternalTexture() {
    return false;
  }
}
