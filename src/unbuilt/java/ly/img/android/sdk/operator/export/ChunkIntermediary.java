package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.sdk.models.chunk.RectRecycler;

/**
 * Bisges the Renderthead and the CHunk abstraction mechanik of the export pipline.
 *
 */
public class ChunkIntermediary {
    private RectF region;
    private Rect roundedRegion;
    private int sliceCount;

    private Matrix transform;
    private Matrix inverseTransform;

    public ChunkIntermediary(RectF regionRect, int sliceCount, Matrix transform) {
        this.region = regionRect;
        this.roundedRegion = new Rect();
        // roundOut grows the region to whole pixels, for example 0.4..10.2 becomes 0..11.
        this.region.roundOut(roundedRegion);
        this.sliceCount = sliceCount;
        this.transform = transform;

        this.inverseTransform = new Matrix();
        // If transform cannot be inverted, invert returns false and inverseTransform stays
        // identity.
        transform.invert(inverseTransform);
    }

    /**
     * The result comes from RectRecycler, so the caller owns it and should hand it back.
     */
    public static Rect scaleAndRound(RectF regionRect, float scale) {
        Rect r = RectRecycler.obtain();
        new RectF(
                regionRect.left / scale,
                regionRect.top / scale,
                regionRect.right / scale,
                regionRect.bottom / scale
        ).round(r);

        return r;
    }

    /**
     * Returns an Matrix that transfers from @see #region to 0,0,{@link #region}.width, {@link #region} .height.
     * @return An Matrix that transfers from #region to 0,0,#region.width, #region .height.
     */
    public Matrix getLocalMatrix() {
        Matrix matrix = new Matrix(inverseTransform);

        // Translating after the inverse moves the region's top-left corner to 0,0 in the output
        // bitmap.
        matrix.postTranslate(-region.left, -region.top);
        return matrix;
    }

    /** Splits the @see #region by the @see #sliceCount (with some hack to spare some artifacs) into
     * multible chunks by intersecting the rotation edges as base line.
     * This will reduse some artifacs but not remove all.
     * @return Multible chunks (Rects) that together combines the region @see #region but by respecting the rotation
     *  of the matrix @see #transform
     */
    public Rect[] splitIntoRects() {
        // Corners go through the transform so that bands follow the rotated image edges.
        float[] corners = getCorners(region);

        RectF scaleRect = new RectF(region);
        transform.mapRect(scaleRect);

        transform.mapPoints(corners);

        Rect[] rects;

        // Slices run along the longer side of the transformed bounds.
        if (scaleRect.width() > scaleRect.height()) {
            // Caps the slice count so each band is at least about one pixel, e.g. height 3.5 with
            // 10 slices gives 3.
            if (sliceCount > scaleRect.height()) {
                sliceCount = (int) scaleRect.height();
            }

            rects = new Rect[sliceCount];
            float bandWidth = scaleRect.width() / sliceCount;

            for (int i = 0; i < sliceCount; i++) {
                float left = scaleRect.left + i * bandWidth;
                float right = left + bandWidth;
                // The band is widened by one pixel on each side so corners on the band border
                // still count.
                RectF bandRect = new RectF(left - 1f, scaleRect.top - 1f,
                        right + 1f, scaleRect.bottom + 1f
                );
                float[] edges = intersectEdges(bandRect, corners, true);
                rects[i] = RectRecycler.obtain();
                RectF result = new RectF(left, edges[0], right, edges[1]);
                result.roundOut(rects[i]);
            }
        } else {
            // This branch also caps by height, even though it slices along the height.
            if (sliceCount > scaleRect.height()) {
                sliceCount = (int) scaleRect.height();
            }

            rects = new Rect[sliceCount];
            float bandHeight = scaleRect.height() / sliceCount;

            for (int i = 0; i < sliceCount; i++) {
                float top = scaleRect.top + i * bandHeight;
                float bottom = top + bandHeight;
                RectF bandRect = new RectF(scaleRect.left - 1f, top - 1f,
                        scaleRect.right + 1f, bottom + 1f
                );
                float[] edges = intersectEdges(bandRect, corners, false);
                rects[i] = RectRecycler.obtain();
                RectF result = new RectF(edges[0], top, edges[1], bottom);
                result.roundOut(rects[i]);
            }
        }

        return rects;
    }

    /** Combines a chunks via BitmapOperation to one Bitmap
     *
     * @see #processWithBitmap(Bitmap, ChunkIntermediary$BitmapOperation)
     * @param operation Bitmap Operation that handles a each chunk to produce a bitmap that will be combined again
     * @return produced Bitmap
     */
    public Bitmap process(ChunkIntermediary$BitmapOperation operation) {
        return processWithBitmap(null, operation);
    }

    /** Combines all chunks produces by {@link #splitIntoRects()} via BitmapOperation to one single Bitmap
     * or draw it into a preexisting border (will recreate a new bitmap if the size don't match with region)
     *
     * @param inPlaceBitmap a preexisting Bitmap that will be used as output or to draw on
     * @param operation Bitmap Operation that handles a each chunk to produce a bitmap that will be combined again
     * @return produced Bitmap
     */
    public Bitmap processWithBitmap(Bitmap inPlaceBitmap, ChunkIntermediary$BitmapOperation operation) {
        // No chunking for a single untransformed slice or a sub-pixel region; the operation covers
        // the whole rounded region at once.
        if ((sliceCount == 1 && transform.isIdentity()) || region.width() < 1f || region.height() < 1f) {
            return operation.execute(roundedRegion, 1, 0);
        }

        // A float width like 10.5 never equals an int width, so fractional regions always get a
        // new bitmap of ceil size.
        if (inPlaceBitmap == null || inPlaceBitmap.getWidth() != region.width() || inPlaceBitmap.getHeight() != region.height()) {
            inPlaceBitmap = Bitmap.createBitmap(
                    (int) Math.ceil(region.width()), (int) Math.ceil(region.height()),
                    Bitmap.Config.ARGB_8888
            );
        }


        Canvas canvas = new Canvas(inPlaceBitmap);

        Matrix matrix = getLocalMatrix();
        canvas.setMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);

