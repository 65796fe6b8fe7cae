/*
 * Turns broadcast intents from the player's notification controls into calls on the player
 * manager. onReceive first drops any broadcast that arrives outside the main process or has no
 * action. It then switches on the action string: play and pause read a "type" extra, next and
 * previous check the playlist state before switching, close stops the player and logs an event,
 * and the activity action dismisses system dialogs before opening the player screen.
 */
package com.lorrenia.quasato.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ProcessUtils;
import com.lorrenia.quasato.util.AppForegroundManager;

public class PlayerActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that reach any other process are logged and ignored, so playback commands
        // only ever touch the main process's player state.
        if (!ProcessUtils.isMainProcess(context)) {
            LogUtils2.error("PlayerReceiver", "OnReceive not in main process");
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            LogUtils2.error("PlayerReceiver", "PlayerReceiver onReceive the action is null.");
            return;
        }

        LogUtils2.info("PlayerReceiver", "PlayerReceiver onReceive the action is, action:" + action);

        // Play and pause share one branch, and the "type" extra alone decides the outcome, so a
        // play action that carries "pause" pauses.
        switch (action) {
            case "com.starmakerinteractive.starm.action.play":
            case "com.starmakerinteractive.starm.action.pause":
                String type = intent.getStringExtra("type");
                // A missing or empty type does nothing, and so does any value other than "resume"
                // or "pause".
                if (TextUtils.isEmpty(type)) return;

                if (TextUtils.equals(type, "resume")) {
                    PlayerManager.getInstance().resume();
                } else if (TextUtils.equals(type, "pause")) {
                    PlayerManager.getInstance().pause();
                }
                break;
            case "com.starmakerinteractive.starm.action.next":
                // When the playlist state reports no next item, the next button is a no-op instead
                // of switching.
                if (PlayListManager.PlayerState.hasNext()) {
                    PlayerManager.getInstance().next(PlayerManager.PlayerControllerAction.SWITCH);
                }
                break;
            case "com.starmakerinteractive.starm.action.prev":
                if (PlayListManager.PlayerState.hasPrevious()) {
                    PlayerManager.getInstance().previous(PlayerManager.PlayerControllerAction.SWITCH);
                }
                break;
            case "com.starmakerinteractive.starm.action.close":
                PlayerManager.getInstance().close();
                // The close event is logged after the player is closed and is tagged with the page
                // currently in the foreground.
                reportNotificationClose();
                break;
            case "com.starmakerinteractive.starm.action.activity":
                // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade before the player
                // screen is launched over it.
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                PlayerFacader.launchPlayerIfOnline(context, "source_notification_control_bar");
                break;
            default:
                LogUtils2.error("PlayerReceiver", "PlayerReceiver onReceive the action is invalid,action:" + action);
                break;
        }
    }

    private void reportNotificationClose() {
        EventLogger.getInstance().logPlay(AppForegroundManager.getInstance().getCurrentPage(), "notification_close_btn", null, null);
    }
}
