/*
 * A single routing hook that takes a URI plus arguments and returns any result.
 */
package com.lorrenia.framework.router2;

import android.net.Uri;

public interface UriHandler {
    Object route(Uri uri, Object... params);
}
