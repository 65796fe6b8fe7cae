/*
 * Schema step 16 to 17: adds a COMPOSE_PARAMS_IN_JSON text column to MY_RECORDINGS; on
 * SQLException the transaction is rolled back and the error logged, not rethrown.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class ComposeParamsUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(Database db) {
        try {
            db.beginTransaction();
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"COMPOSE_PARAMS_IN_JSON\" TEXT;");
            db.setTransactionSuccessful();
        } catch (SQLException tr) {
            Log.e("DBUpgradeHelper16", "onUpgrade", tr);
        } finally {
            db.endTransaction();
        }
    }
}
