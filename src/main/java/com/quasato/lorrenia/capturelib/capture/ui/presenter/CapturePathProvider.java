/*
 * Wraps the path that LastPhotoFinder finds for the application context in a Callable, so RxJava
 * can fetch it on a background scheduler. The String is cast unchecked to V, and callers subscribe
 * to it as a String.
 */
package com.quasato.lorrenia.capturelib.capture.ui.presenter;

import android.content.Context;

import com.quasato.lorrenia.capturelib.utils.LastPhotoFinder;
import com.lorrenia.framework.App;

import java.util.concurrent.Callable;

final class CapturePathProvider<V> implements Callable<V> {

    public static final CapturePathProvider INSTANCE = new CapturePathProvider();

    public String getCapturePath() {
        Context context = App.INSTANCE.getApplicationContext();
        return LastPhotoFinder.getLastPhotoPath(context);
    }

    @Override
    public V call() {
        return (V) getCapturePath();
    }

}
