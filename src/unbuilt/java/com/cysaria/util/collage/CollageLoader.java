/*
 * Supplies collage bitmaps by id, first from a twelve-entry memory cache, then from JPEG files in
 * the external cache directory, otherwise by downloading the pieces. request does its cache
 * lookups on a single-thread operations executor. On a miss it registers a CollageConstruction and
 * queues one init task plus one download task per piece. The scheduler keeps at most three tasks
 * on the pool, starts init tasks first and holds each download until its construction reports
 * isInit. Each finished task frees its slot and schedules more work, and completion writes the
 * result to disk and memory.
 */
package com.cysaria.util.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.api.model.Image;
import com.cysaria.ui.view.CollageView;
import com.cysaria.util.LogTags;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CollageLoader {
    private static final String TAG = LogTags.COLLAGES;

    /**
     * Maximum number of bitmaps kept in memory; eviction removes the id inserted earliest.
     */
    private static final int CACHE_SIZE = 12;
    /**
     * Also the cap on mActiveTasksCount, so queued tasks wait in the loader's queues rather than
     * inside the executor.
     */
    private static final int THREADS_COUNT = 3;
    /**
     * 86,400,000 ms; removeOldImages deletes files last modified longer ago than this.
     */
    private static final long FILE_LIFETIME = 24 * 60 * 60 * 1000; // 1 day

    private static CollageLoader mInstance;
    /**
     * Guards mActiveTasksCount and the moving of tasks from the queues into mExecutor.
     */
    private static final Object activeLock = new Object();

    /**
     * Tasks handed to mExecutor that have not yet finished; only changed while holding activeLock.
     */
    private volatile int mActiveTasksCount;
    private ExecutorService mExecutor = Executors.newFixedThreadPool(THREADS_COUNT);
    /**
     * Runs cache cleanup, request and cancel one at a time, in submission order.
     */
    private ExecutorService mLoaderOperationsExecutor = Executors.newSingleThreadExecutor();
    private ConcurrentLinkedQueue<InitCollageRunnable> mInitTasks = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<DownloadRunnable> mDownloadTasks = new ConcurrentLinkedQueue<>();

    /**
     * Guarded by this object's lock, which saveInMemoryCache and request both take;
     * mMemoryCacheHistory keeps ids in insertion order for eviction.
     */
    private Map<String, Bitmap> mMemoryCache = new HashMap<>();
    private LinkedList<String> mMemoryCacheHistory = new LinkedList<>();

    private final File mCacheDir;
    private final OkHttpClient mClient;
    private final Handler mHandler;

    /**
     * Collages still being built, keyed by id; an entry leaves on completion or cancel.
     */
    private Map<String, CollageConstruction> mConstructions = new ConcurrentHashMap<>();

    private CollageLoader(Context context, Handler handler) {
        mClient = new OkHttpClient();
        mHandler = handler;
        File cacheDir = new File(context.getExternalCacheDir(), "images");
        // mkdirs returns false when the directory already exists, so isDirectory tells that case
        // from a failure. A null directory turns off the disk cache everywhere.
        if (!cacheDir.mkdirs() && !cacheDir.isDirectory()) {
            cacheDir = null;
        }
        mCacheDir = cacheDir;
        removeOldImages();
    }

    /**
     * Only the first call's context and handler are used; later calls return the same instance
     * whatever they pass.
     */
    public static CollageLoader getInstance(Context context, Handler handler) {
        if (mInstance == null) {
            synchronized (CollageLoader.class) {
                if (mInstance == null) {
                    mInstance = new CollageLoader(context, handler);
                }
            }
        }
        return mInstance;
    }

    public void clear() {
        if (mCacheDir == null) {
            return;
        }

        File[] cacheFiles = mCacheDir.listFiles();

        if (cacheFiles != null) {
            for (File f : cacheFiles) {
                boolean deleted = f.delete();
                DPLog.v("Deleted cache image [%s]: %s", f.getName(), deleted);
            }
        }
    }

    /**
     * Returns null when there is no cache directory, and callers then skip the disk cache.
     */
    private File getCacheFile(String id) {
        return mCacheDir == null ? null : new File(mCacheDir, String.format("%s.jpg", id));
    }

    private void removeOldImages() {
        mLoaderOperationsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Remove old images
                if (mCacheDir != null && mCacheDir.exists()) {
                    File[] files = mCacheDir.listFiles();

                    if (files != null) {
                        long now = System.currentTimeMillis();

                        for (File f : files) {
                            if (now - f.lastModified() > FILE_LIFETIME) {
                                f.delete();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Example: with 12 entries, adding a 13th evicts and recycles the bitmap of the earliest
     * inserted id. Recycle failures are swallowed so eviction always proceeds.
     */
    private synchronized void saveInMemoryCache(String id, Bitmap bm) {
        while (mMemoryCache.size() >= CACHE_SIZE) {
            String key = mMemoryCacheHistory.pollFirst();
            Bitmap bitmap = mMemoryCache.get(key);
            mMemoryCache.remove(key);
            try {
                bitmap.recycle();
            } catch (Exception ignored) {
            }
        }

        mMemoryCache.put(id, bm);
        mMemoryCacheHistory.add(id);
    }

    /**
     * Runs the listener on the handler's thread after 50 ms instead of on the operations thread.
     */
    private void sendSuccessEvent(final Bitmap bm, final ProgressListener listener) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onUpdate(bm);
            }
        }, 50);
    }

    public void addInitTask(String id, InitCollageRunnable task) {
        DPLog.it(TAG, "New primary task for [%s]", id);

        mInitTasks.add(task);

        scheduleNextIfNeeded();
    }

    public void addDownloadTask(String id, DownloadRunnable task) {
        DPLog.it(TAG, "New secondary task for [%s]", id);

        mDownloadTasks.add(task);

        scheduleNextIfNeeded();
    }

    /**
     * Called after each enqueue; scheduleNext repeats the capacity check, so the call is harmless
     * when the pool is full.
     */
    private void scheduleNextIfNeeded() {
        DPLog.vt(TAG, "Now tasks: %s", mActiveTasksCount);

        synchronized (activeLock) {
            if (mActiveTasksCount < THREADS_COUNT) {
                scheduleNext();
            }
        }
    }

    private void scheduleNext() {
        synchronized (activeLock) {
            // Run all top priority tasks first
            while (mActiveTasksCount < THREADS_COUNT) {
                // Init tasks are started first and without conditions, because download tasks wait
                // for them.
                ScheduledRunnable task = mInitTasks.poll();

                if (task == null) {
                    break;
                }

                mExecutor.execute(task);
                mActiveTasksCount++;
            }

            // Skipped downloads stay queued: a task whose construction is missing or not yet
            // initialized waits for a later pass, such as the one run when its init task finishes.
            Iterator<DownloadRunnable> it = mDownloadTasks.iterator();

            // Then run other tasks as much as we can
            while (mActiveTasksCount < THREADS_COUNT && it.hasNext()) {
                ScheduledRunnable rl = it.next();
                CollageConstruction cc = mConstructions.get(rl.getId());

                DPLog.vt(TAG, "Construction [%s]: isNull=[%s], isInit=[%s]", rl.getId(), cc == null, cc != null && cc.isInit());

                if (cc != null && cc.isInit()) {
                    mExecutor.execute(rl);
                    it.remove();
                    mActiveTasksCount++;
                }
            }
        }

        DPLog.vt(TAG, "Active tasks after schedule: %s", mActiveTasksCount);
    }

    /**
     * Does nothing if the id was cancelled or completed before the task ran. A non-200 response or
     * an undecodable body leaves the piece undrawn, so the construction's loaded count does not
     * advance for it. The piece bitmap is recycled straight after onPieceLoaded has drawn it into
     * the collage.
     */
    private void downloadPiece(String id, int index) {
        CollageConstruction construction = mConstructions.get(id);

        if (construction != null) {
            try {
                URL url = new URL(construction.getPieceUrl(index));
                HttpURLConnection conn = mClient.open(url);

                conn.connect();

                DPLog.it(TAG, "Download [%s / %s] response code [%s]", index, id, conn.getResponseCode());

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPurgeable = true;
                    Bitmap pieceBitmap = BitmapFactory.decodeStream(conn.getInputStream(), null, options);

                    if (pieceBitmap != null) {
                        construction.onPieceLoaded(index, pieceBitmap);
                        pieceBitmap.recycle();
                    }
                }
            } catch (IOException e) {
                DPLog.e(e);
            }
        }
    }

    /**
     * Lookup order is memory, then disk, then a new build, and a file that fails to decode is
     * deleted before rebuilding. The view's measured size becomes the collage size, so it must
     * already be measured; it also receives progress as the ProgressListener.
     */
    public void request(final String id, final List<Image> images, final List<String> baseUrls, final CollageView view) {
        DPLog.it(TAG, "Requested image for id [%s]", id);

        mLoaderOperationsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap cached;
                synchronized (CollageLoader.this) {
                    cached = mMemoryCache.get(id);
                }
                if (cached != null) {
                    DPLog.vt(TAG, "Image for id [%s] found in memory cache", id);
                    sendSuccessEvent(cached, view);
                } else {
                    // Check file
                    File file = getCacheFile(id);

                    if (file != null && file.exists()) {
                        DPLog.vt(TAG, "Image [%s] found on disk cache", id);

                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inDensity = 1;

                        Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);

                        if (bm != null) {
                            // Puts the disk copy into memory so later requests skip decoding.
                            saveInMemoryCache(id, bm);
                            sendSuccessEvent(bm, view);

                            return;
                        }else {
                            file.delete();
                        }
                    }

                    DPLog.vt(TAG, "Image [%s] is not cached, downloading", id);

                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight();

                    CollageConstruction construction = new CollageConstruction(id, images, baseUrls, width, height, mHandler, view);
                    construction.setOnCompleteListener(new OnCollageComplete(id));
                    mConstructions.put(id, construction);

                    addInitTask(id, new InitCollageRunnable(id));

                    // One download task per piece, matching the min(4, size) used for mMaxPieces.
                    for (int i = 0; i < Math.min(4, images.size()); i++) {
                        addDownloadTask(id, new DownloadRunnable(id, i));
                    }
                }
            }
        });
    }

    /**
     * Only queued tasks are removed. A running download finishes, but onPieceLoaded then finds the
     * bitmap recycled and draws nothing. After completion the construction is already gone, so the
     * cached bitmap is not recycled here.
     */
    public void cancel(final String id) {
        DPLog.it(TAG, "Cancel image loading for id [%s]", id);

        mLoaderOperationsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DPLog.dt(TAG, "Cancel loading collage [%s]", id);
                cancelTasksById(id, mInitTasks);
                cancelTasksById(id, mDownloadTasks);
                CollageConstruction c = mConstructions.get(id);

                if (c != null) {
                    DPLog.dt(TAG, "Constructions: [%s]", mConstructions);
                    // Remove this construction and recycle memory
                    mConstructions.remove(id);
                    c.recycle();
                }
            }
        });
    }

    /**
     * ConcurrentLinkedQueue iterators allow remove during iteration and tolerate concurrent adds.
     */
    private void cancelTasksById(String id, ConcurrentLinkedQueue<? extends ScheduledRunnable> tasks) {
        for (Iterator<? extends ScheduledRunnable> iterator = tasks.iterator(); iterator.hasNext(); ) {
            ScheduledRunnable r = iterator.next();

            if (r.getId().equals(id)) {
                iterator.remove();
            }
        }
    }

    private abstract class ScheduledRunnable implements Runnable {
        protected final String mId;

        public ScheduledRunnable(String id) {
            mId = id;
        }

        /**
         * The finally block frees the slot even if doWork throws, then refills it from the queues.
         * activeLock is reentrant, so scheduleNext's own synchronized block nests here.
         */
        @Override
        public final void run() {
            try {
                doWork();
            } finally {
                synchronized (activeLock) {
                    mActiveTasksCount--;
                    scheduleNext();
                }
            }
        }

        public String getId() {
            return mId;
        }

        protected abstract void doWork();
    }

    private class DownloadRunnable extends ScheduledRunnable {
        private int mIndex;

        public DownloadRunnable(String id, int index) {
            super(id);
            mIndex = index;
        }

        protected void doWork() {
            DPLog.dt(TAG, "Start loading piece [%s / %s]", mIndex, mId);
            downloadPiece(mId, mIndex);
            DPLog.dt(TAG, "Piece [%s / %s] is ready", mIndex, mId);
        }
    }

    private class InitCollageRunnable extends ScheduledRunnable {
        public InitCollageRunnable(String id) {
            super(id);
        }

        @Override
        protected void doWork() {
            DPLog.dt(TAG, "Constructing collage [%s]", mId);
            // A missing construction means the id was cancelled before this task ran.
            CollageConstruction construction = mConstructions.get(mId);

            if (construction != null) {
                construction.initCollage();
            } else {
                DPLog.wt(TAG, "Cannot find construction [%s] among [%s]", mId, mConstructions.keySet().toString());
            }
        }
    }

    /**
     * Runs on the pool thread that drew the last piece. The bitmap is written to disk, kept in
     * memory and dropped from mConstructions, so the memory cache owns it from then on.
     */
    private class OnCollageComplete implements CollageConstruction.OnCompleteListener {

        private final String mId;

        private OnCollageComplete(String id) {
            mId = id;
        }

        @Override
        public void onCollageComplete(Bitmap bm) {
            File file = getCacheFile(mId);

            // No disk cache is available without a cache directory
            if (file != null) {
                try {
                    // Passing false truncates any earlier file for this id.
                    FileOutputStream os = new FileOutputStream(file, false);
                    try {
                        // Quality 100 is the top of the JPEG range 0 to 100.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    } finally {
                        os.close();
                    }
                } catch (IOException e) {
                    DPLog.et(TAG, e);
                }
            }

            saveInMemoryCache(mId, bm);
            mConstructions.remove(mId);
        }
    }
}
