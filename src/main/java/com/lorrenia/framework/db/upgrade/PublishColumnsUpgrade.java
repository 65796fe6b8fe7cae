/*
 * Schema step 2 to 3: adds PUBLISH_DES and PUBLISH_TYPE text columns to MY_RECORDINGS, in one
 * transaction; the step from version 15 later rewrites PUBLISH_TYPE.
 */
package com.lorrenia.framework.db.upgrade;

import org.greenrobot.greendao.database.Database;

class PublishColumnsUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(Database db) {
        db.beginTransaction();
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"PUBLISH_DES\" TEXT;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"PUBLISH_TYPE\" TEXT;");
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
