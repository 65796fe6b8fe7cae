/*
 * Builds one daily counter row for the stats table. Each factory sets the ids it has, starts num
 * at 1, stamps today's period and fixes the type, 1 to 4, that StatDao matches on. toContentValues
 * maps every field to the column of the same name.
 */
package com.prirara.module.sdk.d.d;

import android.content.ContentValues;

import com.prirara.module.sdk.tools.TimeUtils;
import com.meldabex.adv.help.entity.AdvData;

import java.io.Serializable;

/**
 * 统计项
 */

public class StatItem implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    public int mid;
    public int pid;
    public int sid;
    
    /**
     * num starts at 1 in every factory because a row is only inserted for the first counted event
     * of its day; later events raise it in StatDao.
     */
    public int num;
    public int type;
    
    public long period;

	/**
	 * Only mid is set, so pid and sid stay 0 in the stored row and sumIdsByDays finds it only when
	 * pid and sid are both 0.
	 */
	public static StatItem forMid(int mid) {
		StatItem item = new StatItem();
		item.mid = mid;
		item.num = 1;
		item.type = 1;
		item.period = TimeUtils.getDayStart(System.currentTimeMillis());
		return item;
	}
	
    public static StatItem forIds(int mid, int pid, int sid) {
        StatItem item = new StatItem();
        item.mid = mid;
        item.pid = pid;
        item.sid = sid;
        item.num = 1;
        item.type = 2;
        item.period = TimeUtils.getDayStart(System.currentTimeMillis());
        return item;
    }
    
    public static StatItem fromAdvData(AdvData advData) {
        StatItem item = new StatItem();
        item.mid = advData.mid;
        item.pid = advData.pid;
        item.sid = advData.sid;
        item.num = 1;
        item.type = 3;
        item.period = TimeUtils.getDayStart(System.currentTimeMillis());
        return item;
    } 
    
    /**
     * Same fields as fromAdvData; only type 4 tells the two kinds of row apart in StatDao's
     * queries.
     */
    public static StatItem fromAdvClick(AdvData advData) {
    	StatItem item = new StatItem();
        item.mid = advData.mid;
        item.pid = advData.pid;
        item.sid = advData.sid;
        item.num = 1;
        item.type = 4;
        item.period = TimeUtils.getDayStart(System.currentTimeMillis());
        return item;
    }
    
    public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("mid", mid);
		cv.put("pid", pid);
		cv.put("sid", sid);
		cv.put("num", num);
		cv.put("type", type);
		cv.put("period", period);
	    return cv;
	}

	@Override
	public String toString() {
		return "ConfigItem:[mid = " + mid + ", pid = " + pid + ", sid = " + sid + 
				", num = " + num + ", type = " + type + ", period = " + period + "]";
	}
	
}