        Rect from = RectRecycler.obtain();

        Rect[] rects = splitIntoRects();
        int count = 0;
        for (Rect rect : rects) {
            // Returning null from any chunk aborts the whole result, and earlier drawn chunks are
            // discarded.
            Bitmap bitmap = operation.execute(rect, rects.length, count++);
            if (bitmap == null) {
                return null;
            }

            from.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

            canvas.drawBitmap(bitmap, from, rect, paint);

            // Each chunk bitmap is recycled once drawn, so operations must return a bitmap they do
            // not keep.
            bitmap.recycle();
        }


        // from is reused by every chunk and handed back once all chunks are drawn.
        RectRecycler.recycle(from);

        // Detaches the canvas so it no longer refers to the output bitmap.
        canvas.setBitmap(null);

        return inPlaceBitmap;
    }

    /**
     * This calculates the intersections between an rotation around by containing edges
     * and an defined bandRect as a base line.
     * <pre>
     *            * scaleRect uses by {@link #splitIntoRects()}
     * |-------------------|
     * |                   | ---_--_-_-
     * |                   |<           \
     * |                   || 2_        \
     * |      bandRect     | < + + \       \
     * |      for        _-|    +---\ 4      \
     * |     Cutting -*--~.|___+ 3   \        \
     * |                   |     ~._   \     _-|
     * |                   |        5 ~._ _-   |
     * |-------------------|           |  ~._ _| <- bandRect.top
     *                                 |
     *                                 |
     *          The edge of the rotation |
     *                                  \_ bandRect.bottom
     *          _-- 1st corner
     *  + = bandRect.containing( corner)
     * </pre>
     */
    public static float[] intersectEdges(RectF bandRect, float[] corners, boolean xOrY) {
        float startPoint = xOrY ? bandRect.left : bandRect.top;
        float endPoint = xOrY ? bandRect.right : bandRect.bottom;
        float lowerBound = xOrY ? bandRect.top : bandRect.left;
        float upperBound = xOrY ? bandRect.bottom : bandRect.right;

        float[] crossPoints = new float[]{startPoint, endPoint};
        float min = Float.MAX_VALUE;
        // Starts at the most negative float so that any value, negative ones included, can raise
        // max.
        float max = -Float.MAX_VALUE;


        // check if a corner is inside band
        for (int j = 0; j < 8; j += 2) {
            float r = corners[j];
            float s = corners[j + 1];
            if (bandRect.contains(r, s)) {
                if (xOrY) {
                    // In x mode the band runs along x, so y is kept as the cross coordinate.
                    r = s;
                }
                if (min > r) {
                    min = r;
                }
                if (max < r) {
                    max = r;
                }
            }
        }

        // calculates edges crossing the band
        float[] edge = new float[4];
        for (int i = 0; i < 4; i++) {
            if (i == 3) {
                /* combines last and first point */
                System.arraycopy(corners, 0, edge, 0, 2);
                // With i == 3, the edge from corner 0 and corner 3 is built, closing the
                // four-sided outline.
                System.arraycopy(corners, i << 1, edge, 2, 2);
            } else {
                System.arraycopy(corners, i << 1, edge, 0, 4);
            }
            for (float h : crossPoints) {
                float s = xOrY ? interpolateY(edge, h) : interpolateX(edge, h);
                // Crossings outside the band's cross range are ignored; vertical or horizontal
                // edges give infinity or NaN and fail this test.
                if (s > lowerBound && s < upperBound) {
                    if (min > s) {
                        min = s;
                    }
                    if (max < s) {
                        max = s;
                    }
                }
            }
        }
        // Clamped to the band; if nothing was hit, min stays at MAX_VALUE and the result is the
        // upper bound on both ends.
        return new float[]{Math.max(lowerBound, min), Math.min(upperBound, max)};
    }

    /**
     * Returns the for point of the corners returnd as array like this { r0, s0, r1, s1, r2, s2, r3, s3 }
     *
     * @param rect the given Rect to convert
     * @return returns 4 float pairs for corner positions
     */
    public static float[] getCorners(RectF rect) {
        return new float[]{
                rect.left, rect.top,
                rect.right, rect.top,
                rect.right, rect.bottom,
                rect.left, rect.bottom
        };
    }

    /**
     * Interpolates the y coordinate between two point on given x coordinate
     * @param edge the points of both edges { x0, y0, x1, y1 }
     * @param sx the x coordinate to interpolate
     * @return the interpolated y coordinate
     */
    private static float interpolateY(float[] edge, float sx) {
        float sy;
        float val0 = edge[0]; // x0
        float val1 = edge[1]; // y0
        float val2 = edge[2]; // x1
        float val3 = edge[3]; // y1

        sy = val1 + ((sx - val0) / (val2 - val0)) * (val3 - val1);

        return sy;
    }

    /**
     * Interpolates the x coordinate between two point on given y coordinate
     * @param edge the points of both edges { x0, y0, x1, y1 }
     * @param sy the y coordinate to interpolate
     * @return the interpolated x coordinate
     */
    private static float interpolateX(float[] edge, float sy) {
        float sx;
        float val0 = edge[0]; // x0
        float val1 = edge[1]; // y0
        float val2 = edge[2]; // x1
        float val3 = edge[3]; // y1

        sx = val0 + ((sy - val1) / (val3 - val1)) * (val2 - val0);

        return sx;
    }
}
