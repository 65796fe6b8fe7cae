package com.lorrenia.framework.db.upgrade;

import org.greenrobot.greendao.database.Database;

/**
 * One step of the database migration: it brings the schema from one version to the next.
 */
public abstract class UpgradeStep {

    public abstract void onUpgrade(Database db);
}
