package ly.img.android.sdk.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import ly.img.android.sdk.models.ImageSize;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.constant.DrawableState;

public abstract class RasterDecoder extends Decoder {


  public RasterDecoder(Resources resources, Uri uri) {
    super(resources, uri);
  }

  public RasterDecoder(Resources resources, int resourceId) {
    super(resources, resourceId);
  }

  /**
   * This {@link Decoder} is not vector based.
   * Its vector based if its internal drawable related to this source is created
   * from  svg, pdf vector png's or others.
   *
   * @return false if vector.
   */
  @Override
  public boolean isVector() {
    return false;
  }

  @Override
  public Bitmap getBitmap(int targetWidth, int targetHeight, boolean fill, DrawableState state) {
    // The whole image is decoded with no crop region, downsampled only by the integer sample size.
    int inSize = calculateSampleSize(targetWidth, targetHeight, fill);
    return decodeAsBitmap(null, inSize);
  }

  public Bitmap getBitmap(RectF frameSize, RectF imageSlice) {
    MultiRect part = calculateImageSlice(frameSize, imageSlice);
    // The frame is filled, and its rounded size is used as the decode target.
    int inSize = calculateSampleSize(Math.round(frameSize.width()), Math.round(frameSize.height()), true);
    Bitmap cropedBitmap = decodeAsBitmap(part, inSize);
    part.recycle();
    return cropedBitmap;
  }

  protected MultiRect calculateImageSlice(RectF frameSize, RectF imageSlice) {
    // The float scale converts frame-space coordinates into original-image pixels.
    float targetScale = calculateExactSample(frameSize.width(), frameSize.height(), true);
    ImageSize size = getSize();

    MultiRect part = MultiRect.obtain(imageSlice);
    // The slice is moved so that it is relative to the frame origin, then scaled into image pixels
    // and clamped to the image bounds.
    part.offset(-frameSize.left, -frameSize.top);
    part.scale(targetScale);
    Rect bound = RectRecycler.obtain(0, 0, size.width, size.height);
    part.limitTo(bound);
    RectRecycler.recycle(bound);
    return part;
  }

  /**
   * Calculated the sample size of this texture if for the given size
   *
   * @param targetWidth  the requested width
   * @param targetHeight the requested height
   * @param fill         flag for fill flood
   * @return a scale factor of 1/x of the image size
   */
  private int calculateSampleSize(int targetWidth, int targetHeight, boolean fill) {
    double sample = calculateExactSample(targetWidth, targetHeight, fill);
    // The exact sample is floored and kept at least 1 so the decoded image is never smaller than
    // the target. Example: an exact sample of 3.7 gives 3.
    int inSize = (int) Math.max(1, Math.floor(sample));
    // The floored sample is used as is, with no cap tied to the target size.
    return inSize;
  }

  /**
   * Calculates the exact sample size for the given bounds
   *
   * @param targetWidth  the requested width
   * @param targetHeight the requested height
   * @param fill         flag for fill flood
   * @return the exact sample value
   */
  protected float calculateExactSample(float targetWidth, float targetHeight, boolean fill) {
    ImageSize size = getSize();
    // This divides by targetHeight without a check; a target of 0 gives an infinite or NaN ratio.
    float viewRatio = targetWidth / targetHeight;
    float bmRatio = (float) size.width / (float) size.height;

    // With fill, the side that makes the image cover the target is chosen. Example: a 4000x2000
    // image in a 1000x1000 fill target: the bitmap ratio 2 is greater than 1, so the sample is
    // 2000/1000 = 2.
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

  /**
   * The path is null to decode the full image; otherwise it holds the region in original-image
   * pixels.
   */
  public abstract Bitmap decodeAsBitmap(MultiRect path, int sampleSize);

}
