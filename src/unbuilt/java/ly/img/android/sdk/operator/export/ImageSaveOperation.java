/*
 * Saves the edited image to the path in EditorSaveSettings at full resolution. PNG export and
 * images under 32 pixels on a side are compressed in one pass. Larger JPEGs are compressed in one
 * pass when the memory estimate allows and export is not forced; otherwise they are rendered in
 * full-width horizontal tiles and streamed through ImglyJpeg. Each pass requests pixels from the
 * lower operations of the operator. Only the larger-JPEG path then writes EXIF into the file and
 * calls PESDK.saveEdit().
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

import ly.img.android.PESDK;
import ly.img.android.sdk.encoder.jpeg.ImglyJpeg;
import ly.img.android.sdk.exif.Exify;
import ly.img.android.sdk.exif.modes.ExifMode;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.chunk.RequestI;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.operator.Priority;
import ly.img.android.ui.utilities.MemoryUtility;

/**
 * This class provides an operation thats export the current selected edit to a file
 */
public class ImageSaveOperation extends Operation<EditorSaveSettings> {
    private static int counter = 0;

    public ImageSaveOperation() {
        super(EditorSaveSettings.class);
    }

    @Override
    protected Enum getPriorityType() {
        return getPriority();
    }

    protected Priority getPriority() {
        return Priority.SHOW;
    }

    /**
     * The class name serves as the id; Operation's equals and hashCode combine it with the
     * priority type.
     */
    @Override
    protected String getId() {
        return getClass().getName();
    }

