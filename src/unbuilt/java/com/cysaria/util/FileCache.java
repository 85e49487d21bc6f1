/*
 * Keeps small Java-serialized objects in files: the popular feed response, per-user chat
 * responses, and drafts of a post and of a photo report. Each public save, restore and clear
 * method picks a fixed file name and goes through saveObject, restoreObject or removeCacheFile.
 * Those helpers resolve the name against one lazily chosen, shared cache directory. Restored files
 * older than a day are deleted and read as null, so callers must treat null as nothing cached.
 * JPEG images are written to a public pictures folder instead, and clearUserData wipes every
 * cached file except the popular feed.
 */
package com.cysaria.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.api.model.request.NewPost;
import com.cysaria.api.model.request.PhotoReport;
import com.cysaria.api.response.ChatResponse;
import com.cysaria.api.response.PopularResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileCache {
    private static final String TAG = LogTags.CACHE;

    /**
     * 24 hours in milliseconds: 24 * 3600 * 1000 = 86,400,000, which fits in an int before
     * widening to long.
     */
    private static final long CACHE_FILE_LIFETIME = 24 * 3600 * 1000;

    /**
     * Chosen on first use by getCacheDir and reused for the rest of the process.
     */
    private static File mCacheDir;

    private static class FileNames {
        static final String POPULAR = "popular.dat";
        /**
         * Formatted with a user id, so user 42 maps to chat42.dat.
         */
        static final String CHAT_FORMAT = "chat%d.dat";
        static final String POST_DRAFT = "post_draft.dat";
        static final String PHOTO_REPORT_DRAFT = "photoreport_draft.dat";
    }

    public static PopularResponse restorePopularResponse(Context context) {
        return (PopularResponse)restoreObject(context, FileNames.POPULAR);
    }

    public static void savePopularResponse(Context context, PopularResponse response) {
        saveObject(context, FileNames.POPULAR, response);
    }

    public static NewPost restorePostDraft(Context context) {
        return (NewPost)restoreObject(context, FileNames.POST_DRAFT);
    }

    public static PhotoReport restorePhotoReportDraft(Context context) {
        return (PhotoReport)restoreObject(context, FileNames.PHOTO_REPORT_DRAFT);
    }

    /**
     * Deletes the file if it is present; a missing file is not an error, and the file's age is not
     * checked here.
     */
    private static void removeCacheFile(Context context, String fileName) {
        File draftFile = getCacheFile(context, fileName);
        if (draftFile.exists()) {
            draftFile.delete();
        }
    }

    public static void clearPostDraft(Context context) {
        removeCacheFile(context, FileNames.POST_DRAFT);
    }

    public static void clearPhotoReportDraft(Context context) {
        removeCacheFile(context, FileNames.PHOTO_REPORT_DRAFT);
    }

    /**
     * The chat file is keyed by the id of the user in the response, matching the id that callers
     * pass to restoreChat and clearChat.
     */
    public static void saveChat(Context context, ChatResponse response) {
        long userId = response.getUser().getId();
        String fileName = String.format(FileNames.CHAT_FORMAT, userId);
        saveObject(context, fileName, response);
    }

    public static void clearChat(Context context, long userId) {
        String fileName = String.format(FileNames.CHAT_FORMAT, userId);
        removeCacheFile(context, fileName);
    }

    public static ChatResponse restoreChat(Context context, long userId) {
        String fileName = String.format(FileNames.CHAT_FORMAT, userId);
        return (ChatResponse)restoreObject(context, fileName);
    }

    public static void savePostDraft(Context context, NewPost draft) {
        saveObject(context, FileNames.POST_DRAFT, draft);
    }

    public static void savePhotoReportDraft(Context context, PhotoReport draft) {
        saveObject(context, FileNames.PHOTO_REPORT_DRAFT, draft);
    }

    public static File saveBitmap(Bitmap bm, int quality) throws IOException {
        File tmp = createPostImageFile();
        DPLog.d("Temp file for image: [%s]", tmp.getAbsolutePath());
        FileOutputStream out = new FileOutputStream(tmp);
        // The quality argument goes straight to Bitmap.compress, which reads it in the range 0 to
        // 100.
        bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
        out.flush();
        out.close();
        return tmp;
    }

    public static File createPostImageFile() throws IOException {
        // The time stamp has minute resolution, so images made in the same minute share a prefix;
        // createTempFile below adds a generated suffix that keeps their names apart.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date());
        String imageFileName = "IMG_" + timeStamp;
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Drive2");
        // The mkdirs result is not checked; if the directory cannot be made, createTempFile throws
        // IOException to the caller.
        storageDir.mkdirs();
        File file = File.createTempFile(imageFileName, ".jpg", storageDir);
        DPLog.dt(LogTags.IMAGES, "Drive image file: %s", file.getAbsolutePath());
        return file;
    }

    /**
     * Both serialization helpers are static synchronized on FileCache.class, so a write and a read
     * never overlap. A null object writes nothing and leaves any older file in place; any failure
     * is logged and swallowed.
     */
    private static synchronized void saveObject(Context context, String fileName, Serializable object) {
        DPLog.it(TAG, "Serializing object [%s] to file [%s]", object, fileName);
        if (object != null) {
            try {
                FileOutputStream fos = new FileOutputStream(getCacheFile(context, fileName));
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(object);
                os.close();
                DPLog.dt(TAG, "Serializing ok", object, fileName);
            } catch (Exception e) {
                DPLog.wt(TAG, "Error while serializing response to file");
                DPLog.wt(TAG, e);
            }
        }
    }

    private static boolean isExpired(File file) {
        DPLog.dt(TAG, "Time delta: [%s]", System.currentTimeMillis() - file.lastModified());
        // Age is measured from the file's last modification, so each save restarts the 24-hour
        // window.
        return (System.currentTimeMillis() - file.lastModified()) > CACHE_FILE_LIFETIME;
    }

    private static synchronized Serializable restoreObject(Context context, String fileName) {
        DPLog.it(TAG, "Restoring response from file [%s]", fileName);
        File file = getCacheFile(context, fileName);
        Serializable result = null;
        if (!file.exists()) {
            DPLog.it(TAG, "Cache file [%s] not exists", fileName);
        } else {
            if (isExpired(file)) {
                DPLog.it(TAG, "Cache file [%s] expired", fileName);
                // An expired file is removed on read, so the next restore reports it as missing.
                file.delete();
            } else {
                ObjectInputStream objIn = null;
                try {
                    FileInputStream fis = new FileInputStream(file);
                    objIn = new ObjectInputStream(fis);
                    // A read or deserialization failure leaves result null, the same as a missing
                    // file.
                    result = (Serializable)objIn.readObject();
                } catch (Exception e) {
                    DPLog.wt(TAG, "Error while deserializing response to file");
                    DPLog.wt(TAG, e);
                } finally {
                    if (objIn != null) {
                        try {
                            objIn.close();
                        } catch (IOException e) {
                            DPLog.wt(TAG, "Error while closing file");
                            DPLog.wt(TAG, e);
                        }
                    }
                }
                DPLog.dt(TAG, "Restored: [%s]", result);
            }
        }
        return result;
    }

    private static File getCacheFile(Context context, String fileName) {
        return new File(getCacheDir(context), fileName);
    }

    private static File getCacheDir(Context context) {
        if (mCacheDir == null) {
            synchronized (FileCache.class) {
                if (mCacheDir == null) {
                    boolean isDebuggable = AppUtil.isDebuggable(context);
                    // Debuggable builds use the external cache directory when one is available
                    // (getExternalCacheDir returns null otherwise); all other builds use the
                    // internal cache.
                    if (isDebuggable && context.getExternalCacheDir() != null) {
                        mCacheDir = context.getExternalCacheDir();
                    } else {
                        mCacheDir = context.getCacheDir();
                    }
                }
            }
        }
        return mCacheDir;
    }

    public static void clearUserData(Context context) {
        File cacheDir = getCacheDir(context);
        File[] cacheFiles = cacheDir.listFiles();
        if (cacheFiles != null) {
            for (File f : cacheFiles) {
                // The name comparison ignores case, and only the popular feed file survives a user
                // data wipe; chats and both drafts are removed.
                if (!f.getName().equalsIgnoreCase(FileNames.POPULAR)) {
                    boolean deleted = f.delete();
                    DPLog.v("Deleted cache file [%s]: %s", f.getName(), deleted);
                }
            }
        }
    }

    public static boolean hasPhotoReportDraft(Context context) {
        File cacheFile = getCacheFile(context, FileNames.PHOTO_REPORT_DRAFT);
        // Checks existence only, not age, so this may return true while restorePhotoReportDraft
        // returns null for an expired draft.
        return cacheFile != null && cacheFile.exists();
    }
}
