/*
 * Looks up the most recently modified image in the DCIM/Camera folder of external storage through
 * the MediaStore content provider. getLastPhotoInfo runs the query and returns the image's
 * modification time and file path, and getLastPhotoPath keeps only the path.
 */
package com.quasato.lorrenia.capturelib.utils

import android.content.Context
import android.database.Cursor
import android.os.Environment
import android.provider.MediaStore
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.extensions.orFalse
import java.util.Locale

/**
 * @Title: LastPhotoFinder 类
 */
object LastPhotoFinder {

    @JvmStatic
    fun getLastPhotoPath(context: Context): String? = getLastPhotoInfo(context)?.second

    /**
     * Get last photo path
     */
    @JvmStatic
    fun getLastPhotoInfo(context: Context): Pair<Long, String>?{
        var cursor: Cursor? = null
        var result: Pair<Long, String>? = null
        try {
            val PATH_CAMERA = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera"
            // bucketIdOf lowercases the path and turns its hashCode into a decimal string, and the
            // selection keeps only rows whose BUCKET_ID equals it.
            val cameraImageBucketId = PATH_CAMERA.bucketIdOf()
            val sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC"
            val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED)
            val selection = MediaStore.Images.Media.BUCKET_ID + " = ?"
            val selectionArgs = arrayOf(cameraImageBucketId)
            cursor = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder)
            // Rows are sorted newest first, so the first row is the latest image; with no rows,
            // result stays null.
            if (cursor?.moveToFirst() == true) {
                result = Pair(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)), cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)))
            }
        } catch (e: Exception) {
            LogUtils2.logException("Get last photo error",e)
            // Any error is logged and gives null, and the finally block still closes the cursor.
            return null
        } finally {
            if (!cursor?.isClosed.orFalse()) {
                cursor?.close()
            }
        }
        return result
    }

    @JvmStatic
    private fun String.bucketIdOf(): String = this.lowercase(Locale.ROOT).hashCode().toString()
}
