/*
 * Decodes the main image described by the editor load settings for each requested region, at the
 * region's sample size and with the image rotation undone by a scale-then-rotate matrix. A
 * BitmapRegionDecoder is opened once per image path and reused. If it cannot be opened, an
 * ImageSource is created instead, and a fallback bitmap covers the case where both fail. Because
 * the decoder and the decode options are instance fields, doOperation is synchronized.
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.ImageSize;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.operator.Priority;
import ly.img.android.sdk.utils.BitmapFactoryUtils;
import ly.img.android.sdk.utils.Trace;

/**
 * This Operator Loads the main image source of {@link EditorLoadSettings}
 */
public class ImageLoadOperation extends Operation<EditorLoadSettings> {

    /**
     * Shared by every decode and rewritten before each one; this is one reason doOperation is
     * synchronized.
     */
    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * The path regionDecoder was opened for; a different path forces a reopen.
     */
    private String loadedPath = null;
    public ImageSource imageSource = null;
    /**
     * Null when the path could not be opened as a region decoder; decodeRegion then falls back to
     * imageSource.
     */
    private BitmapRegionDecoder regionDecoder;


    @Override
    protected Enum getPriorityType() {
        return getPriority();
    }

    public ImageLoadOperation() {
        super(EditorLoadSettings.class);
    }


    protected Priority getPriority() {
        return Priority.LOAD;
    }

    @Override
    protected String getId() {
        return ImageLoadOperation.class.getName();
    }

    @Override
    public Rect getRect(Operator operator, float screenScale) {
        // The rect covers the whole image, scaled by screenScale and rounded.
        EditorLoadSettings state = getState(operator);
        RectF srcRect = new RectF(0, 0, state.getImageWidth(), state.getImageHeight());
        return ChunkIntermediary.scaleAndRound(srcRect, screenScale);
    }

    @Override
    public synchronized RequestResultI doOperation(Operator operator, final EditorLoadSettings settings, final ResultRegionI resultRegion) {
        // This must run first so the decoder or image source matches the current path before any
        // region is decoded.
        loadSource(settings);
        RequestResultI result = resultRegion.createResult();

        decodeOptions.inMutable = true;
        decodeOptions.inSampleSize = (int) resultRegion.getSampleSize();

        // Pivot of the rotation
        int cx;
        int cy;
        // For 90 degrees both pivot coordinates are width/2, for 270 both are height/2, and
        // otherwise the pivot is the image center. Example: a 4000×3000 image at 90 degrees pivots
        // at (2000, 2000).
        switch (settings.getImageRotation()) {
            case 90:
                cx = settings.getImageWidth() / 2;
                cy = settings.getImageWidth() / 2;
                break;
            case 270:
                cx = settings.getImageHeight() / 2;
                cy = settings.getImageHeight() / 2;
                break;
            default:
                cx = settings.getImageWidth() / 2;
                cy = settings.getImageHeight() / 2;
        }

        Matrix matrix = new Matrix();
        // Scaling by the sample size first brings result-region coordinates back to full-image
        // pixels; the rotation is then undone about the pivot.
        matrix.postScale(resultRegion.getSampleSize(), resultRegion.getSampleSize(), 0, 0);
        matrix.postRotate(-settings.getImageRotation(), (float) cx, (float) cy);


        RectF region = resultRegion.getRectF();
        result.setBitmap(
                new ChunkIntermediary(region, 1, matrix).process(new ChunkIntermediary.BitmapOperation() {
                    @Override
                    public Bitmap execute(Rect region, int left, int top) {
                        // Regions the settings report as outside the image yield a 1×1 bitmap
                        // instead of a decode.
                        if (settings.isRegionOutside(region)) {
                            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                        } else {
                            decodeOptions.inMutable = true;
                            decodeOptions.inSampleSize = (int) resultRegion.getSampleSize();
                            decodeOptions.outWidth = settings.getImageWidth();
                            decodeOptions.outHeight = settings.getImageHeight();
                            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

                            Bitmap decodedBitmap;
                            // A broken image is replaced by the bundled placeholder drawable
                            // rather than being decoded.
                            if (!settings.isImageBroken()) {
                                decodedBitmap = decodeRegion(region, decodeOptions);
                            } else {
                                decodedBitmap = BitmapFactory.decodeResource(PESDK.getAppResource(), R.drawable.imgly_broken_or_missing_file);
                            }

                            // Any null decode is replaced by the shared fallback bitmap.
                            return decodedBitmap == null ? BitmapFactoryUtils.fallbackBitmap : decodedBitmap;
                        }
                    }
                })
        );

        return result;
    }

    /**
     * Decoding is tried in order: the region decoder, then the ImageSource, where the full-image
     * rect is passed along with the region, and finally a copy of the fallback bitmap. Whatever is
     * produced is then made mutable.
     */
    private Bitmap decodeRegion(Rect region, BitmapFactory.Options options) {
        Bitmap decodedBitmap = null;
        if (regionDecoder != null) {
            decodedBitmap = regionDecoder.decodeRegion(region, options);
        }
        if (decodedBitmap == null && imageSource != null) {
            ImageSize s = imageSource.getSize();
            Trace.log("Loader", "Bitmap single decode fallback");
            MultiRect inputRect = MultiRect.obtain(0, 0, s.width, s.height);
            decodedBitmap = imageSource.getBitmap(inputRect, region);
            inputRect.recycle();
        }

        if (decodedBitmap == null) {
            Trace.log("Loader", "Bitmap broken");
            BitmapFactory.decodeResource(PESDK.getAppResource(), R.drawable.imgly_broken_or_missing_file);
        }
        if (decodedBitmap == null) {
            // The copy is made so the shared fallback instance is never handed out or recycled by
            // ensureMutable.
            decodedBitmap = BitmapFactoryUtils.fallbackBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        return ensureMutable(decodedBitmap);
    }

    /**
     * make sure we have a mutable bitmap
     */
    private Bitmap ensureMutable(Bitmap bitmap) {
        // The immutable input is recycled after copying, so callers must use only the returned
        // bitmap.
        if (bitmap != null && !bitmap.isMutable()) {
            Bitmap tmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmap.recycle();
            bitmap = tmp;
        }
        return bitmap;
    }

    @Override
    public boolean canHandle(EditorLoadSettings settings) {
        // Any load settings that carry an image path are accepted.
        return settings.getImagePath() != null;
    }

    @Override
    protected BigDecimal getWorkCost(Operator operator, EditorLoadSettings settings) {
        return new BigDecimal("4");
    }

    private void loadSource(EditorLoadSettings settings) {
        // The decoder is reopened only when the path changes or the last open failed.
        if (settings.getImagePath() != null && (!settings.getImagePath().equals(loadedPath) || regionDecoder == null)) {
            try {
                loadedPath = settings.getImagePath();
                // Clearing first makes a failed open leave null instead of the decoder for the
                // previous path.
                regionDecoder = null;
                regionDecoder = BitmapRegionDecoder.newInstance(settings.getImagePath(), false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When the region decoder cannot be opened, an ImageSource is built instead; an
            // exception there leaves imageSource as it was.
            if (regionDecoder == null) {
                try {
                    imageSource = ImageSource.create(new File(settings.getImagePath()));
                } catch (Exception e1) {/*ignore*/}
            }
        }
    }
}
