/*
 * Inserts ad display records through the content resolver, checks whether a title was recorded
 * within the past week, and deletes older rows. Each method catches every Throwable, so a provider
 * failure ends in no change or a false result rather than an exception.
 */
package com.prirara.module.sdk.d.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.prirara.module.kit.ModuleKit;
import com.prirara.module.sdk.d.AdvDbBase;
import com.prirara.module.sdk.d.ProviderContract;
import com.prirara.module.sdk.tools.TimeUtils;
import com.meldabex.adv.help.entity.AdvData;

public class AdvRecordStore extends AdvDbBase {
    
    public static void deleteExpired(Context context) {
        try {
            long timestamp = TimeUtils.getDayStart(System.currentTimeMillis());
            String selection = "period <= ?";
            // 604800000 ms is seven days; with T as today's period, rows at or before T minus
            // seven days are deleted, which is exactly the range that isRecentlyShown's lower
            // bound leaves out.
            String[] selectionArgs = {String.valueOf(timestamp - 604800000L)};
            context.getContentResolver().delete(ProviderContract.AdvRecord.CONTENT_URI,
                        selection, selectionArgs);
        } catch (Throwable e) {
           
        }
    }
    

    public static void insert2(Context context, AdvData advData) {
        try {
            ContentValues cv = AdvRecord.fromAdvData(advData).toContentValues();
            context.getContentResolver().insert(ProviderContract.AdvRecord.CONTENT_URI, cv);
        } catch (Throwable e) {
           
        }
    }
    
   
    /**
     * 重复展示
     */

    public static boolean isRecentlyShown(Context context, String title) {
        Cursor cursor = null;
        try {
            long timestamp = TimeUtils.getDayStart(System.currentTimeMillis());
            String selection = "title = ? and period > ? and period < ?";
            // A row matches when T minus seven days < period < T plus one day, so today's records
            // count and a record from exactly seven days back does not.
            String[] selectionArgs = {title, String.valueOf(timestamp - 604800000L), String.valueOf(timestamp + ModuleKit.DAY)};
            String orderBy = "_id asc";
            cursor = context.getContentResolver().query(ProviderContract.AdvRecord.CONTENT_URI,
                null, selection, selectionArgs, orderBy);
            // Any matching row makes the result true; the sort order plays no part.
            return (cursor != null) && cursor.moveToFirst();
        } catch (Throwable e) {
           
        } finally {
            closeCursor(cursor);
        }
        return false;
    }
}
