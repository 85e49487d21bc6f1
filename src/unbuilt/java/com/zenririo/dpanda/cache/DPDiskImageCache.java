/*
 * Stores bitmaps on disk through a DPDiskCache, keyed by DPUtilCache.generateKeyFromUrl of the
 * caller's string, so put, get and contains with the same string reach the same entry. putBitmap
 * compresses the bitmap into the entry's single value stream and commits only if compression
 * reports success; otherwise it aborts the edit. getBitmap decodes that stream back, optionally
 * downsampling to a requested size after a bounds-only pass. Every cache operation returns early
 * (null, false or nothing) when the cache failed to open. One Options object is reused and mutated
 * by every getBitmap call.
 */
package com.zenririo.dpanda.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.zenririo.dpanda.util.DPLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DPDiskImageCache implements DPImageCache {

	private static final String TAG = "DPDiskImageCache";
	private static final int APP_VERSION = 1;
	/**
	 * VALUE_COUNT of 1 gives each entry one stream at index 0, which both newOutputStream(0) and
	 * getInputStream(0) use.
	 */
	private static final int VALUE_COUNT = 1;

	
	private DPDiskCache mDiskCache;
	/**
	 * These defaults are replaced by the constructor's arguments only when the cache opens
	 * successfully.
	 */
	private int mCompressQuality = 70;
	private CompressFormat mCompressFormat = CompressFormat.PNG;
	private Options mOptions;
	
	
	/**
	 * If opening the disk cache throws IOException, the error is only logged and the format,
	 * quality and decode options keep their defaults; the cache then stores and finds nothing.
	 */
	public DPDiskImageCache(Context context, String uniqueName, int maxCacheSize, 
            CompressFormat compressFormat,  int quality){
		
		try {
			
			File diskCacheDir = DPUtilCache.getDiskCacheDir(context, uniqueName);
			mDiskCache = DPDiskCache.open(diskCacheDir, APP_VERSION, VALUE_COUNT, maxCacheSize);
			mCompressFormat = compressFormat;
			mCompressQuality = quality;
			mOptions = new BitmapFactory.Options();
			mOptions.inPurgeable = true;
			
		} catch (IOException e) {
			DPLog.et(TAG, e);
		}
	}
	
	/**
	 * Uses PNG, which is lossless, so the quality value of 70 has no effect with that format.
	 */
	public DPDiskImageCache(Context context, String uniqueName, int maxCacheSize){
		this(context, uniqueName, maxCacheSize, CompressFormat.PNG, 70);
	}
	
	
	/**
	 * Wraps value stream 0 in a 102400-byte buffer and returns the result of compress. The finally
	 * block closes the stream even if compress throws, so the caller can still commit or abort the
	 * editor.
	 */
	private boolean writeBitmapToFile(Bitmap bitamp, DPDiskCache.Editor editor) 
			throws IOException {
		
		OutputStream outputStream = null;
		
		try {
			
			outputStream = new BufferedOutputStream(editor.newOutputStream(0), 
					102400);
			return bitamp.compress(mCompressFormat, mCompressQuality, outputStream);
			
		} finally {
			
			if(outputStream != null)
				outputStream.close();
			
		}
	}

	
	@Override
	public void putBitmap(String data, Bitmap bitmap) {
		
		if(mDiskCache == null)
			return;
		
		String key = DPUtilCache.generateKeyFromUrl(data);
		
		DPDiskCache.Editor diskEditor = null;
		
		try {
			
			diskEditor = mDiskCache.edit(key);
			
			// A null editor means nothing is written and nothing is reported.
			if(diskEditor != null){
				
				boolean isFileWritten = writeBitmapToFile(bitmap, diskEditor);
				
				if(isFileWritten){
					
					mDiskCache.flush();
					diskEditor.commit();
					
				}else{
					
					diskEditor.abort();
					
				}
			}
			
		} catch (IOException e) {
			
			// An IOException aborts the edit so no half-written entry is committed; a failure
			// while aborting is only logged.
			if(diskEditor != null)
				
				try {
					
					diskEditor.abort();
					
				} catch (IOException e1) {
					DPLog.et(TAG, e1);
				}
		}		
	}

	@Override
	public Bitmap getBitmap(String data) {
		// Zero sizes skip downsampling, so the image decodes at stored size.
		return getBitmap(data, 0, 0);
	}

	@Override
	public Bitmap getBitmap(String data, int reqWidth, int reqHeight) {
		
		if(mDiskCache == null)
			return null;
		
		String key = DPUtilCache.generateKeyFromUrl(data);
		
		Bitmap bitmap = null;
		DPDiskCache.Snapshot snapshot = null;
		BufferedInputStream bis = null;
		
		try {

			snapshot = mDiskCache.get(key);
			
			if(snapshot != null){
				
				InputStream is = snapshot.getInputStream(0);
				
				if(is != null){
					
					// Downsampling runs only when both requested dimensions are non-zero.
					if(reqWidth != 0 && reqHeight != 0){

						mOptions.inJustDecodeBounds = true;
						mOptions.inSampleSize = 1;
						// A second snapshot supplies the bounds pass because decoding bounds from
						// the first stream would consume it before the real decode.
						DPDiskCache.Snapshot boundsSnapshot = mDiskCache.get(key);
						if(boundsSnapshot != null){
							try {
								BitmapFactory.decodeStream(boundsSnapshot.getInputStream(0), null, mOptions);
							} finally {
								boundsSnapshot.close();
							}
						}
						mOptions.inSampleSize = calculateInSampleSize(mOptions, reqWidth, reqHeight);
						mOptions.inJustDecodeBounds = false;
						
					}
					
					bis = new BufferedInputStream(is);
					bitmap = BitmapFactory.decodeStream(bis, null, mOptions);
					
				}
				
			}
			
		} catch (IOException e) {
			DPLog.et(TAG, e);
		}catch (OutOfMemoryError e) {
			DPLog.et(TAG, e);
		}finally{
			
			if(snapshot != null)
				snapshot.close();
			
			if(bis != null)
				try {
					
					bis.close();
					
				} catch (IOException e) {
					DPLog.et(TAG, e);
				}
				
		}
		
		return bitmap;
	}

	@Override
	public boolean containsKey(String data) {
		
		if(mDiskCache == null)
			return false;
		
		boolean contained = false;
		DPDiskCache.Snapshot snapshot = null;
		String key = DPUtilCache.generateKeyFromUrl(data);
		
		try {
			
		     // An entry counts as present when get returns a snapshot; that snapshot is closed
		     // right away in finally.
		     snapshot = mDiskCache.get(key);
		     contained = snapshot != null;
		     
		} catch (IOException e) {
			DPLog.e(e);
		}finally{
			
			if(snapshot != null)
				snapshot.close();
		}
		
		return contained;
	}

	public void clear() {
		
		if(mDiskCache == null)
			return;
		
		try {
			
			mDiskCache.delete();
			
		} catch (IOException e) {
			DPLog.et(TAG, e);
		}
	}

	
	/**
	 * Picks the smaller of the rounded height and width ratios, so neither dimension drops below
	 * the request. For example, a 1600x1200 image with a 400x400 request gives heightRatio
	 * round(3.0)=3 and widthRatio round(4.0)=4, so the result is 3. An image already within the
	 * request in both dimensions gets 1, so it is never scaled up.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, 
			int reqWidth, int reqHeight) {
		
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {

	        final int heightRatio = Math.round((float) height / (float) reqHeight);
	        final int widthRatio = Math.round((float) width / (float) reqWidth);

	        inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
	        
	    }
	    
	    return inSampleSize;
	}
}
