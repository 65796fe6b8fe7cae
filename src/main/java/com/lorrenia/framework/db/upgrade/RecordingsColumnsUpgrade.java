/*
 * Schema step 11 to 12: adds five integer columns to MY_RECORDINGS, among them VOICE_VOLUME,
 * MUSIC_VOLUME and DELAY_TIME, in one transaction. If any ALTER fails, the SQLException is logged
 * and all five are rolled back, and UpgradeHelper still moves on to the next step.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

// 我的录音表
class RecordingsColumnsUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(Database db) {
        try {
            db.beginTransaction();
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"USER_SENTENCES\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"VOICE_VOLUME\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"LYRIC_SENTENCES\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"MUSIC_VOLUME\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"DELAY_TIME\" INTEGER;");
            db.setTransactionSuccessful();
        } catch (SQLException tr) {
            Log.e("DBUpgradeHelper11", "onUpgrade", tr);
        } finally {
            db.endTransaction();
        }
    }
}
