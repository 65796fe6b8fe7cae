package com.prirara.module.sdk.d;

import android.database.Cursor;
import android.os.Handler;

import com.prirara.module.kit.ModuleKit;
import com.prirara.module.sdk.thread.ThreadHelper;

/**
 * Base of the stores kept in the SDK's provider (ProviderContract): handler runs deferred writes
 * on the SDK's worker thread.
 */
public class AdvDbBase implements ModuleKit {

    protected static final Handler handler = new Handler(ThreadHelper.getLooper());

    protected static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
