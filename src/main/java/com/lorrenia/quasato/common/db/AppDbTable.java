package com.lorrenia.quasato.common.db;

/**
 * The app's DBFlow database "app", which holds the upload entries (SelfUploadEntity).
 */
public class AppDbTable {

    public static final String NAME = "app";

    public static final int VERSION = 1;
}
