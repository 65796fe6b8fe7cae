/*
 * Keeps per-day counters in the StatItem provider table and sums them over a window of days. Each
 * count method looks up today's row for its type (1 for a mid alone, 2 for mid, pid and sid, 3 and
 * 4 for the ids of an AdvData), then either raises num by one or inserts a new row with num 1. The
 * sum methods group the rows in a period window by type and return a type-to-total map.
 * deleteExpired clears rows seven or more days old, with the same cutoff as AdvRecordStore.
 */
package com.prirara.module.sdk.d.d;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.prirara.module.kit.ModuleKit;
import com.prirara.module.sdk.d.AdvDbBase;
import com.prirara.module.sdk.d.ProviderContract;
import com.prirara.module.sdk.tools.TimeUtils;
import com.meldabex.adv.help.entity.AdvData;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告统计服务
 */

public class StatDao extends AdvDbBase {

    /**
     * Counts one event for mid under type 1 in today's period; pid and sid are not matched, and
     * StatItem.forMid leaves them at 0 in a new row.
     */
    public static void countByMid(Context context, int mid) {
        Cursor cursor = null;
        try {
            // The same selection and arguments are reused for the update below, so every row
            // matching mid, type and today's period is set to the first row's num plus one.
            String selection = "mid = ? and type = ? and period = ? ";
            String orderBy = "_id asc";
            String[] selectionArgs = {
                    String.valueOf(mid),
                    String.valueOf(1),
                    String.valueOf(TimeUtils.getDayStart(System.currentTimeMillis()))};

            // Any failure in the query, read, update or insert is caught below and ignored, so
            // that event simply goes uncounted.
            cursor = context.getContentResolver().query(ProviderContract.StatItem.CONTENT_URI,
                null, selection, selectionArgs, orderBy);

            // A null or empty cursor means there is no counter for today yet, so the else branch
            // inserts one with num 1; otherwise num is read by column name and written back one
            // higher, for example 3 becomes 4.
            if (cursor != null && cursor.moveToFirst()) {
                int num = cursor.getInt(cursor.getColumnIndex("num"));
                ContentValues values = new ContentValues();
                values.put("num", num + 1);
                context.getContentResolver().update(
                        ProviderContract.StatItem.CONTENT_URI, values, selection, selectionArgs);
            } else {
                ContentValues values = StatItem.forMid(mid).toContentValues();
                context.getContentResolver().insert(ProviderContract.StatItem.CONTENT_URI, values);
            }
        } catch (Throwable e){
           
        } finally {
            // Closes the cursor on the update path, the insert path and after a failure; it is
            // still null if the query threw.
            closeCursor(cursor);
        }
    }
    

    /**
     * Same read-then-update-or-insert as countByMid, but keyed on mid, pid and sid under type 2,
     * with StatItem.forIds building the first row.
     */
    public static void countByIds(Context context, int mid, int pid, int sid) {
        Cursor cursor = null;
        try {
            String selection = "mid = ? and pid = ? and sid = ? and type = ? and period = ? ";
            String orderBy = "_id asc";
            String[] selectionArgs = {String.valueOf(mid), String.valueOf(pid), String.valueOf(sid),
                    String.valueOf(2),
                    String.valueOf(TimeUtils.getDayStart(System.currentTimeMillis()))};

            cursor = context.getContentResolver().query(ProviderContract.StatItem.CONTENT_URI,
                    null, selection, selectionArgs, orderBy);

            if (cursor != null && cursor.moveToFirst()) {
                int num = cursor.getInt(cursor.getColumnIndex("num"));
                ContentValues values = new ContentValues();
                values.put("num", num + 1);
                context.getContentResolver().update(
                        ProviderContract.StatItem.CONTENT_URI, values, selection, selectionArgs);
            } else {
                ContentValues values = StatItem.forIds(mid, pid, sid).toContentValues();
                context.getContentResolver().insert(ProviderContract.StatItem.CONTENT_URI, values);
            }
        } catch (Throwable e){
           
        } finally {
            closeCursor(cursor);
        }
    }


