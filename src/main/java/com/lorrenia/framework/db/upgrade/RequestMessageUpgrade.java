/*
 * Schema step 10 to 11: creates the RequestMessageEntity table if it does not exist, in a
 * transaction that is rolled back and logged, not rethrown, on SQLException.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.lorrenia.quasato.RequestMessageEntityDao;

import org.greenrobot.greendao.database.Database;

// 新增 RequestMessageEntity
class RequestMessageUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(Database db) {
        try {
            db.beginTransaction();
            RequestMessageEntityDao.createTable(db, true);
            db.setTransactionSuccessful();
        } catch (SQLException tr) {
            Log.e("DBUpgradeHelper10", "onUpgrade", tr);
        } finally {
            db.endTransaction();
        }
    }
}
