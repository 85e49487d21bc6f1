/*
 * Prepares picked images for upload and resolves server image URLs. The upload path starts at
 * loadImageFromIntent: it opens the image as a file descriptor, reads only its bounds and checks
 * them with ValidationHelper. It then either keeps the original source or writes a re-encoded,
 * possibly downscaled copy through FileCache, and any failure yields null. The URL helpers pick an
 * ImageVariant by width and expand a "$<hex index>" prefix into one of the supplied base URLs. A
 * separate helper sizes an ImageView as a colored placeholder.
 */
package com.cysaria.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;
import com.cysaria.api.model.Image;
import com.cysaria.api.model.ImageVariant;
import com.cysaria.api.model.User;
import com.cysaria.api.model.request.FileImagePath;
import com.cysaria.api.model.request.ImagePath;
import com.cysaria.api.model.request.UriImagePath;
import com.cysaria.util.ColorHelper;
import com.cysaria.util.FileCache;
import com.cysaria.util.LogTags;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUtil {
    private static final Pattern URL_PATTERN = Pattern.compile("^\\$([\\dabcdefABCDEF]+)(.+)$");
    private static final int UPLOAD_IMAGE_WIDTH = 960;
    private static final int UPLOAD_IMAGE_HEIGHT = 2000;

    /**
     * Doubles the sample size until both divided dimensions fit the limits, so the result is a
     * power of two. For a 4000x3000 image and 960x2000 limits, a size of 1 gives a width of 4000,
     * 2 gives 2000, 4 gives 1000 and 8 gives 500x375, so 8 is returned. An image already within
     * the limits gets 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            while ((height / inSampleSize) > reqHeight
                    || (width / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static ImagePath loadImageFromIntent(Activity activity, Intent intent, File file, int quality) {
        // When the intent has no data Uri, the given file is read instead; either path returns
        // null on failure.
        if (intent != null && intent.getData() != null) {
            return loadImage(activity, intent.getData(), quality);
        } else {
            return loadImage(activity, file, quality);
        }
    }
    
    private static ImagePath loadImage(Activity activity, File file, int quality) {

        ImagePath result = null;
        try {
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            result = prepareImagePath(activity, pfd, new FileImagePath(file), file.getAbsolutePath(), quality);
        } catch (FileNotFoundException e) {
            // A failure to open the file is logged and turned into a null result instead of being
            // thrown.
            DPLog.w("Image file is null or not exists: [%s]", file.getAbsolutePath());
        }
        return result;
    }

    private static ImagePath loadImage(Activity activity, Uri selectedImage, int quality) {
        String filePath = null;

        // The MediaStore DATA column gives a file path that is used only to judge the JPEG
        // extension and for logging. It stays null when the query returns no row, and the image
        // bytes are read from the Uri itself.
        final String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();

        ImagePath result = null;
        try {
            ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(selectedImage, "r");
            result = prepareImagePath(activity, pfd, new UriImagePath(selectedImage), filePath, quality);

        } catch (FileNotFoundException e) {
            DPLog.e(e);
        }

        return result;
    }

    private static ImagePath prepareImagePath(Activity activity, ParcelFileDescriptor pfd, ImagePath fallback,
            String filePath, int quality) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
        // pixels, so validation and the resize decision cost no bitmap memory.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, bmOptions);

        ImagePath path;
        // When validation fails the result is null, and validateImage has already queued a toast
        // for the user.
        if (!ValidationHelper.validateImage(activity, bmOptions, pfd.getStatSize())) {
            path = null;
        } else {
            try {
                File file = createResizedImageFileIfNeeded(pfd.getFileDescriptor(), bmOptions, filePath, quality);
                if (file != null) {
                    // sending re-encoded image
                    path = new FileImagePath(file);
                } else {
                    // sending input image file
                    path = fallback;
                }

            } catch (IOException e) {
                DPLog.e(e);
                path = null;
            }
        }
        return path;
    }

    private static boolean isJpeg(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // Takes the text after the last dot and compares it ignoring case, so "IMG.JPEG"
            // counts as JPEG. With no dot, lastIndexOf gives -1 and the whole path is compared.
            String ext = filePath.substring(filePath.lastIndexOf(".") + 1);
            return (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg"));
        }
        return false;
    }

    // returns null for a jpeg that fits the limits; otherwise the image is decoded and saved to a new file
    private static File createResizedImageFileIfNeeded(FileDescriptor fd, BitmapFactory.Options bmOptions,
            String filePath, int quality) throws IOException {

        final boolean jpeg = isJpeg(filePath);

        DPLog.dt(LogTags.IMAGES, "File %s, size [%s x %s], mime [%s], is jpeg: [%s]", filePath, bmOptions.outWidth,
                bmOptions.outHeight, bmOptions.outMimeType, jpeg);
        // new File throws NullPointerException for a null path; this catch swallows it, so only
        // the size log is skipped.
        try {
            File fileToLog = new File(filePath);
            DPLog.dt(LogTags.IMAGES, "Raw file size before uploading: %s bytes", fileToLog.length());
        } catch (Exception ignore) {
        }

        File fileResult = null;

        // JPEGs within the limits are sent unchanged; every other image is decoded and re-encoded
        // at the given quality, and an oversized one is scaled down too.
        boolean needResize = bmOptions.outWidth > UPLOAD_IMAGE_WIDTH || bmOptions.outHeight > UPLOAD_IMAGE_HEIGHT;
        // For example, an 800x600 PNG needs no resize but is not a JPEG, so it is decoded at full
        // size and re-encoded. A 1200x900 JPEG is wider than 960, so it is downsampled by 2.
        boolean ordinaryImage = !needResize && jpeg;

        if (!ordinaryImage) {
            // actual load of bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            if (needResize) {
                options.inSampleSize = calculateInSampleSize(bmOptions, UPLOAD_IMAGE_WIDTH, UPLOAD_IMAGE_HEIGHT);
            }

            // Recycling in finally frees the bitmap's pixels whether or not saving succeeds.
            Bitmap bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
            try {
                fileResult = FileCache.saveBitmap(bm, quality);
            } finally {
                bm.recycle();
            }
        }

        return fileResult;
    }

    /**
     * Fixes the view at exactly width x height through both its minimum size and its layout
     * params, creating LinearLayout params when the view has none. It then shows the img_none
     * drawable over a background color parsed from colorString, with Color.BLACK passed to
     * ColorHelper.
     */
    public static void setStubImage(ImageView imageView, int width, int height, String colorString) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        int viewWidth = width;
        int viewHeight = height;
        imageView.setMinimumWidth(viewWidth);
        imageView.setMinimumHeight(viewHeight);

        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
        }
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        imageView.setLayoutParams(layoutParams);

        imageView.setBackgroundColor(ColorHelper.parseColor(colorString, Color.BLACK));
        imageView.setImageResource(R.drawable.img_none);
        imageView.requestLayout();
    }

    /**
     * Picks the variant with the greatest width; Collections.max throws NoSuchElementException for
     * an empty list.
     */
    public static ImageVariant getLargestImage(List<ImageVariant> imageVariants) {
        return Collections.max(imageVariants, new Comparator<ImageVariant>() {
            @Override
            public int compare(ImageVariant lhs, ImageVariant rhs) {
                return lhs.getWidth() - rhs.getWidth();
            }
        });
    }

    private static ImageVariant getSmallestImage(List<ImageVariant> imageVariants) {
        return Collections.min(imageVariants, new Comparator<ImageVariant>() {
            @Override
            public int compare(ImageVariant lhs, ImageVariant rhs) {
                return lhs.getWidth() - rhs.getWidth();
            }
        });
    }

    /**
     * A null image gives an empty string instead of a URL.
     */
    public static String getSmallestImageUrl(Image image, List<String> baseUrls, String itemName) {
        String url;
        if (image == null) {
            url = "";
        } else {
            url = getImageUrl(getSmallestImage(image.getImageVariants()).getUrl(), baseUrls);
            DPLog.dt(LogTags.IMAGES, "Smallest image for %s: [%s]", itemName, url);
        }
        return url;
    }

    public static String getLargestImageUrl(User user, List<String> baseUrls) {
        String url;
        // A null user gives an empty string; otherwise the widest avatar variant is expanded
        // against the base URLs.
        if (user == null) {
            url = "";
        } else {
            url = getImageUrl(getLargestImage(user.getAvatar().getImageVariants()).getUrl(), baseUrls);
            DPLog.dt(LogTags.IMAGES, "Best avatar for user [%s]: [%s]", user.getNickname(), url);
        }
        return url;
    }

    public static String getImageUrl(int imageWidth, Image car, List<String> baseUrls) {
        String bestImageUrl = getBestImage(car, imageWidth);
        return getImageUrl(bestImageUrl, baseUrls);
    }

    /**
     * Returns the URL of the variant whose width is closest to the requested width, keeping the
     * first one on ties because the comparison is strict. For a width of 500 and variants of 320,
     * 640 and 1024, the gaps are 180, 140 and 524, so 640 wins. An empty variant list leaves the
     * result null.
     */
    private static String getBestImage(Image image, int width) {
        String bestImageUrl = null;
        int minDw = Integer.MAX_VALUE;
        for (ImageVariant imageVariant : image.getImageVariants()) {
            int dw = Math.abs(width - imageVariant.getWidth());
            if (minDw > dw) {
                bestImageUrl = imageVariant.getUrl();
                minDw = dw;
            }
        }

        DPLog.vt(LogTags.IMAGES, "Best image for width [%s]: [%s]", width, bestImageUrl);
        return bestImageUrl;
    }

    public static String getImageUrl(String imageUrl, List<String> baseUrls) {
        // A URL of the form "$<hex digits><rest>" has its prefix replaced by the base URL at that
        // index, so "$2/img.jpg" with three base URLs becomes the third base URL plus "/img.jpg".
        // An index outside the list is reported and replaced by 0, and a URL without the prefix is
        // returned unchanged.
        Matcher m = URL_PATTERN.matcher(imageUrl);

        StringBuilder sb = new StringBuilder();
        if (m.matches()) {
            int baseUrlIndex = Integer.parseInt(m.group(1), 16);  // base url index is in hex
            if (baseUrlIndex < 0 || baseUrlIndex >= baseUrls.size()) {
                DPLog.wtf("Invalid base url for image " + imageUrl);
                Crashlytics.log("Invalid base url for image " + imageUrl);
                baseUrlIndex = 0;
            }
            sb.append(baseUrls.get(baseUrlIndex));
            sb.append(m.group(2));
        } else {
            sb.append(imageUrl);
        }
        return sb.toString();
    }
}
