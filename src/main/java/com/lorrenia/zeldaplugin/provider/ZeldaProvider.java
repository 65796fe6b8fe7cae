package com.lorrenia.zeldaplugin.provider;

import android.net.Uri;

/**
 * A module reached by uri: "app://module/path" and its parameters.
 */
public interface ZeldaProvider {

    Object invoke(Uri uri, Object... params);
}
