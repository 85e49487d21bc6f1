/*
 * Stores a bitmap with transparency as two JPEG files in a folder, the colour channels in
 * name.jrgb and the alpha mask in name.jalpha, and rebuilds an ARGB_8888 bitmap from such a pair.
 * One RenderScript context and one split script are created in the static initializer and shared
 * by every call. Saving a Bitmap runs the script's split kernel, and mergeAlpha runs its combine
 * kernel. Each call binds the script's rgb and alpha allocation globals right before its kernel
 * and sets them back to null afterwards. There is no locking around that shared binding.
 * loadBitmap decodes the pair and hands both halves to mergeAlpha, while deleteFiles and
 * existsOrClean work on the same two file names.
 */
package ly.img.android.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import ly.img.android.PESDK;
import ly.img.android.ScriptC_split;
import ly.img.android.sdk.encoder.jpeg.ImglyJpeg;
import ly.img.android.sdk.models.GlRawBitmap;

public class TransparentJpeg {
    /**
     * Shared by every static method, so all allocations here belong to this one context.
     */
    private static RenderScript rsContext;
    /**
     * Its rgb and alpha globals are shared state, rebound by each save or merge call.
     */
    private static ScriptC_split splitScript;

    static {
        TransparentJpeg.rsContext = PESDK.getAppRsContext();
        TransparentJpeg.splitScript = new ScriptC_split(TransparentJpeg.rsContext);
    }

    /**
     * Only static methods are offered, so no instance is created.
     */
    private TransparentJpeg() {
    }

    // Stores the bitmap as two JPEG files: the colour channels (.jrgb) and the alpha mask (.jalpha).
    public static boolean saveJpegPair(File folder, String name, Bitmap bitmap) {
        OutputStream rgbStream = null;
        OutputStream alphaStream = null;
        try {
            File rgbFile = new File(folder, name + ".jrgb");
            File alphaFile = new File(folder, name + ".jalpha");
            // Both outputs have the source's width and height, so their allocations match the
            // source allocation the kernel iterates over.
            Bitmap rgbBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap alphaBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation sourceAllocation = Allocation.createFromBitmap(TransparentJpeg.rsContext, bitmap);
            Allocation rgbAllocation = Allocation.createFromBitmap(TransparentJpeg.rsContext, rgbBitmap);
            Allocation alphaAllocation = Allocation.createFromBitmap(TransparentJpeg.rsContext, alphaBitmap);
            // The globals must be bound before forEachSplit, because the kernel writes its two
            // outputs through them.
            TransparentJpeg.splitScript.setRgbAllocation(rgbAllocation);
            TransparentJpeg.splitScript.setAlphaAllocation(alphaAllocation);
            TransparentJpeg.splitScript.forEachSplit(sourceAllocation);
            rgbAllocation.copyTo(rgbBitmap);
            rgbStream = new BufferedOutputStream(new FileOutputStream(rgbFile));
            // The colour half is compressed at quality 50 and the mask at quality 80.
            rgbBitmap.compress(Bitmap.CompressFormat.JPEG, 50, rgbStream);
            // The colour allocation is unbound, destroyed and its bitmap recycled before the alpha
            // half is copied out, so both halves are never resident together after the kernel.
            TransparentJpeg.splitScript.setRgbAllocation(null);
            rgbAllocation.destroy();
            rgbBitmap.recycle();
            alphaAllocation.copyTo(alphaBitmap);
            alphaStream = new BufferedOutputStream(new FileOutputStream(alphaFile));
            alphaBitmap.compress(Bitmap.CompressFormat.JPEG, 80, alphaStream);
            TransparentJpeg.splitScript.setAlphaAllocation(null);
            sourceAllocation.destroy();
            alphaAllocation.destroy();
            alphaBitmap.recycle();
        } catch(IOException e) {
            if(rgbStream != null) {
                try {
                    rgbStream.close();
                }
                catch(IOException ignored) {
                }
            }

            if(alphaStream != null) {
                try {
                    alphaStream.close();
                }
                catch(IOException ignored) {
                }
            }

            return false;
        }
        catch(Throwable e) {
            if(rgbStream != null) {
                try {
                    rgbStream.close();
                }
                catch(IOException ignored) {
                }
            }

            if(alphaStream != null) {
                try {
                    alphaStream.close();
                }
                catch(IOException ignored) {
                }
            }

            throw e;
        }

        // Close failures on the success path are swallowed, so the method still reports true.
        try {
            rgbStream.close();
        } catch(IOException ignored) {
        }

        try {
            alphaStream.close();
        } catch(IOException ignored) {
        }

        return true;
    }

