/*
 * Schema step 12 to 13: creates the SongDataEntity table if it does not exist; an SQLException
 * rolls back and is logged, and UpgradeHelper still runs the later steps.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.lorrenia.quasato.SongDataEntityDao;

import org.greenrobot.greendao.database.Database;

// 新增 SongDataEntity
class SongDataUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(Database db) {
        try {
            db.beginTransaction();
            SongDataEntityDao.createTable(db, true);
            db.setTransactionSuccessful();
        } catch (SQLException tr) {
            Log.e("DBUpgradeHelper12", "onUpgrade", tr);
        } finally {
            db.endTransaction();
        }
    }
}
