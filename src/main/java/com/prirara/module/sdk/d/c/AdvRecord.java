/*
 * Holds one ad display record, copied from AdvData and stamped with the current day's period, and
 * turns it into ContentValues for a provider insert.
 */
package com.prirara.module.sdk.d.c;

import android.content.ContentValues;

import com.prirara.module.sdk.tools.TimeUtils;
import com.meldabex.adv.help.entity.AdvData;

import java.io.Serializable;

/**
 * 广告展示记录
 */

public class AdvRecord implements Serializable {
	
	public int mid;
	public int pid;
	public int sid;
	
	public String title;
	public String icon;
	public String url;
	
	public long period;
	
	
	public static AdvRecord fromAdvData(AdvData advData) {
		AdvRecord ar = new AdvRecord();
		ar.mid = advData.mid;
		ar.pid = advData.pid;
		ar.sid = advData.sid;
		ar.title = advData.title;
		ar.icon = advData.icon;
		// The url column takes the AdvData creatives field, not a field named url.
		ar.url = advData.creatives;
		// Records made on the same day share this period value, which AdvRecordStore's seven-day
		// window compares against.
		ar.period = TimeUtils.getDayStart(System.currentTimeMillis());
		return ar;
	}
    
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
	    cv.put("mid", mid);
	    cv.put("pid", pid);
	    cv.put("sid", sid);
	    cv.put("title", title);
	    cv.put("url", url);
	    cv.put("icon", icon);
	    cv.put("period", period);
	    return cv;
	}
}
