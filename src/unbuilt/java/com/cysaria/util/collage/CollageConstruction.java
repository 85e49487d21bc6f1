/*
 * Lays out up to four images as rectangles on one fixed-size bitmap, then paints each downloaded
 * image into its slot as it arrives. The constructor only stores parameters. initCollage must run
 * before onPieceLoaded or getPieceUrl, since it builds the pieces, separator lines and target
 * bitmap. Each onPieceLoaded draws one piece, redraws the separators and posts the partial bitmap
 * to the progress listener through the handler. Once the expected number of pieces is drawn, it
 * hands the finished bitmap to the completion listener.
 */
package com.cysaria.util.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.api.model.Image;
import com.cysaria.util.LogTags;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CollageConstruction {
    private static final String TAG = LogTags.COLLAGES;

    private static Paint sImagePaint = new Paint();
    private static Paint mLinePaint;

    /**
     * Set at the end of initCollage and read from other threads, so a scheduler can tell when the
     * bitmap and piece list exist.
     */
    private volatile boolean mIsInit = false;
    /**
     * Counts drawn pieces and is compared against mMaxPieces to detect completion.
     */
    private AtomicInteger mLoadedPiecesCount = new AtomicInteger(0);
    private Bitmap mBitmap;

    // Parameters
    private final String mId;

    private final List<Image> mImages;
    private final List<String> mBaseUrls;
    private final Handler mHandler;
    private final ProgressListener mProgressListener;

    private int mMaxPieces;
    private int mWidth;
    private int mHeight;

    // Lists
    private List<CollagePiece> mPieces;
    private List<Line> mLines;

    private OnCompleteListener mOnCompleteListener;

    static {
        sImagePaint.setAntiAlias(true);

        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(3.0f);
    }

    public CollageConstruction(String id, List<Image> images, List<String> baseUrls, int width, int height, Handler handler, ProgressListener progressListener) {
        mId = id;
        mImages = images;
        mBaseUrls = baseUrls;
        mWidth = width;
        mHeight = height;
        mHandler = handler;
        mProgressListener = progressListener;
        // Number of onPieceLoaded calls that complete the collage; it matches the layouts below,
        // which use at most four images.
        mMaxPieces = Math.min(4, images.size());
    }

    public void initCollage() {
        mPieces = new ArrayList<CollagePiece>();
        mLines = new ArrayList<Line>();

        // One image fills the bitmap and two split it into equal halves. With three or more, the
        // first image takes a left column four fifths wide and up to three more stack in the right
        // fifth. With zero images it returns before creating the bitmap, and mIsInit stays false.
        switch (mImages.size()) {
            case 0:
                // No images are available so there's no use to show a collage
                return;

            case 1:
                mPieces.add(new CollagePiece(mImages.get(0), mWidth, mHeight, 0, 0, mBaseUrls));
                break;

            case 2:
                int width = (int) (mWidth / 2);
                mPieces.add(new CollagePiece(mImages.get(0), width, mHeight, 0, 0, mBaseUrls));
                mPieces.add(new CollagePiece(mImages.get(1), width, mHeight, width, 0, mBaseUrls));

                mLines.add(new Line(new PointF(width, 0), new PointF(width, mHeight)));
                break;

            default:
                // 1st image: 4/5 of width
                int leftWidth = mWidth * 4 / 5;
                mPieces.add(new CollagePiece(mImages.get(0), leftWidth, mHeight, 0, 0, mBaseUrls));
                mLines.add(new Line(new PointF(leftWidth, 0), new PointF(leftWidth, mHeight)));

                // Every other image is equally sized
                int imagesCount = Math.min(4, mImages.size());
                // Example: 500 x 301 with 3 images gives leftWidth 400, otherWidth 100 and
                // otherHeight 150; the loop adds nothing and the last piece is 100 x 151 at (400,
                // 150).
                int otherHeight = (int) mHeight / (imagesCount - 1);
                int otherWidth = mWidth / 5;

                // Places every right-column piece except the last, each with a horizontal
                // separator along its bottom edge.
                for (int i = 1; i < imagesCount - 1; i++) {
                    mPieces.add(new CollagePiece(mImages.get(i), otherWidth, otherHeight, leftWidth, otherHeight * (i - 1), mBaseUrls));
                    float lineY = otherHeight * i;
                    mLines.add(new Line(new PointF(leftWidth, lineY), new PointF(mWidth, lineY)));
                }

                // The last right-column piece takes whatever height remains, so the column reaches
                // the bottom edge despite integer division.
                mPieces.add(new CollagePiece(mImages.get(imagesCount - 1), mWidth / 5, mHeight - (imagesCount - 2) * otherHeight, leftWidth, otherHeight * (imagesCount - 2), mBaseUrls));

                break;
        }

        // RGB_565 stores two bytes per pixel and has no alpha channel.
        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);

        DPLog.dt(TAG, "Created bitmap of size [%s]", mBitmap.getByteCount());

        // Written last, so a thread that reads true through the volatile field also sees the
        // pieces and bitmap.
        mIsInit = true;
    }

    public boolean isInit() {
        return mIsInit;
    }

    /**
     * Synchronized so download threads draw one at a time and recycle cannot free the bitmap
     * mid-draw; after recycle this call draws nothing.
     */
    public synchronized void onPieceLoaded(int pieceIndex, Bitmap pieceBitmap) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            DPLog.it(TAG, "Loaded piece [%d] for  [%s]", pieceIndex, mId);

            Canvas canvas = new Canvas(mBitmap);
            CollagePiece piece = mPieces.get(pieceIndex);
            int h = pieceBitmap.getHeight();
            int w = pieceBitmap.getWidth();

            // Center crop: the source region is the largest one with the piece's aspect ratio.
            // Example: an 800 x 600 image into a 100 x 100 piece gives scale min(8, 6) = 6, a 600
            // x 600 region and srcRect (100, 0, 700, 600).
            float scale = Math.min(w * 1.0f / piece.getWidth(), h * 1.0f / piece.getHeight());

            int hs = Math.round(piece.getHeight() * scale);
            int ws = Math.round(piece.getWidth() * scale);

            Rect srcRect = new Rect((w - ws) / 2, (h - hs) / 2, (w + ws) / 2, (h + hs) / 2);

            canvas.drawBitmap(pieceBitmap, srcRect, piece.getRect(), sImagePaint);

            // Separators are redrawn after every piece because a piece drawn later can paint over
            // the lines on its edges.
            for (Line l : mLines) {
                canvas.drawLine(l.start.x, l.start.y, l.end.x, l.end.y, mLinePaint);
            }

            // The same mutable bitmap is passed on each update, so the listener sees later pieces
            // painted into it.
            if (mProgressListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressListener.onUpdate(mBitmap);
                    }
                });
            }

            // Fires on the thread that drew the last piece, while this object's lock is still
            // held.
            if (mLoadedPiecesCount.incrementAndGet() == mMaxPieces && mOnCompleteListener != null) {
                mOnCompleteListener.onCollageComplete(mBitmap);
            }
        }
    }

    public String getPieceUrl(int index) {
        return mPieces.get(index).getUrl();
    }

    /**
     * Shares the lock with onPieceLoaded, which checks isRecycled before drawing.
     */
    public synchronized void recycle() {
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }

    /**
     * A line geometry model (used as separators of collage images)
     */
    private class Line {
        final PointF start;
        final PointF end;

        private Line(PointF start, PointF end) {
            this.start = start;
            this.end = end;
        }
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        mOnCompleteListener = onCompleteListener;
    }

    /**
     * Implemented by CollageLoader to cache the finished bitmap.
     */
    interface OnCompleteListener {
        void onCollageComplete(Bitmap bitmap);
    }
}
