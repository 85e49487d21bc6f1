/*
 * Decodes resource- or URI-backed images with Android's BitmapFactory, and uses a shared
 * BitmapRegionDecoder when a rectangle is requested. decodeAsBitmap tries the lazily built region
 * decoder first. If that fails, a flag sends this call and all later ones to a full decode
 * followed by the superclass fallbackCrop. decodeSize reports dimensions per source type.
 */
package ly.img.android.sdk.decoder.system;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

import ly.img.android.sdk.decoder.ImageSource.UnsupportedSourceException;
import ly.img.android.sdk.decoder.RasterDecoder;
import ly.img.android.sdk.models.ImageSize;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.utils.BitmapFactoryUtils;

public class NativeSupportedDecoder extends RasterDecoder {
    /**
     * Nothing in this class clears this flag, so after one region-decode failure every later call
     * goes straight to the full decode.
     */
    boolean regionDecodeNotWorking = false;
    BitmapRegionDecoder regionDecoder = null;


    private void destroyRegionDecoder() throws IOException {
        if (regionDecoder != null) regionDecoder.recycle();
    }

    /**
     * Synchronized so concurrent first calls build only one decoder from one getInputStream
     * stream. An IOException from newInstance reaches decodeAsBitmap, which then turns region
     * decoding off.
     */
    private synchronized BitmapRegionDecoder getRegionDecoder() throws IOException {
        if (regionDecoder == null) {
            regionDecoder = BitmapRegionDecoder.newInstance(getInputStream(), false);
        }
        return regionDecoder;
    }

    @Override
    public Bitmap decodeAsBitmap(MultiRect outRect, int sample) {
        // inSampleSize divides each dimension by the sample, so 4 turns a 4000x3000 source into
        // about 1000x750. inScaled false stops density-based rescaling.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = sample;
        opt.inScaled = false;
        Bitmap bmp = null;
        if (outRect != null && !regionDecodeNotWorking) {
            try {
                Rect r = outRect.obtainRect();
                bmp = getRegionDecoder().decodeRegion(r, opt);
                RectRecycler.recycle(r);
            } catch (IOException e) {
                e.printStackTrace();
                regionDecodeNotWorking = true;
            } catch (Exception e) {
                // Region decoding failed, use the full decode from now on
                regionDecodeNotWorking = true;
            }
        }
        // bmp is still null here when no rectangle was given, region decoding is off or failed, or
        // decodeRegion returned null.
        if (bmp == null) {
            switch (sourceType) {
                case RESOURCE:
                    bmp = BitmapFactory.decodeResource(getResources(), resourceId, opt);
                    Bitmap bmpCroped = fallbackCrop(bmp, outRect, sample);
                    // The full-size bitmap is recycled only when fallbackCrop returned a different
                    // object, so a bitmap that was returned unchanged stays usable.
                    if (bmpCroped != bmp) {
                        bmp.recycle();
                        bmp = bmpCroped;
                    }
                    break;
                case URI:
                    try {
                        bmp = BitmapFactory.decodeStream(getInputStream(), null, opt);
                        Bitmap tmp = fallbackCrop(bmp, outRect, sample);
                        if (tmp != bmp) {
                            bmp.recycle();
                            bmp = tmp;
                        }
                    } catch (FileNotFoundException e) {
                        // A missing URI target leaves bmp null, and null is returned, as it is for
                        // source types other than RESOURCE and URI.
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Not decodeable
            }
        }
        return bmp;
    }

    @Override
    public ImageSize decodeSize() {
        // A missing URI target gives ImageSize.ZERO rather than an exception, while source types
        // other than RESOURCE and URI throw UnsupportedSourceException.
        switch (sourceType) {
            case RESOURCE:
                return new ImageSize(BitmapFactoryUtils.decodeResourceSize(getResources(), resourceId));
            case URI:
                try {
                    return new ImageSize(BitmapFactoryUtils.decodeStreamSize(getInputStream()));
                } catch (FileNotFoundException e) {
                    return ImageSize.ZERO;
                }
            default:
                throw new UnsupportedSourceException();
        }
    }

    @Override
    public Drawable getDrawable() {
        return null;
    }


    public NativeSupportedDecoder(Resources resources, int resourceId) {
        super(resources, resourceId);
    }

    public NativeSupportedDecoder(Resources resources, Uri uri) {
        super(resources, uri);
    }
}