    @Override
    public synchronized RequestResultI process(final Operator operator,
            final EditorSaveSettings stateObservable,
            final ResultRegionI region) {
        RequestResultI result = region.getResult();
        RequestI request = region.getRequest();
        File outFile = new File(stateObservable.getOutputPath());

        // Export always renders at scale 1, so the rect from the lower operation is the
        // full-resolution image rect.
        request.setScale(1);
        Rect rect = getScaledRect(operator, 1);

        // PNG export
        if (stateObservable.getExportFormat() == 2) {

            BufferedOutputStream out = null;
            try {
                out = new BufferedOutputStream(new FileOutputStream(outFile));
                updateProgress(operator, 0, 2, 0);
                request.setRect(rect);
                SourceRequestAnswerI requestSourceAnswer =
                        requestSourceAnswer(operator, request);
                requestSourceAnswer
                        .getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                updateProgress(operator, 0, 2, 1);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (rect.height() >= 32 && rect.width() >= 32) {
            // A sixth of the available memory is the byte budget for one rendered bitmap.
            long spaceForBitmap = MemoryUtility.getAvailableMemory() / 6;
            // The number of tiles is pixels × highest chain cost × 4 bytes per pixel, divided by
            // the budget. It is raised to at least 1, then truncated. Example: 4000×3000 with cost
            // 3 gives 144,000,000 bytes. A 40,000,000-byte budget gives 3.6, so 3 tiles; a
            // 100,000,000-byte budget gives 1.44, so 1.
            int heightDivTile = new BigDecimal(rect.width())
                    .multiply(new BigDecimal(rect.height()))
                    .multiply(getTotalCost(operator)).multiply(new BigDecimal(4))
                    .divide(new BigDecimal(spaceForBitmap), mathContext).max(BigDecimal.ONE)
                    .intValue();

            BufferedOutputStream out = null;
            try {
                // The tile height is rounded up to a multiple of 8 and the width rounded down to
                // one. Example: height 3000 with 7 tiles gives 428, then 432; width 4001 gives
                // 4000.
                int tileHeight = rect.height() / heightDivTile;
                int tileWidth = (rect.width() / 8) * 8;
                tileHeight = ((tileHeight + 7) / 8) * 8;

                out = new BufferedOutputStream(new FileOutputStream(outFile));

                // One pass is used only when the image fits the budget and export is not forced; a
                // forced export always goes through the tiled encoder.
                if (!stateObservable.isForceExport()
                        && heightDivTile <= 1) {
                    updateProgress(operator, 0, 3, 0);
                    request.setRect(rect);
                    SourceRequestAnswerI requestSourceAnswer =
                            requestSourceAnswer(operator, request);
                    updateProgress(operator, 0, 3, 1);
                    Bitmap bitmap = requestSourceAnswer.getBitmap();
                    // The source bitmap is compressed directly, then released after writing.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, stateObservable.getJpegQuality(),
                            out);
                    requestSourceAnswer.release();
                    updateProgress(operator, 0, 3, 2);
                } else {
                    // The encoder gets the tile width, the full image height, the tile height, the
                    // quality and the open stream, and writes everything to that stream.
                    ImglyJpeg jpegCompressorInput =
                            new ImglyJpeg(
                                    tileWidth,
                                    rect.height(),
                                    tileHeight,
                                    stateObservable.getJpegQuality(),
                                    out
                            );

                    int i = 0;
                    // Each tile covers the full width starting at rect.left; y advances by the
                    // rounded tile height until it reaches rect.bottom. i only counts tiles for
                    // the progress updates.
                    for (int y = rect.top; y < rect.bottom; y += tileHeight, i++) {
                        updateProgress(operator, 0, heightDivTile, i);
                        int left = rect.left;
                        request.setRect(
                                RectRecycler.obtain(
                                        left,
                                        y,
                                        left + tileWidth,
                                        y + tileHeight
                                )
                        );
                        // Garbage collection runs around each tile, so the previous tile's
                        // released bitmap can be reclaimed before the next one is rendered.
                        System.gc();
                        SourceRequestAnswerI requestSourceAnswer =
                                requestSourceAnswer(operator, request);
                        // Waits until an answer exists; a missing bitmap is retried up to five times
                        for (
                                int j = 5;
                                requestSourceAnswer == null
                                        || (requestSourceAnswer.getBitmap() == null
                                        && j > 0);
                                j--
                                ) {
                            // Each retry runs the collector and waits one second before requesting
                            // the same tile rect again.
                            System.gc();
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                // ignored, the request is simply repeated
                            }

                            requestSourceAnswer = requestSourceAnswer(operator, request);

                        }
                        System.gc();
                        // Tiles must be written in top-to-bottom order. The answer is released
                        // right after its bitmap is encoded.
                        jpegCompressorInput.writeChunk(requestSourceAnswer.getBitmap());
                        requestSourceAnswer.release();
                        System.gc();
                    }
                    // finish() is called once, after the last tile, to complete the JPEG stream.
                    jpegCompressorInput.finish();

                    updateProgress(operator, 0, 2, 1);
                }
                // Flushing before the EXIF step puts all encoded bytes into the file, since
                // saveExif works on the file's path rather than on this stream.
                out.flush();

                ExifMode exifMode = stateObservable.getExifMode();
                // Orientation 1 is the EXIF value for upright pixels, so viewers show the exported
                // pixels as they are.
                exifMode.setExifTag(Exify.TAG.ORIENTATION, (short) 1);
                EditorLoadSettings editorLoadSettings =
                        operator.getStateObservable(EditorLoadSettings.class);
                // The EXIF mode is given the image source from EditorLoadSettings and the absolute
                // path of the written file.
                exifMode.saveExif(editorLoadSettings.getImageSource(), outFile.getAbsolutePath());

                // Reached only after the image and its EXIF data have been written without an
                // IOException.
                PESDK.saveEdit();
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            BufferedOutputStream out = null;
            try {
                out = new BufferedOutputStream(new FileOutputStream(outFile));
                updateProgress(operator, 0, 2, 0);
                request.setRect(rect);
                SourceRequestAnswerI requestSourceAnswer =
                        requestSourceAnswer(operator, request);
                requestSourceAnswer.getBitmap()
                        .compress(
                                Bitmap.CompressFormat.JPEG,
                                stateObservable.getJpegQuality(),
                                out
                        );
                updateProgress(operator, 0, 2, 1);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected BigDecimal estimateCost(Operator operator,
            EditorSaveSettings stateObservable) {
        // A fixed 1.5 plus the encoder's own estimate. getTotalCost takes the maximum of this and
        // every lower operation's cost, and that maximum scales the tile count.
        BigDecimal cost = new BigDecimal("1.5");
        return cost.add(ImglyJpeg.estimateCost());
    }

    @Override
    public boolean isEnabled(EditorSaveSettings stateObservable) {
        return true;
    }

    @Override
    public Rect getRect(Operator operator, float requestScale) {
        return getScaledRect(operator, requestScale);
    }
}
