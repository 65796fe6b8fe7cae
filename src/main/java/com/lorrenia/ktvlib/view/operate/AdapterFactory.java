/*
 * Supplies the lazy factory for the dialog's list adapter: when the lazy holder first asks for a
 * value, invoke builds a MultiVideoOperateAdapter on the captured activity, or yields null if no
 * activity was given.
 */
package com.lorrenia.ktvlib.view.operate;

import android.app.Activity;

import com.lorrenia.ktvlib.adapter.MultiVideoOperateAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lambda arity 0 matches Function0, so Kotlin's lazy can call it with no arguments.
 */
final class AdapterFactory extends Lambda<MultiVideoOperateAdapter> implements Function0<MultiVideoOperateAdapter> {
    final Activity activity;

    @Override
    public MultiVideoOperateAdapter invoke() {
        return createAdapter();
    }

    public final MultiVideoOperateAdapter createAdapter() {
        Activity currentActivity = this.activity;
        if (currentActivity != null) {
            return new MultiVideoOperateAdapter(currentActivity);
        }
        return null;
    }

    AdapterFactory(Activity activity) {
        super(0);
        this.activity = activity;
    }
}
