package com.quasato.lorrenia.capturelib;

import com.quavarex.url.Route;

/**
 * A capture screen in the app's link table: the link path pattern and the activity it opens.
 */
public final class CaptureController extends Route {

    public CaptureController(String path, Class<?> target) {
        super(path, target);
    }
}