    /**
     * Encodes one allocation made from the raw bitmap twice, through ImglyJpeg. The pass written
     * to name.jrgb uses quality 80 and false, and the pass written to name.jalpha uses quality 70
     * and true. Both streams are opened before any encoding, and each encoder is finished before
     * the next starts. Its failure handling matches the Bitmap overload.
     */
    public static boolean saveJpegPair(File folder, String name, GlRawBitmap bitmap) {
        OutputStream rgbStream = null;
        OutputStream alphaStream = null;
        try {
            File rgbFile = new File(folder, name + ".jrgb");
            File alphaFile = new File(folder, name + ".jalpha");
            Allocation allocation = bitmap.createAllocation(TransparentJpeg.rsContext);
            rgbStream = new BufferedOutputStream(new FileOutputStream(rgbFile));
            alphaStream = new BufferedOutputStream(new FileOutputStream(alphaFile));
            ImglyJpeg jpeg = new ImglyJpeg(bitmap.width, bitmap.height, 80, rgbStream);
            jpeg.encodeAllocation(allocation, false);
            jpeg.finish();
            jpeg = new ImglyJpeg(bitmap.width, bitmap.height, 70, alphaStream);
            jpeg.encodeAllocation(allocation, true);
            jpeg.finish();
            allocation.destroy();
        } catch(IOException e) {
            if(rgbStream != null) {
                try {
                    rgbStream.close();
                }
                catch(IOException ignored) {
                }
            }

            if(alphaStream != null) {
                try {
                    alphaStream.close();
                }
                catch(IOException ignored) {
                }
            }

            return false;
        }
        catch(Throwable e) {
            if(rgbStream != null) {
                try {
                    rgbStream.close();
                }
                catch(IOException ignored) {
                }
            }

            if(alphaStream != null) {
                try {
                    alphaStream.close();
                }
                catch(IOException ignored) {
                }
            }

            throw e;
        }

        try {
            rgbStream.close();
        } catch(IOException ignored) {
        }

        try {
            alphaStream.close();
        } catch(IOException ignored) {
        }

        return true;
    }

    /**
     * Returns null on any Exception, for example when either file is missing. If one stream fails
     * to decode, decodeStream returns null and mergeAlpha then throws, which also ends in null.
     * Errors that are not Exceptions are rethrown after the streams are closed.
     */
    public static Bitmap loadBitmap(File folder, String name) {
        Bitmap bitmap = null;
        FileInputStream rgbStream = null;
        FileInputStream alphaStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            File rgbFile = new File(folder, name + ".jrgb");
            File alphaFile = new File(folder, name + ".jalpha");
            rgbStream = new FileInputStream(rgbFile);
            // The same options object serves both decodes, and the settings are reapplied before
            // the second decode.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inMutable = false;
            Bitmap rgbBitmap = BitmapFactory.decodeStream(rgbStream, null, options);
            alphaStream = new FileInputStream(alphaFile);
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inMutable = false;
            bitmap = TransparentJpeg.mergeAlpha(rgbBitmap, BitmapFactory.decodeStream(alphaStream, null, options));
        } catch(Exception e) {
            if(rgbStream != null) {
                try {
                    rgbStream.close();
                }
                catch(IOException ignored) {
                }
            }

            if(alphaStream != null) {
                try {
                    alphaStream.close();
                }
                catch(IOException ignored) {
                }
            }

            return null;
        }
        catch(Throwable e) {
            if(rgbStream != null) {
                try {
                    rgbStream.close();
                }
                catch(IOException ignored) {
                }
            }

            if(alphaStream != null) {
                try {
                    alphaStream.close();
                }
                catch(IOException ignored) {
                }
            }

            throw e;
        }

        // Reached only after a successful merge, so both streams are non-null here.
        try {
            rgbStream.close();
        } catch(IOException ignored) {
        }

        try {
            alphaStream.close();
            return bitmap;
        }
        catch(IOException ignored) {
            return bitmap;
        }
    }

    /**
     * Removes whichever of the two files exist, and ignores the result of delete.
     */
    public static void deleteFiles(File folder, String name) {
        File alphaFile = new File(folder, name + ".jalpha");
        File rgbFile = new File(folder, name + ".jrgb");
        if(rgbFile.exists()) {
            rgbFile.delete();
        }

        if(alphaFile.exists()) {
            alphaFile.delete();
        }
    }

    /**
     * Returns true only when both name.jrgb and name.jalpha exist in the folder.
     */
    public static boolean existsOrClean(File folder, String name, boolean clean) {
        File rgbFile = new File(folder, name + ".jrgb");
        File alphaFile = new File(folder, name + ".jalpha");
        boolean exists = true;
        if(!rgbFile.exists()) {
            exists = false;
            if(clean) {
                rgbFile.delete();
            }
        }

        if(!alphaFile.exists()) {
            exists = false;
            if(clean) {
                alphaFile.delete();
            }
        }

        return exists;
    }

    /**
     * The result takes its size from rgbBitmap, and the combine kernel iterates over the result
     * allocation, reading the bound rgb and alpha globals. The input allocations are destroyed
     * before the result is copied back. The input bitmaps themselves are not recycled and stay
     * with the caller.
     */
    public static Bitmap mergeAlpha(Bitmap rgbBitmap, Bitmap alphaBitmap) {
        Bitmap result = Bitmap.createBitmap(rgbBitmap.getWidth(), rgbBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Allocation resultAllocation = Allocation.createFromBitmap(TransparentJpeg.rsContext, result);
        Allocation rgbAllocation = Allocation.createFromBitmap(TransparentJpeg.rsContext, rgbBitmap);
        Allocation alphaAllocation = Allocation.createFromBitmap(TransparentJpeg.rsContext, alphaBitmap);
        TransparentJpeg.splitScript.setRgbAllocation(rgbAllocation);
        TransparentJpeg.splitScript.setAlphaAllocation(alphaAllocation);
        TransparentJpeg.splitScript.forEachCombine(resultAllocation);
        TransparentJpeg.splitScript.setRgbAllocation(null);
        TransparentJpeg.splitScript.setAlphaAllocation(null);
        rgbAllocation.destroy();
        alphaAllocation.destroy();
        resultAllocation.copyTo(result);
        resultAllocation.destroy();
        return result;
    }
}
