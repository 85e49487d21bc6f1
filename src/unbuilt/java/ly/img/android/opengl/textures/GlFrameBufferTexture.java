/*
 * Renders into a 2D texture through its own framebuffer object and reads the result back.
 * setupTexture generates the framebuffer, allocates RGBA storage of the clamped size and attaches
 * the texture as colour attachment 0. Callers bind with bindFramebuffer or bindAndClear, draw,
 * then call unbind, which restores the default framebuffer and viewport. bindTexture then samples
 * the result, and readRegion copies pixels to CPU memory.
 */
package ly.img.android.opengl.textures;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.Buffer;

import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.sdk.models.GlRawBitmap;

public class GlFrameBufferTexture extends GlTexture {

  private int framebuffer = 0;
  private int renderbuffer = 0;

  private int width;
  private int height;

  public GlFrameBufferTexture(int x, int y, int width, int height) {
    super(GLES20.GL_TEXTURE_2D);
    // Each side is clamped on its own, so 5000 by 1000 with a maximum of 4096 gives 4096 by 1000
    // and the aspect ratio is not kept.
    int maxSize = getMaxTextureSize();
    this.width = Math.min(width, maxSize);
    this.height = Math.min(height, maxSize);
  }

  public GlFrameBufferTexture(int width, int height) {
    this(0, 0, width, height);
  }

  @Override
  public void setupTexture(int id) {
    int[] frameBuffer = new int[1];
    GLES20.glGenFramebuffers(frameBuffer.length, frameBuffer, 0);
    framebuffer = frameBuffer[0];
    GLES20.glGenRenderbuffers(frameBuffer.length, frameBuffer, 0);
    renderbuffer = frameBuffer[0];

    // bind the FBO
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);

    setTextureParameters(minFilter, magFilter, wrapS, wrapT);

    // associate texture with FBO
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, getTextureTarget(), id, 0);

    GLES20.glBindTexture(getTextureTarget(), 0);
    GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  @Override
  protected void onRelease() {
    GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
    GLES20.glDeleteRenderbuffers(1, new int[]{renderbuffer}, 0);
    framebuffer = 0;
    renderbuffer = 0;
    super.onRelease();
  }

  @Override
  public void bindTexture(int texturePositionHandle, int textureNum) {
    ensureCreated();

    // Set the sampler texture unit to our selected id
    GLES20.glUniform1i(texturePositionHandle, textureNum - GLES20.GL_TEXTURE0);

    // Tell OpenGLES what texture to draw
    GLES20.glActiveTexture(textureNum);
    GLES20.glBindTexture(getTextureTarget(), textureHandle);
  }

  public void bindAndClear() {
    bindFramebuffer(true);
  }

  public void bindFramebuffer(boolean clear) {
    ensureCreated();

    // bind the FBO
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);

    // The viewport covers the whole texture so drawing maps onto all of its pixels; unbind
    // restores the previous viewport.
    GLES20.glViewport(0, 0, width, height);

    if(clear) {
      GLES20.glClearColor(0f, 0f, 0f, 0f);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

  }

  public void unbind() {
    // unbind the FBO
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    GlObject.restoreViewport();
    GLES20.glBindTexture(getTextureTarget(), textureHandle);
    onTextureChanged();
  }


  @Override
  public void setTextureParameters(int minFilter, int magFilter, int wrapS, int wrapT) {
    super.setTextureParameters(minFilter, magFilter, wrapS, wrapT);
    // Passing null data allocates width by height RGBA storage without uploading pixels, so each
    // call replaces the image with undefined contents.
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.width, this.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
  }

  public GlRawBitmap readBitmap(GlRawBitmap optCache) {
    return readRegion(optCache, 0, 0, width, height);
  }

  public GlRawBitmap readRegion(GlRawBitmap optCache, int x, int y, int width, int height) {
    x = Math.max(x, 0);
    y = Math.max(y, 0);
    width = Math.min(width, this.width);
    height = Math.min(height, this.height);

    // The cache is reused only when its size matches the clamped region; otherwise a new one is
    // allocated and returned.
    if (optCache == null || optCache.width != width || optCache.height != height) {
      optCache = new GlRawBitmap(width, height);
    }

    // bind the FBO
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
    GLES20.glViewport(0, 0, this.width, this.height);

    // glFinish waits for pending drawing to complete, so the read sees the finished frame.
    GLES20.glFinish();
    // glReadPixels counts y from the bottom row, and the buffer position is reset to 0 so the
    // pixels are written from its start.
    GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ((Buffer) optCache.getBuffer()).position(0));

    // unbind the FBO
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    GlObject.restoreViewport();
    return optCache;
  }

  public Bitmap readBitmapRegion(int x, int y, int width, int height) {
    x = Math.max(x, 0);
    y = Math.max(y, 0);

    width = Math.min(width, this.width);
    height = Math.min(height, this.height);

    // Passing null as the cache makes each call allocate a new raw bitmap before converting it.
    return readRegion(null, x, y, width, height).toBitmap();
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }


  @Override
  public boolean isExternalTexture() {
    return false;
  }
}
