/*
 * Schema step 1 to 2: adds LAST_USE_TIME to LOCAL_ACCOMPANIMENT_INFO, with no transaction or
 * catch, so a failure propagates.
 */
package com.lorrenia.framework.db.upgrade;

import org.greenrobot.greendao.database.Database;

class LocalAccompanimentTimeUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(Database db) {
        String sql = "ALTER  TABLE \"LOCAL_ACCOMPANIMENT_INFO\"  ADD  \"LAST_USE_TIME\" INTEGER;";
        db.execSQL(sql);
    }
}
