/*
 * Base class for screen components that share a host Activity and a root View. A DelegateManager
 * calls their lifecycle hooks in bulk and uses handleMessage to pass messages between them.
 * Subclasses override the hooks. The base onPause, onResume and onDestroy keep the alive and
 * paused flags current, so overrides should call super.
 */
package com.lorrenia.livelib.presenter2;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;

public abstract class BaseDelegate {
    protected View view;
    /**
     * alive becomes true in the constructor and false in onDestroy; paused is switched by onPause
     * and onResume.
     */
    protected boolean alive = false, paused = false;
    protected Activity activity;

    public BaseDelegate(Activity act) {
        activity = act;
        alive = true;
    }

    public void setView(View v) {
        view = v;
    }

    /**
     * Looks up inside the view given to setView and returns null before setView or after
     * onDestroy.
     */
    public <T extends View> T findView(int id) {
        T v = null;
        if (view != null) {
            v = view.findViewById(id);
        }
        return v;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onStart() {

    }

    public void onStop() {

    }

    /**
     * Drops the view and activity references; afterward findView, getActivity and getContext
     * return null.
     */
    public void onDestroy() {
        alive = false;
        view = null;
        activity = null;
    }

    // src is null when the message was broadcast rather than sent by another delegate
    public void handleMessage(BaseDelegate src, Message msg) {

    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns the application context rather than the Activity, so it outlives the screen; null
     * once onDestroy has run.
     */
    public Context getContext() {
        Context ctx = null;
        if (activity != null) {
            ctx = activity.getApplicationContext();
        }
        return ctx;
    }
}
