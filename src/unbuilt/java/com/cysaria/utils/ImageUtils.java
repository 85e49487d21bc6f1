/*
 * Image helpers built on Android's BitmapFactory, ExifInterface and MediaStore. Uploads go through
 * loadScaledFile, emitScaledFile and loadBitmap, which samples by a power of two and applies EXIF
 * rotation or mirroring, then bitmapToScaledFile, which shrinks again by calculateScale and writes
 * a JPEG temp file to the cache directory. The largeFile flag picks the 960 or 1920 pixel limit in
 * these steps and in isWithinBounds. The other methods stand alone: MediaStore lookups, saving to
 * cache or gallery, EXIF reads and layout size arithmetic.
 */
package com.cysaria.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.media.ExifInterface;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Pair;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

public class ImageUtils {

  /**
   * Longest-side limit in pixels when largeFile is false; createLayoutParams always uses this one.
   */
  private static final int RENDER_SIZE_PX_LOW_RES = 960;
  /**
   * Longest-side limit used instead when largeFile is true.
   */
  private static final int RENDER_SIZE_PX_HI_RES = 1920;
  /**
   * FileProvider.getUriForFile only accepts an authority declared for a provider in the app
   * manifest, so this must match that declaration.
   */
  public static final String FILE_PROVIDER_AUTHORITY = "com.cysaria.fileprovider";

  /**
   * Retrieves a content provider URI from a path to an image on disk.
   *
   * @param containerContext a {@link Context} instance from the calling object
   * @param path the path of the image on disk
   * @return if the image exists on the external storage, its content provider URI
   *     is returned. Otherwise a new entry is inserted in the MediaStore, pointing
   *     to the external image file, and its content provider URI is returned.
   *     Else null.
   */
  @Nullable public static Uri getMediaUriForPath(Context containerContext, String path) {
    Uri imageUri = null;
    File imageFile = new File(path);
    ContentResolver resolver = containerContext.getContentResolver();

    // Looks for an existing MediaStore row whose DATA column equals the path exactly, asking only
    // for its _ID.
    Cursor cursor = resolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
        MediaStore.Images.Media.DATA + "=? ",
        new String[] { path }, null);

