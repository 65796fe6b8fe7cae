/*
 * Stand-in for DBFlow (not served by any registry): a change to a database, run when it is opened
 * at a newer version than the one it was stored with.
 */
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {
    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
