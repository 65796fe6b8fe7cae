package com.prirara.module.sdk.d;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Keeps the SDK's records and stats (ProviderContract) in a database of its own. A query's
 * selection is wrapped in parentheses (SQLiteQueryBuilder), which StatDao's sums rely on.
 */
public class AdvContentProvider extends ContentProvider {

    private static final int ADV_RECORD = 1;
    private static final int STAT_ITEM = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ProviderContract.AUTHORITY, ProviderContract.AdvRecord.TABLE, ADV_RECORD);
        MATCHER.addURI(ProviderContract.AUTHORITY, ProviderContract.StatItem.TABLE, STAT_ITEM);
    }

    private DbHelper dbHelper;

    private static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "magic_adv.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + ProviderContract.AdvRecord.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " mid INTEGER, pid INTEGER, sid INTEGER, title TEXT, icon TEXT, url TEXT, period INTEGER)");
            db.execSQL("CREATE TABLE " + ProviderContract.StatItem.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " mid INTEGER, pid INTEGER, sid INTEGER, num INTEGER, type INTEGER, period INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case ADV_RECORD:
                return ProviderContract.AdvRecord.TABLE;
            case STAT_ITEM:
                return ProviderContract.StatItem.TABLE;
            default:
                throw new IllegalArgumentException("unknown uri " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(uri));
        return builder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }
}
