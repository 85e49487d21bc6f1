package ly.img.android.sdk.decoder;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.MemoryFile;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.PESDK;
import ly.img.android.sdk.models.ImageSize;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.constant.DrawableState;
import ly.img.android.sdk.utils.BitmapFactoryUtils;

/**
 * Decoder and caching Helper around contentResolver and resources for a file.
 */
public abstract class Decoder {
  /**
   * One map shared by every decoder, keyed by getPath(), so decoders for the same path share one
   * cached MemoryFile; access goes through its lock.
   */
  private static MemoryFileList memoryFileList = new MemoryFileList();

  /**
   * The resources instance where this file is loaded from
   */
  private Resources resources;
  protected final SOURCE sourceType;
  protected int resourceId = 0;
  private Uri uri = null;
  private ImageSize imageSize = null;
  private MemoryFile memoryFile = null;

  /**
   * True while caching
   */
  private volatile boolean isWhileCaching = false;

  /**
   * Contructor to create a new {@link Decoder} for URI sources
   *
   * @param resources the resources where the URI source is loaded from
   * @param uri       the URI source
   */
  public Decoder(Resources resources, Uri uri) {
    this.uri = uri;
    this.resources = resources;
    sourceType = SOURCE.URI;
  }

  /**
   * Contructor to create a new {@link Decoder} for resource sources
   *
   * @param resources  the resources where the resource source is loaded from
   * @param resourceId the ID of the resource
   */
  public Decoder(Resources resources, int resourceId) {
    // A resource id of 0 yields SOURCE.NON, and such a decoder never takes the URI branch of
    // createCache.
    sourceType = resourceId == 0 ? SOURCE.NON : SOURCE.RESOURCE;
    this.resourceId = resourceId;
    this.resources = resources;
  }

  /**
   * Returns the content resolver which is always
   * the context of the {@link PESDK}.
   *
   * @return the content resolver
   */
  private static ContentResolver getContentResolver() {
    return PESDK.getAppContext().getContentResolver();
  }

  /**
   * Crops the given bitmap by the given crop rectangle which are applied to the downscaled version
   * of the given bitmap
   *
   * @param source The bitmap to crop
   * @param crop   The crop rectangle
   * @param inSize The downscale size
   * @return {@link Bitmap} the cropped bitmap
   */
  protected static Bitmap fallbackCrop(Bitmap source, RectF crop, int inSize) {
    if (crop != null && source != null) {
      // The crop is scaled on a pooled copy, so the caller's RectF is left unchanged; the copy is
      // recycled as soon as the integer rect exists.
      MultiRect cropScaled = MultiRect.obtain(crop);
      Rect cropBitmaoRect = cropScaled.scaleBy(inSize).toRect();
      cropScaled.recycle();
      // If the scaled crop already matches the whole bitmap, the source is returned as is and no
      // copy is made.
      if (cropBitmaoRect.left != 0 || cropBitmaoRect.top != 0
          || cropBitmaoRect.width() != source.getWidth() || cropBitmaoRect.height() != source.getHeight()) {
        int imgWidth = source.getWidth();
        int imgHeight = source.getHeight();
        // The rect is clamped to the bitmap bounds before createBitmap, which throws for any
        // region outside the source.
        if (cropBitmaoRect.right > imgWidth) {
          cropBitmaoRect.right = imgWidth;
        }
        if (cropBitmaoRect.bottom > imgHeight) {
          cropBitmaoRect.bottom = imgHeight;
        }
        if (cropBitmaoRect.left < 0) {
          cropBitmaoRect.left = 0;
        }
        if (cropBitmaoRect.top < 0) {
          cropBitmaoRect.top = 0;
        }
        int x = cropBitmaoRect.left;
        int y = cropBitmaoRect.top;
        int w = cropBitmaoRect.width();
        int h = cropBitmaoRect.height();

        // A crop that is empty after clamping, e.g. one lying wholly outside the image, yields the
        // shared empty bitmap instead of an exception.
        if (w > 0 && h > 0) {
          source = Bitmap.createBitmap(source, x, y, w, h);
        } else {
          source = BitmapFactoryUtils.EMPTY_BITMAP;
        }
      }
      // The integer rect is handed back to the pool on both paths, so it must not be kept after
      // this call.
      RectRecycler.recycle(cropBitmaoRect);
    }
    return source;
  }

