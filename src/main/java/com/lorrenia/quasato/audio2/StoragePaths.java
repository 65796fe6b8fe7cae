/*
 * Builds storage paths for the app and deletes or inspects the files in them. The path getters
 * choose between an SDK folder on external storage and the internal files directory by comparing
 * BUILD_TYPE with release; with the value debug set here, they take the internal branch. When
 * external storage is not mounted, getExternalDir and getDcimDir fall back to getAppCacheDir.
 * These getters only build path strings and never create the directories.
 */
package com.lorrenia.quasato.audio2;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 路径和磁盘管理接口
 */
public class StoragePaths {

    private static final String BUILD_TYPE = "debug";

    /**
     * 根目录
     */
    public static String getRootDir(Context context) {
        if (BUILD_TYPE.equals("release")) {
            return getSdkDir(context);
        } else {
            return context.getFilesDir().getAbsolutePath();
        }
    }

    /**
     * 外部存储路径
     */
    public static String getExternalDir(Context context) {
    	String path = null;
    	if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
    		path = Environment.getExternalStorageDirectory().getPath();
    	}else{
    		// Passing false selects the internal cache, so this fallback never touches external
    		// storage.
    		path = getAppCacheDir(context, false).getAbsolutePath();
    	}
        
        return path;
    }

    public static String getDcimDir(Context context) {
        String dcim_dir = null;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            dcim_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        }else{
        	dcim_dir = getAppCacheDir(context, false).getAbsolutePath();
        }
        return dcim_dir;
    }
    

    /**
     * sdk跟目旅
     */
    public static String getSdkDir(Context context) {
        return getExternalDir(context.getApplicationContext()) + File.separator + "sm-sdk";
    }

    /**
     * Unlike the other subfolders, the release branch returns the SDK folder itself, with no
     * record subfolder.
     */
    public static String getRecordDir(Context context) {
        if (BUILD_TYPE.equals("release")) {
            return getSdkDir(context);
        } else {
            return context.getFilesDir().getAbsolutePath() + File.separator + "record";
        }
    }

    public static String getDistortionDir(Context context) {
        if (BUILD_TYPE.equals("release")) {
            return getSdkDir(context) + File.separator + "distortion";
        } else {
            return context.getFilesDir().getAbsolutePath() + File.separator + "distortion";
        }
    }

    public static String getDownloadDir(Context context) {
        if (BUILD_TYPE.equals("release")) {
            return getSdkDir(context) + File.separator + "download";
        } else {
            return context.getFilesDir().getAbsolutePath() + File.separator + "download";
        }
    }
    
    /**
     * 删除列表中的文件
     * 
     * @param deleteFiles
     */
    public static void deleteFiles(ArrayList<File> deleteFiles) {

        // Null or empty lists are ignored. Each entry is deleted recursively, and individual
        // failures are not reported.
        if (deleteFiles != null && deleteFiles.size() > 0) {
            Iterator<File> iterator = deleteFiles.iterator();
            while (iterator.hasNext()) {
                File file = iterator.next();
                deleteRecursively(file);
            }
        }
    }
    
    private static File getSdCardCacheDir(Context context){
		File dir = context.getExternalCacheDir();
		// A null from getExternalCacheDir is returned unchanged. A missing directory is created,
		// and a failed mkdirs also yields null, so the caller falls back to the next option.
		if(null != dir && !dir.exists()){
			if(!dir.mkdirs()){
				Log.d(StoragePaths.class.getName(), "could not create SDCard cache");
				dir = null;
			}
		}
		return dir;
	}
	
	public static File getAppCacheDir(Context context, boolean prefExternal){
		File appCacheDir = null;
		// The external cache is tried only when requested and storage is mounted; otherwise, or if
		// that yields null, the internal cache is used.
		if(prefExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			appCacheDir = getSdCardCacheDir(context);
		}
		if(null == appCacheDir){
			appCacheDir = context.getCacheDir();
		}
		if(null == appCacheDir){
			// Last resort when getCacheDir returns null: a path built from the package name, which
			// is neither created nor checked here.
			String appCacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
			Log.d(StoragePaths.class.getName(), "Can't define system cache directory! use " + appCacheDirPath);
			appCacheDir = new File(appCacheDirPath);
		}
		return appCacheDir;
	}

    /**
     * Returns milliseconds for the last track whose MIME type contains audio. A null or empty path
     * gives -1, but any other failure, or no audio track, gives 0, because -1 / 1000 truncates to
     * 0.
     */
    public static long getAudioDuration(String path) {
        long ret = -1;
        if (TextUtils.isEmpty(path))
            return ret;
        MediaExtractor media = new MediaExtractor();
        try {
            media.setDataSource(path);
            int count = media.getTrackCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    MediaFormat format = media.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);

                    if (!TextUtils.isEmpty(mime) && mime.contains("audio")) {
                        media.selectTrack(i);
                        // KEY_DURATION is in microseconds, so 3500000 becomes 3500 on return. The
                        // loop does not stop here, so a later audio track overwrites this value.
                        ret = format.getLong(MediaFormat.KEY_DURATION);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release runs on every path, including after an exception.
            media.release();
        }
        return ret / 1000;
    }
 
    
    /**
     * Returns true for a path that does not exist and for a special file that is neither a file
     * nor a directory; null gives false. Results are combined with &=, so deletion continues past
     * a failed entry, and the result is false if any delete failed.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        Log.d("dele file,", "" + fileOrDirectory);
        if (fileOrDirectory == null) {
            return false;
        }
        boolean isDeletedAll = true;
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                isDeletedAll &= fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                // Children are deleted first because File.delete does not remove a non-empty
                // directory. If listFiles returns null, the directory delete below is still
                // attempted.
                File[] files = fileOrDirectory.listFiles();
                if (files != null) {
                    isDeletedAll &= recursiveDelete(files);
                }
                isDeletedAll &= fileOrDirectory.delete();
            } else {
                Log.d("a special file:", "" + fileOrDirectory);
            }
        } else {
            Log.d("notfound file delete:", "" + fileOrDirectory);
        }
        return isDeletedAll;
    }

    /**
     * Calls back into deleteRecursively for each entry, so recursion depth follows directory
     * nesting depth.
     */
    private static boolean recursiveDelete(File[] files) {
        boolean allDeleted = true;
        int count = files.length;

        for (int index = 0; index < count; ++index) {
            File file = files[index];
            allDeleted &= deleteRecursively(file);
        }

        return allDeleted;
    }

}
