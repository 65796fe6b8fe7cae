/*
 * Stand-in for DBFlow (not served by any registry): the storage types of SQLite columns.
 */
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER,
    REAL,
    TEXT,
    BLOB
}
