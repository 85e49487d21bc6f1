/*
 * Adapts an operation to ChunkIntermediary. For each chunk it points the region's request at the
 * chunk rect, reports progress in part 10, and runs the operation's process on the request's own
 * result region. It returns that result's source bitmap, or null when process returns null.
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;

import ly.img.android.sdk.models.chunk.RequestI;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;

/**
 * Renders a single chunk of a region by letting the owning operation process it.
 */
class Operation$1 extends ChunkIntermediary.BitmapOperation {
    final Operation operation;
    final ResultRegionI region;
    final Operator operator;

    Operation$1(Operation operation, ResultRegionI region, Operator operator) {
        this.operation = operation;
        this.region = region;
        this.operator = operator;
    }

    @Override
    public Bitmap execute(Rect dest, int chunkSize, int chunkIndex) {
        RequestI request = region.getRequest();
        request.setRect(dest);
        operation.updateProgress(operator, 10, chunkSize, chunkIndex);
        RequestResultI result =
                operation.process(operator, operation.getState(operator), request.getResultRegion());
        return result == null ? null : result.getSourceAnswer().getBitmap();
    }
}
