/*
 * Schema step 17 to 18: adds an UPLOAD_INFO_IN_JSON text column to MY_RECORDINGS in a transaction
 * that is rolled back and logged, not rethrown, on SQLException.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class UploadInfoUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(Database db) {
        try {
            db.beginTransaction();
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"UPLOAD_INFO_IN_JSON\" TEXT;");
            db.setTransactionSuccessful();
        } catch (SQLException tr) {
            Log.e("DBUpgradeHelper17", "onUpgrade", tr);
        } finally {
            db.endTransaction();
        }
    }
}