    /**
     * Type 3 counter keyed on the ids of advData; a null advData throws inside the try and is
     * silently ignored.
     */
    public static void countByAdv(Context context, AdvData advData) {
        Cursor cursor = null;
        try {
            String selection = "mid = ? and pid = ? and sid = ? and type = ? and period = ? ";
            String orderBy = "_id asc";
            String[] selectionArgs = {String.valueOf(advData.mid), String.valueOf(advData.pid), String.valueOf(advData.sid),
                    String.valueOf(3),
                    String.valueOf(TimeUtils.getDayStart(System.currentTimeMillis()))};

            cursor = context.getContentResolver().query(ProviderContract.StatItem.CONTENT_URI,
                    null, selection, selectionArgs, orderBy);

            if (cursor != null && cursor.moveToFirst()) {
                int num = cursor.getInt(cursor.getColumnIndex("num"));
                ContentValues values = new ContentValues();
                values.put("num", num + 1);

                context.getContentResolver().update(
                        ProviderContract.StatItem.CONTENT_URI, values, selection, selectionArgs);
            } else {
                ContentValues values = StatItem.fromAdvData(advData).toContentValues();
                context.getContentResolver().insert(ProviderContract.StatItem.CONTENT_URI, values);
            }
        } catch (Throwable e){
           
        } finally {
            closeCursor(cursor);
        }
    }
    
    
    /**
     * Type 4 twin of countByAdv that differs only in the type value and in StatItem.fromAdvClick
     * building the first row.
     */
    public static void countByAdvClick(Context context, AdvData advData) {
    	Cursor cursor = null;
        try {
            String selection = "mid = ? and pid = ? and sid = ? and type = ? and period = ? ";
            String orderBy = "_id asc";
            String[] selectionArgs = {String.valueOf(advData.mid), String.valueOf(advData.pid), String.valueOf(advData.sid),
                    String.valueOf(4),
                    String.valueOf(TimeUtils.getDayStart(System.currentTimeMillis()))};

            cursor = context.getContentResolver().query(ProviderContract.StatItem.CONTENT_URI,
                    null, selection, selectionArgs, orderBy);

            if (cursor != null && cursor.moveToFirst()) {
                int num = cursor.getInt(cursor.getColumnIndex("num"));
                ContentValues values = new ContentValues();
                values.put("num", num + 1);

                context.getContentResolver().update(
                        ProviderContract.StatItem.CONTENT_URI, values, selection, selectionArgs);
            } else {
                ContentValues values = StatItem.fromAdvClick(advData).toContentValues();
                context.getContentResolver().insert(ProviderContract.StatItem.CONTENT_URI, values);
            }
        } catch (Throwable e){
           
        } finally {
            closeCursor(cursor);
        }
    }
    
    
	/**
	 * Returns the total num per type over T - days * DAY < period < T + DAY, where T is today's
	 * period; the map is empty when nothing matches or the query fails, and is never null.
	 */
	public static Map<Integer, Integer> sumByDays(Context context, int days) {
		Cursor cursor = null;
		Map<Integer, Integer> data = new HashMap<Integer, Integer>();
		
		try {
			long timestamp = TimeUtils.getDayStart(System.currentTimeMillis());
			// The selection closes one parenthesis and opens another, so when it is wrapped as
			// WHERE (selection) the SQL reads WHERE (period > ? and period < ?) group by (type),
			// giving one row per type.
			String selection = "period > ? and period <  ? ) group by (type";
			String orderBy = "_id asc";
			// Column 0 is type and column 1 its grouped sum, which matches the getInt indexes read
			// below.
			String[] columns = {"type", "sum(num)"};
			// With T = getDayStart(now) and days = 7, the exclusive bounds are T - 604800000 and T
			// + 86400000. days * ModuleKit.DAY is computed as a long, so a large days value does not
			// overflow int.
			String[] selectionArgs = {String.valueOf(timestamp - days * ModuleKit.DAY), 
			        String.valueOf(timestamp + ModuleKit.DAY)};
			
			cursor = context.getContentResolver().query(ProviderContract.StatItem.CONTENT_URI,
					columns, selection, selectionArgs, orderBy);
			
			// GROUP BY yields one row per type, so a put never overwrites an earlier entry within
			// one call.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					int type = cursor.getInt(0);
					int sum = cursor.getInt(1);
					data.put(type, sum);
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
		    
		} finally {
			closeCursor(cursor);
		}
		
		return data;
	}
	

