/*
 * Routes party events between the gateway layer and the UI. The sendMessage overloads wrap what,
 * arg1, arg2 and obj in a new Message and hand it synchronously, on the caller's thread, to the
 * activity. The activity is held through a weak reference, so messages are silently dropped once
 * it has been collected. The fragment dispatch methods instead post the Message onto a main-thread
 * handler for each registered fragment. release empties the handler queue and the fragment list,
 * after which fragment dispatch returns early.
 */
package com.lorrenia.ktvlib.gateway;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorrenia.ktvlib.PartyBaseActivity;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PartyMessageDispatcher {

    private final WeakReference<PartyBaseActivity> activityRef;
    private List<PartyBaseFragment> fragments = new ArrayList<>();
    /**
     * Bound to the main looper, so posted fragment callbacks always run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public PartyMessageDispatcher(PartyBaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * 添加一个业务界面
     */
    public void addFragment(PartyBaseFragment fragment) {
        fragments.add(fragment);
    }

    public void clearFragments() {
        fragments.clear();
    }

    /**
     * Posts msg on the main thread to every fragment except source.
     */
    public void dispatchToFragments(final PartyBaseFragment source, Message msg) {
        Handler h = handler;
        if (h == null || fragments == null || fragments.isEmpty())
            return;
        h.post(() -> {
            // The list is checked again inside the runnable because it may have been cleared
            // between posting and running.
            if (fragments != null && !fragments.isEmpty()) {
                for (PartyBaseFragment fragment : fragments) {
                    // The sender is skipped so it does not receive its own message.
                    if (fragment != null && fragment != source)
                        fragment.onPartyMessage(source, msg);
                }
            }
        });
    }

    public void dispatchToAllFragments(Message msg) {
        Handler h = handler;
        if (h == null || fragments == null || fragments.isEmpty())
            return;
        h.post(() -> {
            for (PartyBaseFragment fragment : fragments) {
                if (fragment != null)
                    fragment.onPartyMessage(null, msg);
            }
        });
    }

    public void sendToActivity(Message msg) {
        PartyBaseActivity activity = activityRef.get();
        if (activity != null)
            activity.dispatchMessage(msg);
    }

    /**
     * 封装的消息
     */
    public void sendMessage(int what, int arg1) {
        sendMessage(what, arg1, 0, null);
    }

    public void sendMessage(int what, Object obj) {
        sendMessage(what, 0, 0, obj);
    }

    public void sendMessage(int what, int arg1, Object obj) {
        sendMessage(what, arg1, 0, obj);
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        sendToActivity(msg);
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // With the handler nulled, both dispatch methods return immediately, while sendMessage
            // still reaches the activity.
            handler = null;
        }
        clearFragments();
    }
}
