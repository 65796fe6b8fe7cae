/*
 * Schema step 18 to 19, the last one UpgradeHelper runs: adds SM_ID to MY_RECORDINGS and drops
 * HASHTAG; both commit together or roll back together, with the error logged.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class SmIdUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(Database db) {
        try {
            db.beginTransaction();
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"SM_ID\" TEXT;");
            db.execSQL("DROP TABLE IF EXISTS \"HASHTAG\"");
            db.setTransactionSuccessful();
        } catch (SQLException tr) {
            Log.e("DBUpgradeHelper18","onUpgrade",tr);
        }finally {
            db.endTransaction();
        }
    }
}