    if (cursor != null && cursor.moveToFirst()) {
      int idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
      int id = cursor.getInt(idIndex);
      cursor.close();
      // A found id of 42 gives the external images content URI with "/42" appended.
      imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          Integer.toString(id));
    } else if (imageFile.exists()) {
      // Reached only when no row matched; a missing file skips the insert and leaves null.
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, path);
      imageUri = resolver.insert(
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    return imageUri;
  }

  /**
   * Looks up a path for specified uri
   */
  @Nullable public static String getPathFromUri(Context containerContext, Uri contentUri) {
    final String column = MediaStore.Images.Media.DATA;
    final String[] projection = { column };
    String value = null;

    // Reads the DATA column of the first row; a null cursor, zero rows or a provider lacking that
    // column all give null.
    Cursor cursor = containerContext.getContentResolver().query(contentUri, projection, null, null, null);

    if (cursor != null && cursor.getCount() != 0) {
      cursor.moveToFirst();
      int column_index = cursor.getColumnIndex(column);
      if (column_index < 0) {
        return null;
      }
      value = cursor.getString(column_index);
      cursor.close();
    }

    return value;
  }

  /**
   * Save the received Bitmap to the cache, then
   * @return a content provider uri referencing the image
   */
  @Nullable public static Uri saveBitmapToCache(Context context, Bitmap bitmap) {

    //Write file
    try {
      // Every call writes the same cache/images/image.png, so each save replaces the previous one
      // and a URI returned earlier then shows the new image.
      File shareCacheDir = new File(context.getCacheDir(), "images");
      shareCacheDir.mkdirs();
      String filePath = shareCacheDir + "/image.png";
      FileOutputStream fos = new FileOutputStream(filePath);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.close();

      //Share from cache
      File shareFile = new File(shareCacheDir, "image.png");
      // Any exception along the way, including a rejected authority, ends in the catch and a null
      // result.
      Uri contentUri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, shareFile);
      return contentUri;
    } catch (Exception e) {
      LogHelper.logWarning("ImageUtils", "Error saving bitmap to cache: " + e.getMessage());
    }

    return null;
  }

  public static Observable<File> loadScaledFile(Context containerContext, boolean largeFile, String imagePath) {
      // The loading lambda runs on each subscription, and the bitmap it emits goes through
      // bitmapToScaledFile, so a failed load arrives as a null bitmap and becomes a null file.
      return Observable.a((OnSubscribe<Bitmap>) subscriber -> {
        emitScaledFile(containerContext, largeFile, imagePath, subscriber);
      }).d(bitmap -> bitmapToScaledFile(containerContext, largeFile, bitmap));

  }

  private static void emitScaledFile(Context containerContext, boolean largeFile, String imagePath,
      Subscriber<? super Bitmap> subscriber) {
    // loadBitmap can return null; that null is still emitted with onNext before onCompleted.
    Bitmap bitmap = loadBitmap(containerContext, largeFile, imagePath);
    subscriber.onNext(bitmap);
    subscriber.onCompleted();
  }

  private static File bitmapToScaledFile (Context containedContext, boolean largeFile, @Nullable Bitmap bitmap) {
    File file = null;
    if (bitmap != null) {
      ByteArrayOutputStream outputStream = compressScaled(largeFile, bitmap);
      file = writeStreamToFile(containedContext, outputStream);
    }
    return file;
  }

  @Nullable private static ByteArrayOutputStream compressScaled(boolean largeFile, Bitmap bitmap) {
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();

    // calculateScale is a whole number: a 2000x1500 bitmap at the 960 limit gives max(2, 1) = 2
    // and becomes 1000x750, while 1500x900 gives 1 and keeps its size.
    float scale = calculateScale(w, h, largeFile);
    if (scale > 1) {
      LogHelper.logDebug("ImageUtils", "Need to scale down for bitmap");
      // Compound division truncates back to int, so 1001 / 2 gives 500.
      w /= scale;
      h /= scale;
    }

    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
    return outputStream;
  }

  private static File writeStreamToFile(Context containerContext, @Nullable ByteArrayOutputStream outputStream) {
    if (outputStream == null) return null;

    FileOutputStream fileOutputStream = null;
    try {
      // Each call creates a new, uniquely named temp file in the cache directory; the stream is
      // closed whether or not the write succeeds.
      String filePath = createTempFilePath(containerContext);
      fileOutputStream = new FileOutputStream(filePath);
      outputStream.writeTo(fileOutputStream);
      return new File(filePath);
    } catch (IOException e) {
      LogHelper.logWarning("ImageUtils",
              "Error creating file from stream: " + e.getMessage());
    } finally {
      closeQuietly(fileOutputStream);
    }
    return null;
  }

  private static String createTempFilePath(Context containerContext) throws IOException {
    File tempFile = File.createTempFile("image", "tmp", containerContext.getCacheDir());
    return tempFile.getAbsolutePath();
  }

  /**
   * Loads a bitmap from a file path.
   *
   * @return a bitmap downsampled to the render size. Returns null
   * if the file can't be loaded as a bitmap.
   */
  @Nullable public static Bitmap loadBitmap(
          Context containerContext, boolean largeFile, String filePath) {
    Bitmap bitmap = null;
    File imageFile = new File(filePath);
    // EXIF is read from the path before decoding; when it can't be read, (0, 1) and a ColorSpace
    // of 0 leave the bitmap untransformed.
    Pair<Integer, Integer> orientation = readExifOrientation(imageFile);
    int colorSpace = getExifColorSpace(imageFile);
    int rotateDegrees = orientation.first;
    int flipHorizontal = orientation.second;

    Uri imageUri = Uri.fromFile(imageFile);
    InputStream input = null;

    try {
      // Opens the file twice: once inside calculateSampleSize for the bounds, then again here for
      // the pixels.
      int sampleSize = calculateSampleSize(largeFile, containerContext, imageUri);
      input = containerContext.getContentResolver().openInputStream(imageUri);
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = sampleSize;
      bitmap = BitmapFactory.decodeStream(input, null, options);

      // decodeStream returns null when the data cannot be decoded.
      if (bitmap == null) {
        return null;
      }
      int w = bitmap.getWidth();
      int h = bitmap.getHeight();

      if (rotateDegrees != 0 || flipHorizontal != 1 || colorSpace != 0) {
        Matrix matrix = new Matrix();
        if (rotateDegrees != 0) {
          matrix.preRotate(rotateDegrees);
        }
        if (flipHorizontal != 1) {
          // postScale applies the mirror after the rotation set by preRotate, so a TRANSPOSE image
          // (90, -1) is turned first and then mirrored.
          matrix.postScale(flipHorizontal, 1);
        }
        // createBitmap with a matrix sizes the result to the transformed bounds, so a 90 or 270
        // degree turn swaps width and height.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
      }
    } catch (IOException e) {
      // IOExceptions come from opening or bounds-reading before bitmap is assigned, so the method
      // returns null after reporting.
      LogHelper.logErrorAndReport("ImageUtils", "Error reading image: "
              + e.getMessage(), e);
    } catch (OutOfMemoryError e) {
      // OutOfMemoryError is an Error, not an Exception, so only this separate catch turns a decode
      // too large for memory into a null result.
      bitmap = null;
      LogHelper.logErrorAndReport("ImageUtils", "OOM reading image: "
              + e.getMessage(), e);
    } finally {
      closeQuietly(input);
    }
    return bitmap;
  }

  /**
   * Get the ColorSpace field value from the EXIF for the specified file.
   * The tag is only read on API 24 and above.
   *
   * @return ColorSpace EXIF tag as integer, or 0 if it can't be read
   */
  private static int getExifColorSpace(File imageFile) {
    try {
      if (imageFile == null) {
        return 0;
      }

      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        return 0;
      }

      ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
      return exif.getAttributeInt("ColorSpace", 0);
    } catch (IOException e) {
      LogHelper.logErrorAndReport("ImageUtils", "Error getting Exif data", e);
      return 0;
    }
  }

  // Picks a power-of-two sample size one step below the one that fits the render size.
  private static int calculateSampleSize(boolean largeFile, Context containerContext, Uri imageUri) throws IOException {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels.
    options.inJustDecodeBounds = true;
    InputStream input = null;

    try {
      input = containerContext.getContentResolver().openInputStream(imageUri);
      BitmapFactory.decodeStream(input, null, options);
    } finally {
      closeQuietly(input);
    }

    int sampleSize = 1;
    boolean sizeAdjusted = false;

    // Doubles until both sides fit: a 4000x3000 image at the 960 limit goes 1, 2, 4, 8 (500x375
    // fits), and the step back returns 4, decoding near 1000x750 for compressScaled to finish.
    while (options.outHeight / sampleSize >  (largeFile ? RENDER_SIZE_PX_HI_RES : RENDER_SIZE_PX_LOW_RES)
            || options.outWidth / sampleSize >  (largeFile ? RENDER_SIZE_PX_HI_RES : RENDER_SIZE_PX_LOW_RES)) {
      sampleSize <<= 1;
      sizeAdjusted = true;
    }

    if (sizeAdjusted) {
      // An image already within the limit keeps 1 because the loop never ran; otherwise the step
      // back keeps at least one decoded side above the limit.
      sampleSize >>= 1;
    }

    return sampleSize;
  }

  private static void closeQuietly(Closeable c) {
    if (null == c) return;
    // An IOException on close is only logged, so it doesn't replace the outcome of the caller's
    // finally block.
    try { c.close(); } catch (IOException ex) { LogHelper.logStackTrace(ex); }
  }

  public static FrameLayout.LayoutParams createLayoutParams(
          Pair<Integer, Integer> maxSize, int width, int height) {
    // Fit to maximum render size.
    if (height > RENDER_SIZE_PX_LOW_RES || width > RENDER_SIZE_PX_LOW_RES) {
      // With 2000x1000 the else branch runs: height = 1000 * 960 / 2000 = 480, width = 960.
      if (height > width) {
        width = width * RENDER_SIZE_PX_LOW_RES / height;
        height = RENDER_SIZE_PX_LOW_RES;
      } else {
        height = height * RENDER_SIZE_PX_LOW_RES / width;
        width = RENDER_SIZE_PX_LOW_RES;
      }
    }
    // Fit to the supplied maximum render size.
    if (width >= maxSize.first.intValue() || height >= maxSize.second.intValue()) {
      // Divides by the larger of the two ratios; with maxSize (720, 1280), 960x480 gives 1.33 and
      // 0.375, so it becomes 720x360.
      float rel = (float) width / maxSize.first.intValue();
      float relH = (float) height / maxSize.second.intValue();
      if (rel <= relH) {
        rel = relH;
      }
      // Dividing an int by a float and assigning back truncates toward zero.
      width /= rel;
      height /= rel;
    }
    return new FrameLayout.LayoutParams(width, height);
  }

  /**
   * Read picture orientation using EXIF data from JPG file.
   *
   * @return picture orientation (Degrees as value.(0, 90, 180, 270)) and flip (-1 or 1) for
   *     a horizontal flip
   */
  public static Pair<Integer, Integer> readExifOrientation(File imageFile) {
    if (imageFile == null) {
      return new Pair<>(0, 1);
    }
    try {
      ExifInterface exifInterface = new ExifInterface(imageFile.getAbsolutePath());
      final int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
              ExifInterface.ORIENTATION_UNDEFINED);
      int rotation = 0;
      int flip = 1;
      // Undefined or unlisted tags leave the defaults, giving (0, 1).
      switch (orientation) {
        case ExifInterface.ORIENTATION_NORMAL:
          // nothing to do
          break;
        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
          flip = -1;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          rotation = 180;
          break;
        // A vertical flip is expressed as a horizontal mirror plus a 180 degree turn.
        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
          flip = -1;
          rotation = 180;
          break;
        case ExifInterface.ORIENTATION_TRANSPOSE:
          // No break here, so TRANSPOSE falls into the 90 degree case and yields (90, -1).
          flip = -1;
        case ExifInterface.ORIENTATION_ROTATE_90:
          rotation = 90;
          break;
        case ExifInterface.ORIENTATION_TRANSVERSE:
          // Same fall-through: TRANSVERSE yields (270, -1).
          flip = -1;
        case ExifInterface.ORIENTATION_ROTATE_270:
          rotation = 270;
          break;
      }
      return new Pair<>(rotation, flip);
    } catch (IOException e) {
      // An unreadable file is reported and treated like one without EXIF data, giving (0, 1).
      LogHelper.logErrorAndReport("ImageUtils", "Error getting Exif data", e);
    }
    return new Pair<>(0, 1);
  }

  @Nullable public static Bitmap decodeBase64Bitmap(String src) {
    // Base64.decode throws IllegalArgumentException on malformed input; bytes that aren't an image
    // make decodeByteArray return null.
    byte[] decodedString = Base64.decode(src, Base64.DEFAULT);
    return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
  }

  public static Bitmap cropToSquare(Bitmap image) {

    Bitmap result;
    // Takes a centred square of the shorter side: 400x300 crops from x = 200 - 150 = 50, giving
    // 300x300; a portrait image shifts along y instead.
    if (image.getWidth() >= image.getHeight()) {
      result = Bitmap.createBitmap(
          image,
          image.getWidth() / 2 - image.getHeight() / 2,
          0,
          image.getHeight(),
          image.getHeight()
      );
    } else {
      result = Bitmap.createBitmap(
          image,
          0,
          image.getHeight() / 2 - image.getWidth() / 2,
          image.getWidth(),
          image.getWidth()
      );
    }
    return result;
  }

  public static Pair<Integer, Integer> readImageSize(String s) {
    if (s == null) {
      return new Pair<>(0, 0);
    }
    try {
      ExifInterface exifInterface = new ExifInterface(s);
      // Order is (height, width), TAG_IMAGE_LENGTH first; a missing tag gives 0 in that slot, and
      // a read failure or null path gives (0, 0).
      return new Pair<>(exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0),
          exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0));
    } catch (IOException e) {
      return new Pair<>(0, 0);
    }
  }

  public static Pair<Integer, Integer> calculateFitSize(int imageWidth, int imageHeight,
      int containerWidth, int containerHeight) {
    // Scales to the container width, then shrinks if the height overflows: 400x300 in 800x400
    // becomes 800x600, then by 400/600 to 533x400.
    float mult = containerWidth / (1.0f * imageWidth);
    int width = (int) (imageWidth * mult);
    int height = (int) (imageHeight * mult);
    float multH = containerHeight / (1.0f * height);
    if (multH < 1.0f) {
      width *= multH;
      height *= multH;
    }
    return new Pair<>(width, height);
  }

  public static int[] getImageDimensions(String path) {
    int dimensions[] = new int[2];
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // The array holds [width, height]; BitmapFactory sets them to -1 when the file can't be
    // decoded.
    BitmapFactory.decodeFile(path, options);
    dimensions[0] = options.outWidth;
    dimensions[1] = options.outHeight;
    return dimensions;
  }

  public static float[] readExifLatLong(String path) {
    try {
      float latLong[] = new float[2];
      ExifInterface exifInterface = new ExifInterface(path);
      // getLatLong fills the array only when GPS tags exist; otherwise, or when reading fails, {0,
      // 0} comes back.
      if (exifInterface.getLatLong(latLong)) {
        return latLong;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return new float[]{0f, 0f};
  }

  public static Boolean isWithinBounds(int w, int h, int minW, int minH, int maxW, int maxH, boolean largeFile) {

    // Inside the render limit the raw size is tested; beyond it the size is divided by
    // calculateScale as compressScaled does: 3000x2000 at 960 gives scale 3 and tests 1000x666.
    boolean withinReservedInputBounds =  w <=  (largeFile ? RENDER_SIZE_PX_HI_RES : RENDER_SIZE_PX_LOW_RES)
            &&  h <=  (largeFile ? RENDER_SIZE_PX_HI_RES : RENDER_SIZE_PX_LOW_RES);
    int testW = w;
    int testH = h;
    if (!withinReservedInputBounds){
      float scale = calculateScale(w, h, largeFile);
      testW = (int) (w / scale);
      testH = (int) (h / scale);
    }

    // Only zero on both sides returns null; a single zero side is still checked against the
    // limits.
    if (testW == 0 && testH == 0){
      return null;
    }

    // All four limits are inclusive.
    return testW >= minW && testH >= minH && testW <= maxW && testH <= maxH;
  }

  // Whole-number ratio of the larger side to the render size.
  private static float calculateScale(int w, int h, boolean largeFile) {
    // Integer division runs before the float conversion, so 1900 / 960 is 1, not 1.98, and images
    // under the limit give 0.
    return Math.max(w / (largeFile ? RENDER_SIZE_PX_HI_RES : RENDER_SIZE_PX_LOW_RES),
        h / (largeFile ? RENDER_SIZE_PX_HI_RES : RENDER_SIZE_PX_LOW_RES));
  }

  /**
   * Saves a Bitmap the default album.
   *
   * @param containerContext The application context.
   * @param bitmap The bitmap to be saved to the gallery.
   * @param name The name of the image.
   */
  public static void saveToGallery(Context containerContext, Bitmap bitmap, String name) {
    File path;
    // Saves into a fixed subfolder of the public pictures directory, creating it on first use; if
    // it can't be created the save is skipped.
    path = new File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "Drive2Media");
    if (!path.exists() && !path.mkdirs()) {
      LogHelper.logWarning("ImageUtils",
          "Can't create directory to store media. Location: " + path.getPath());
      return;
    }

    File file = new File(path, name + ".jpeg");
    // An existing file of that name is left untouched and nothing is saved or registered.
    if (file.exists()) {
      LogHelper.logWarning("ImageUtils", "File already exists. Location: " + file.getPath());
      return;
    }

    FileOutputStream outStream = null;
    try {
      LogHelper.logWarning("ImageUtils", "Saving image. Location: " + file.getPath());

      outStream = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
      outStream.flush();
      outStream.close();

      // Add a media item to the MediaStore.
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.TITLE, name);
      values.put(MediaStore.Images.Media.DESCRIPTION, name);
      values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
      values.put(MediaStore.Images.ImageColumns.BUCKET_ID,
          file.toString().toLowerCase(Locale.getDefault()).hashCode());
      values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
          file.getName().toLowerCase(Locale.getDefault()));
      // "_data" is the same column as MediaStore.Images.Media.DATA and records the file's absolute
      // path.
      values.put("_data", file.getAbsolutePath());

      ContentResolver cResolver = containerContext.getContentResolver();
      cResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    } catch (Exception e) {
      LogHelper.logWarningWithThrowable("ImageUtils",
          "Error on saving file. Location: " + file.getPath(), e);
      // A failure after the file exists, such as a rejected MediaStore insert, deletes it so no
      // unregistered file remains.
      if (file.exists()) {
        file.delete();
      }
    }
  }
}
