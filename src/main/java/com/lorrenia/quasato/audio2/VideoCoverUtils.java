/*
 * Saves camera frames as JPEG files and builds split-screen cover images for recorded videos.
 * savePhoto copies raw ARGB_8888 pixels into a bitmap, passes it through BitmapUtils.mirror and
 * writes it with saveBitmap; savePhotoAsync runs the same steps on TaskExecutor and reports
 * through PhotoCallback. saveVideoCover runs on its own thread. It takes the video's frame at time
 * zero through getVideoFrameWithRetry and getVideoFrame, has composeCover draw the middle halves
 * of that frame and the camera image side by side, and saves the result.
 */
package com.lorrenia.quasato.audio2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.lorrenia.framework.utils.BitmapUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.threading.TaskExecutor;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoCoverUtils {
    private static final String TAG = VideoCoverUtils.class.getSimpleName();
    
    /**
     * Callback interface
     */
    public interface PhotoCallback{
        /**
         * callback on success
         * 
         * @param path
         *            result
         */
        void onSuccess(String path);
 
        /**
         * callback on error
         * 
         * @param e
         *            exception
         */
        void onError(Exception e);
    }

    
    /**
     * @param buffer copy from camera renderer
     * @param width camera frame width
     * @param height camera frame height
     * @param photoPath saved photo path
     * @param callback callback to notify the result
     */
	public static void savePhotoAsync(final ByteBuffer buffer,final int width,final int height,
	        final String photoPath,final PhotoCallback callback) {
	    // The callback runs on the executor's thread, not the caller's. saveBitmap reports no
	    // failed write, so onSuccess is called whenever savePhoto returns without throwing.
	    TaskExecutor.execute(new Runnable() {
            
            @Override
            public void run() {
                try {
                    savePhoto(buffer, width, height, photoPath);
                    if (null != callback) {
                        callback.onSuccess(photoPath);
                    }
                } catch (Exception e) {
                    if (null != callback) {
                        callback.onError(e);
                    }
                }
                
            }
        });
	}
	
	/**
	 * @param buffer
	 *            copy from camera renderer
	 * @param width
	 *            camera frame width
	 * @param height
	 *            camera frame height
	 * @param photoPath
	 *            saved photo path
	 */
	public static void savePhoto(ByteBuffer buffer, int width, int height,
			String photoPath) {
	    Log.i(TAG, " photoPath: " + photoPath);
		// buffer must hold at least width * height * 4 bytes from its current position, or
		// copyPixelsFromBuffer throws; for 720 x 1280 that is 3686400 bytes.
		Bitmap bp_cameraMirror = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bp_cameraMirror.copyPixelsFromBuffer(buffer);
		bp_cameraMirror = BitmapUtils.mirror(bp_cameraMirror);
		saveBitmap(bp_cameraMirror, photoPath);
		// Recycled only after saveBitmap has finished writing it.
		BitmapUtils.recycle(bp_cameraMirror);
	}

	public static void saveVideoCover(final ByteBuffer buffer, final int width,
			final int height, final String videoPath,
			final String finalCoverPath) {
		// Runs on a new thread with no callback. Exceptions are only printed, so callers cannot
		// tell whether a cover was written.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					
					Bitmap bp_cameraMirror = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bp_cameraMirror.copyPixelsFromBuffer(buffer);
                    bp_cameraMirror = BitmapUtils.mirror(bp_cameraMirror);  
					// Frame at time 0, with up to three attempts.
					Bitmap bp_video = getVideoFrameWithRetry(videoPath,0, 3);
					// composeCover returns null if the video frame could not be read. saveBitmap
					// then logs and writes nothing.
					final Bitmap coverBitmap = composeCover(bp_video, bp_cameraMirror);
		             
					// The sources can be recycled before saving because composeCover has already
					// drawn them into a new bitmap.
					BitmapUtils.recycle(bp_cameraMirror);
					BitmapUtils.recycle(bp_video);
					saveBitmap(coverBitmap, finalCoverPath);
					
					BitmapUtils.recycle(coverBitmap);
					LogUtils2.info(TAG, TAG + " finalCoverPath:" + finalCoverPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Calls getVideoFrame until it returns a bitmap, sleeping 100 ms after each miss, including
	 * the last. Example: nTime 3 gives at most three reads and about 300 ms of sleep before
	 * returning null; nTime of 0 or less still gives one read.
	 */
	public static Bitmap getVideoFrameWithRetry(String videoPath, long timesUs, int nTime) throws IOException{
		Bitmap bitmap;
		do {
			bitmap = getVideoFrame(videoPath,timesUs);
			if(null != bitmap){
				return bitmap;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			nTime--;
		} while (nTime>0);
		return bitmap;
	}
	
	/**
	 * Tries four lookups in turn: the closest sync frame, the next sync frame, the closest frame,
	 * then any frame. It returns the first non-null result. Exceptions are logged and produce null
	 * rather than an IOException, and the retriever is released in finally, even on the early
	 * returns.
	 */
	public static Bitmap getVideoFrame(String videoPath,long timeUs) throws IOException{
		Bitmap bitmap = null;
		MediaMetadataRetriever mmr = null;
		try{
			mmr = new MediaMetadataRetriever();
			mmr.setDataSource(videoPath);
			bitmap = mmr.getFrameAtTime(timeUs,MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			
			if(null != bitmap){
				LogUtils2.debug(TAG, TAG + "getFrameAtTime()--->>OPTION_CLOSEST_SYNC");
				return bitmap;
			}
			bitmap = mmr.getFrameAtTime(timeUs,MediaMetadataRetriever.OPTION_NEXT_SYNC);
			if(null != bitmap){
				LogUtils2.debug(TAG, TAG + "getFrameAtTime()--->>OPTION_NEXT_SYNC");
				return bitmap;
			}
			bitmap = mmr.getFrameAtTime(timeUs,MediaMetadataRetriever.OPTION_CLOSEST);
			if(null != bitmap){
				LogUtils2.debug(TAG, TAG + "getFrameAtTime()--->>OPTION_CLOSEST");
				return bitmap;
			}
			bitmap = mmr.getFrameAtTime();
			if(null != bitmap){
				LogUtils2.debug(TAG, TAG + "getFrameAtTime()--->>any time");
				return bitmap;
			}
			LogUtils2.error(TAG, TAG + "getFrameAtTime()--->>failed");
		}catch(Exception e){
			LogUtils2.error(TAG, TAG + "getFrameAtTime()--->>Exception : " + e);
		}finally{
			if(null != mmr){
				mmr.release();
			}
		}
		return bitmap;
	}

	/**
	 * The output takes the camera bitmap's size. Example with a 720 x 1280 camera image and a
	 * 1080-wide video frame: video columns 270 to 810 are scaled into the left 360 columns and
	 * camera columns 180 to 540 into the right 360, each at full height.
	 */
	public static Bitmap composeCover(Bitmap bp_video, Bitmap bp_cameraMirror) {
		Bitmap cover = null;
		if (bp_video == null || bp_video.isRecycled() || 
				bp_cameraMirror == null || bp_cameraMirror.isRecycled()) {
			String errMsg = "argument is illegal!" +
					"-->>(leftBitmap == null):" + (bp_video == null) + 
					"\n(rightBitmap == null):" + (bp_cameraMirror == null);
			LogUtils2.error(TAG, errMsg);
			return null;
		}
		int width = bp_cameraMirror.getWidth();
		int height = bp_cameraMirror.getHeight();
		cover = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cover);
		Rect rect_videoSrc = new Rect((int) (bp_video.getWidth() * 0.25), 0,
				(int) (bp_video.getWidth() * 0.75), (int) (bp_video.getHeight()));
		Rect rect_videoDst = new Rect(0, 0, width / 2, height);
		Rect rect_cameraSrc = new Rect(
				(int) (bp_cameraMirror.getWidth() * 0.25), 0,
				(int) (bp_cameraMirror.getWidth() * 0.75),
				(int) (bp_cameraMirror.getHeight()));
		Rect rect_cameraDst = new Rect(width / 2, 0, width, height);
		canvas.drawBitmap(bp_video, rect_videoSrc, rect_videoDst, null);
		canvas.drawBitmap(bp_cameraMirror, rect_cameraSrc, rect_cameraDst, null);
		return cover;
	}


	/**
	 * Writes JPEG at quality 90, with up to three tries 100 ms apart; after the third failure it
	 * returns with no further report.
	 */
	public static void saveBitmap(Bitmap bp, String savePath) {
		if (null == bp || TextUtils.isEmpty(savePath)) {
			LogUtils2.errorUntagged(TAG + " saveBitmap with a null param.");
			return;
		}
		File f = new File(savePath);
		int nTime = 3;
		do {
			boolean isSaveSuccess = BitmapUtils.saveBitmap(bp,
					Bitmap.CompressFormat.JPEG, 90, f);
			// Logged at error level whether or not the save succeeded.
			LogUtils2.error(TAG, TAG + "saveBitmap()--->>isSaveSuccess = " + isSaveSuccess);
			if (isSaveSuccess) {
				return;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			nTime--;
		} while (nTime > 0);
	}
}