  /**
   * Get an {@link InputStream} to the given {@link Uri}
   *
   * @param uri The {@link Uri}
   * @return an InputStream on success
   * @throws FileNotFoundException when {@link Uri} can't resolved
   */
  protected static InputStream getInputStream(Uri uri) throws FileNotFoundException {
    // http and https URIs are opened directly by URL; if that fails, the error is only printed and
    // the content resolver is tried as well.
    if (uri.getScheme().equals("http") || uri.getScheme().equals("https")) {
      try {
        return new URI(uri.toString()).toURL().openStream();
      } catch (URISyntaxException e) {
        e.printStackTrace();
      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // A URI with no scheme makes the equals check above throw a NullPointerException before this
    // line is reached.
    return getContentResolver().openInputStream(uri);
  }

  /**
   * Convert a resourceId to a {@link Uri}
   *
   * @param res        The resource
   * @param resourceId the resource id
   * @return a new {@link Uri}
   */
  public static Uri resourceToUri(Resources res, int resourceId) {
    return Uri.parse("android.resource://" + res.getResourcePackageName(resourceId)
        + '/' + res.getResourceTypeName(resourceId)
        + '/' + res.getResourceEntryName(resourceId));
  }

  /**
   * Get the image size
   *
   * @return the size of the orignal of the decoded drawable
   */
  public final ImageSize getSize() {
    // The size is decoded once and then memoized; the field is not synchronized, so concurrent
    // first calls may each decode it.
    if (imageSize == null) {
      imageSize = decodeSize();
    }
    return imageSize;
  }

  /**
   * Get the draw-able an {@link Uri}
   *
   * @return the generated {@link Uri}
   */
  public Uri getUri() {
    // Resource decoders derive their URI lazily, so getPath() works for both source types.
    if (uri == null) {
      uri = resourceToUri(getResources(), resourceId);
    }
    return uri;
  }

  /**
   * Get the path to the resource or file. This is unique even if the source type is SOURCE.RESOURCE or SOURCE.URI.
   *
   * @return a unique path
   */
  public String getPath() {
    return getUri().getPath();
  }

  /**
   * Returns the {@link Drawable} of the resource, it's using the native android draw-able decoder.
   * Attention: if source type is SOURCE.URI the size of the resulting Drawable is not set
   * (intrinsic Size <= 0)
   *
   * @return the {@link Drawable} of the draw-able resource
   */
  public abstract Drawable getDrawable();

  /**
   * Returns the decoded {@link ImageSize} of the resource.
   *
   * @return The {@link ImageSize} showing the real dimensions of the original decoded resource
   */
  protected abstract ImageSize decodeSize();

  /**
   * Returns an downscaled adapted {@link Bitmap} version for this resource depending on the given size parameters
   *
   * @param targetWidth  The width the resource should have
   * @param targetHeight The height this resource should have
   * @param fill         If this option enabled the resulting Bitmap will always cover the whole area as long the size allows this.
   *                     DisabledL the resulting bitmap will always fits in the given with&height
   * @param state        A {@link DrawableState} to set if this decoder support state changes by attributes
   * @return The resulting {@link Bitmap} where it's size fits the given targets
   */
  public abstract Bitmap getBitmap(int targetWidth, int targetHeight, boolean fill, DrawableState state);

  /**
   * Calculates the part of the resulting image which needs to be render inside the positions of frameSize.
   * an then returns the image in this given frameSize.
   * @param frameSize The area to render the returning bitmap
   * @param imageSlice The area which should be drawn inside the area of frameSize
   * @return an {@link Bitmap} which should be drawn inside the area of frameSize as size of frameSize
   */
  public abstract Bitmap getBitmap(RectF frameSize, RectF imageSlice);


  /**
   * Return true if image can change its state, ever if it has state lists for this or not
   *
   * @return true if it uses the state manager
   */
  public boolean isStateful() {
    return false;
  }

  /**
   * Return true if this image is vector based
   *
   * @return true if is ImageSource vector based (e.g. svg, pdf vector png others are false)
   */
  public abstract boolean isVector();

  /**
   * Get input stream.
   * If MemoryFile for the cache of this {@link Decoder} exists,
   * a new {@link java.io.InputStream} is chreated for this {@link MemoryFile}
   *
   * @return a new cache {@link java.io.InputStream}
   * @throws FileNotFoundException if the source can't be opened
   */
  public InputStream getInputStream() throws FileNotFoundException {
    // The shared cache is looked up only while this decoder has no file of its own; a miss is
    // looked up again on every call.
    if (memoryFile == null) {
      memoryFileList.lock();
      memoryFile = memoryFileList.get(getPath());
      memoryFileList.unlock();
    }
    if (memoryFile != null) {
      // A reader waits in 100 ms steps until createCache has finished, so it never streams a file
      // that is only partly written.
      while (isWhileCaching) {
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      return memoryFile.getInputStream();
    } else {
      try {
        return getInputStream(getUri());
      } catch (FileNotFoundException e) {
        // The rethrown exception drops the original message and cause.
        throw new FileNotFoundException();
      }
    }
  }

  /**
   * Create in Memory Cache for the resource.
   * <p>
   * This can be useful if the source is not accessible via main UI thread or SD Card are read busy.
   * <p>
   * If an content resolver read accessing an URI it can take longer time on
   * main UI thread or if an other process writes into the external SD card.
   * For that case, or if the source is currently over an URL loader you
   * can do the caching first and just after it you can use the methods to work with that source.
   * <p>
   * In particular this is for fast cross thread decoding great.
   */
  public synchronized void createCache() {
    // Only URI sources are cached; resource and NON sources return at once.
    if (sourceType == SOURCE.URI) {
      // The flag is set before the shared map is read, so readers on other threads wait from this
      // point.
      isWhileCaching = true;
      memoryFileList.lock();
      memoryFile = memoryFileList.get(getPath());
      memoryFileList.unlock();
      // If a cached file already exists for this path, the flag is cleared and no new cache is
      // built.
      if (memoryFile != null) {
        isWhileCaching = false;
        return;
      }
      try {
        // Reads through getInputStream(), which returns the cached file if one is already present.
        InputStream inputStream = getInputStream();
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024 * 16;
        byte[] buffer = new byte[bufferSize];
        int len;
        // The whole source is buffered in the heap first, because a MemoryFile needs its length at
        // creation.
        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
          byteBuffer.write(buffer, 0, len);
        }
        byteBuffer.flush();
        byte[] bytes = byteBuffer.toByteArray();

        MemoryFile source = new MemoryFile(getPath(), bytes.length);
        // Purging is turned off, so the system cannot discard the cached bytes while they are
        // still in use.
        source.allowPurging(false);

        source.writeBytes(bytes, 0, 0, bytes.length);
        // The new file is stored only on this instance; it is not put into the shared list.
        memoryFile = source;

      } catch (IOException e) {
        e.printStackTrace();
      }
      // Skipped if an unchecked exception is thrown; the flag then stays true and readers block.
      isWhileCaching = false;
    }

  }

  /**
   * Destroys this Source and recycles Bitmaps
   */
  public void recycle() {
  }

  /**
   * Gets the resources object
   *
   * @return the resources object represented by this texture source
   */
  protected Resources getResources() {
    return resources;
  }

  /**
   * Only calls the superclass, so it adds no cleanup of its own.
   */
  @Override
  protected void finalize() throws Throwable {
    super.finalize();
  }

  /**
   * The types of source which can be handled.
   */
  public enum SOURCE {
    /**
     * The source was created from an application resource(by passing a resId)
     */
    RESOURCE,
    /**
     * The source was created from an URI(by passing an Uri)
     */
    URI,
    /**
     * No source was given
     */
    NON,
  }

  /**
   * Just a list of MemoryFiles on which you can lock or unlock easily from an external place
   */
  static final class MemoryFileList extends HashMap<String, MemoryFile> {
    /**
     * A ReentrantLock is used, so a thread that already holds the list lock can lock it again.
     */
    private Lock lock = new ReentrantLock();

    final void lock() {
      lock.lock();
    }

    final void unlock() {
      lock.unlock();
    }
  }
}
