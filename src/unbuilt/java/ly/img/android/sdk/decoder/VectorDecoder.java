package ly.img.android.sdk.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.sdk.models.ImageSize;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.constant.DrawableState;

public abstract class VectorDecoder extends Decoder {
  /**
   * A static, thread-safe map keyed by a String and then by ImageSize; it is shared across all
   * instances.
   */
  private static final Map<String, Map<ImageSize, MemoryFileBitmap>> memoryFileBitmapHashMap = new ConcurrentHashMap<String, Map<ImageSize, MemoryFileBitmap>>();

  public VectorDecoder(Resources resources, Uri uri) {
    super(resources, uri);
  }

  public VectorDecoder(Resources resources, int resourceId) {
    super(resources, resourceId);
  }

  /**
   * This {@link Decoder} is vector based.
   * Its vector based if its internal drawable related to this source is created
   * from  svg, pdf vector png's or others.
   *
   * @return true if vector.
   */
  @Override
  public boolean isVector() {
    return true;
  }

  @Override
  public Bitmap getBitmap(int targetWidth, int targetHeight, boolean fill, DrawableState state) {
    float targetScale = calculateExactSample(targetWidth, targetHeight, fill);
    ImageSize size = getSize();
    // The image size is divided by the scale and rounded, with each side kept at least 1 px.
    // Example: a 100x50 image at scale 0.25 gives 400x200.
    ImageSize scaledSize = new ImageSize(
        Math.max(1, Math.round((float) size.width / targetScale)),
        Math.max(1, Math.round((float) size.height / targetScale)));
    return decodeAsBitmap(scaledSize.width, scaledSize.height, null, state);
  }


  public Bitmap getBitmap(RectF frameSize, RectF imageSlice) {
    MultiRect part = calculateImageSlice(frameSize, imageSlice);
    // Vectors are rendered at exactly the frame size, and the slice is passed in frame
    // coordinates, not image pixels.
    Bitmap cropedBitmap = decodeAsBitmap(Math.round(frameSize.width()), Math.round(frameSize.height()), part, null);
    part.recycle();
    return cropedBitmap;
  }

  protected MultiRect calculateImageSlice(RectF frameSize, RectF imageSlice) {
    MultiRect part = MultiRect.obtain(imageSlice);
    part.offset(-frameSize.left, -frameSize.top);
    // The slice is clamped to the frame's own 0-based bounds, not to the image size.
    part.limitTo(new RectF(0, 0, frameSize.width(), frameSize.height()));
    return part;
  }

  /**
   * Calculates the exact sample size for the given bounds
   *
   * @param targetWidth  the requested width
   * @param targetHeight the requested height
   * @param fill         flag for fill flood
   * @return the exact sample value
   */
  private float calculateExactSample(float targetWidth, float targetHeight, boolean fill) {
    ImageSize size = getSize();
    // An unknown intrinsic size gives a scale of 1, so the reported size is used unscaled.
    if (size.isUnknown()) {
      return 1f;
    }
    // This mirrors the raster logic, but returns the float scale with no floor or cap.
    float viewRatio = targetWidth / targetHeight;
    float bmRatio = (float) size.width / (float) size.height;

    if (fill) {
      if (bmRatio > viewRatio) {
        return (float) size.width / targetWidth;
      } else {
        return (float) size.height / targetHeight;
      }
    } else {
      if (bmRatio < viewRatio) {
        return (float) size.width / targetWidth;
      } else {
        return (float) size.height / targetHeight;
      }
    }
  }

  protected abstract Bitmap decodeAsBitmap(int width, int height, RectF sampleTransformation, DrawableState state);
}
