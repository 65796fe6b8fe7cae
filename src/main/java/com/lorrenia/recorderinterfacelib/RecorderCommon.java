package com.lorrenia.recorderinterfacelib;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.lorrenia.quasato.general.bean.SMMediaBean;

/**
 * Opens the recorder, a module of its own that the app loads, with the song or collab to sing.
 */
public final class RecorderCommon {
    public static final String EXTRA_MEDIA_BEAN = "recording_bean";
    private static final String TAG = "RecorderCommon";

    private RecorderCommon() {
    }

    /** False when no recorder module is installed to open. */
    public static boolean launchRecorder(Context context, SMMediaBean mediaBean) {
        Intent intent = new Intent();
        intent.setClassName(context, RecorderAnalytics.getRecorderActivityName());
        intent.putExtra(EXTRA_MEDIA_BEAN, (Parcelable) mediaBean);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.w(TAG, "no recorder module to open");
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