	/**
	 * Same window and grouping as sumByDays, limited to rows with this mid; mid comes first in the
	 * arguments because it fills the first placeholder.
	 */
	public static Map<Integer, Integer> sumMidByDays(Context context, int mid, int days) {
		Cursor cursor = null;
		Map<Integer, Integer> data = new HashMap<Integer, Integer>();
		
		try {
			long timestamp = TimeUtils.getDayStart(System.currentTimeMillis());
			String selection = "mid = ? and period > ? and period < ? ) group by (type";
			String orderBy = "_id asc";
			String[] columns = {"type", "sum(num)"};
			String[] selectionArgs = {String.valueOf(mid), String.valueOf(timestamp - days * ModuleKit.DAY),
					String.valueOf(timestamp + ModuleKit.DAY)};
					
			cursor = context.getContentResolver().query(ProviderContract.StatItem.CONTENT_URI,
					columns, selection, selectionArgs, orderBy);
			
			if (cursor != null && cursor.moveToFirst()) {
				do {
					int type = cursor.getInt(0);
					int sum = cursor.getInt(1);
					data.put(type, sum);
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
		    
		} finally {
			closeCursor(cursor);
		}
		
		return data;
	}
	
    
	/**
	 * Like sumMidByDays but filtered on sid, so rows of every mid and pid sharing this sid are
	 * added together.
	 */
	public static Map<Integer, Integer> sumSidByDays(Context context, int sid, int days) {
		Cursor cursor = null;
		Map<Integer, Integer> data = new HashMap<Integer, Integer>();
		
		try {
		    long timestamp = TimeUtils.getDayStart(System.currentTimeMillis());
			String selection = "sid = ? and period > ? and period < ? ) group by (type";
			String orderBy = "_id asc";
			String[] columns = {"type", "sum(num)"};
			String[] selectionArgs = {String.valueOf(sid), String.valueOf(timestamp - days * ModuleKit.DAY),
					String.valueOf(timestamp + ModuleKit.DAY)};
					
			cursor = context.getContentResolver().query(ProviderContract.StatItem.CONTENT_URI,
					columns, selection, selectionArgs, orderBy);
			
			if (cursor != null && cursor.moveToFirst()) {
				do {
					int type = cursor.getInt(0);
					int sum = cursor.getInt(1);
					data.put(type, sum);
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
		} finally {
			closeCursor(cursor);
		}
		
		return data;
	}
    
	
	/**
	 * Narrowest sum: only rows matching all three ids count, so type 1 rows, stored with pid and
	 * sid 0, are included only when 0 is passed for both.
	 */
	public static Map<Integer, Integer> sumIdsByDays(Context context,
	        int mid, int pid, int sid, int days) {
		Cursor cursor = null;
		Map<Integer, Integer> data = new HashMap<Integer, Integer>();
		
		try {
			long timestamp = TimeUtils.getDayStart(System.currentTimeMillis());
			String selection = "mid = ? and pid = ? and sid = ? and period > ? and period < ? ) group by (type";
			String orderBy = "_id asc";
			String[] columns = {"type", "sum(num)"};
			String[] selectionArgs = {String.valueOf(mid), String.valueOf(pid), String.valueOf(sid), 
									  String.valueOf(timestamp - days * ModuleKit.DAY),
									  String.valueOf(timestamp + ModuleKit.DAY)};
					
			cursor = context.getContentResolver().query(ProviderContract.StatItem.CONTENT_URI,
					columns, selection, selectionArgs, orderBy);
			
			if (cursor != null && cursor.moveToFirst()) {
				do {
					int type = cursor.getInt(0);
					int sum = cursor.getInt(1);
					data.put(type, sum);
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
		} finally {
			closeCursor(cursor);
		}
		
		return data;
	}
	

    /**
     * With days = 7 the sum window already excludes period T minus seven days, so nothing it reads
     * is removed here; a larger days value reaches back into rows this call deletes.
     */
    public static void deleteExpired(Context context) {
        try {
            long timestamp = TimeUtils.getDayStart(System.currentTimeMillis());
            String selection = "period <= ?";
            String[] selectionArgs = {String.valueOf(timestamp - 604800000L)};
            context.getContentResolver().delete(
                    ProviderContract.StatItem.CONTENT_URI, selection, selectionArgs);
        } catch (Throwable e) {
           
        }
    }
}
