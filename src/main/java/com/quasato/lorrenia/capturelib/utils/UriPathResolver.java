package com.quasato.lorrenia.capturelib.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** The file path behind a picked item: a file URI, a media store content URI, or a plain path. */
public final class UriPathResolver {
    public static final UriPathResolver INSTANCE = new UriPathResolver();

    private UriPathResolver() {
    }

    /** The path, or null when a content URI names no file. */
    public String getPath(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (RuntimeException e) {
                return null;
            }
            return null;
        }
        return uri.getPath();
    }
}
