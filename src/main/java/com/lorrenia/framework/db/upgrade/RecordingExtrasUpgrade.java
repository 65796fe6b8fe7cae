/*
 * Adds a single EXTRAS text column to MY_RECORDINGS in a transaction. If the column already exists
 * SQLite raises a SQLException, which is logged and rolled back rather than rethrown.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

public class RecordingExtrasUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db) {
        try {
            db.beginTransaction();
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"EXTRAS\" TEXT;");
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper6", "onUpgrade", e);
        } finally {
            db.endTransaction();
        }
    }
}
