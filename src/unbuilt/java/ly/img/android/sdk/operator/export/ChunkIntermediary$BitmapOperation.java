package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * process in ChunkIntermediary calls this once per chunk, with indices from 0 to sliceCount minus
 * 1, in order.
 */
public abstract class ChunkIntermediary$BitmapOperation {

    /** A function executed for each chunk of a given slice count
     *
     * @param rect the region of the chunk
     * @param sliceCount the number of chunks
     * @param sliceIndex the index of this chunk
     * @return the bitmap of the chunk, or null to abort
     */
    public
    abstract
    Bitmap execute(Rect rect, int sliceCount, int sliceIndex);
}
