/*
 * Static helpers that build an Intent for each screen of the party module, put the room, song or
 * log beans into extras under fixed keys, and start it. Most of them end in launchIntent. It drops
 * the call when the context or intent is null, adds FLAG_ACTIVITY_NEW_TASK when the context is not
 * an Activity, and catches ActivityNotFoundException. The receiving screens read the same keys, so
 * a key changed here must change there too; PartyStarActivity, for example, reads "ktv_room_bean"
 * and "logBean".
 */
package com.lorrenia.ktvlib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lorrenia.framework.App;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.quasato.general.bean.SMMediaBean;

public class ActivityJumpUtil {

    public static void startLobby(Context context) {
        Intent intent = new Intent(context, LobbyActivity.class);
        launchIntent(context, intent);
    }

    /**
     * subPage may be null; the "sub_page" extra is then present but holds null, so the receiver's
     * getStringExtra returns null.
     */
    public static void startBuildWithPage(Context context, RoomBean roomBean, String subPage) {
        Intent intent = new Intent(context, BuildActivity.class);
        intent.putExtra("ktv_room_bean", roomBean);
        intent.putExtra("sub_page",subPage);
        launchIntent(context, intent);
    }

    public static void startBuild(Context context, RoomBean roomBean) {
        startBuildWithPage(context, roomBean, null);
    }

    /**
     * The result goes to this Fragment's onActivityResult under requestCode; no "sub_page" extra
     * is set on this path.
     */
    public static void startBuildForResult(Fragment context, int requestCode, RoomBean roomBean) {
        Intent intent = new Intent(context.getActivity(), BuildActivity.class);
        intent.putExtra("ktv_room_bean", roomBean);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startPartyRoom(Context context, RoomBean roomBean, LogRecordBean logBean) {
        LogUtils2.debug("ActivityJumpUtil", "Jump to ktv room!!! room = " + roomBean);
        Intent intent = new Intent(context, PartyActivity.class);
        intent.putExtra("ktv_room_bean", roomBean);
        intent.putExtra("logBean", logBean);
        launchIntent(context, intent);
    }

    /**
     * Applies the same NEW_TASK rule as launchIntent but calls startActivity itself, so an
     * ActivityNotFoundException reaches the caller.
     */
    public static void startSearchRoom(Context context) {
        Intent intent = new Intent(context, SearchRoomActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startKtvSing(Context context, SMMediaBean song, LogRecordBean logBean) {
        Intent intent = new Intent(context, PartyKtvActivity.class);
        // setFlags replaces any existing flags, so it has to come before launchIntent, which adds
        // NEW_TASK on top with addFlags. CLEAR_TOP with SINGLE_TOP reuses a PartyKtvActivity
        // already in the task and clears what sits above it, instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A null song or logBean leaves that extra out entirely; the countdown screen relies on
        // this when it calls startKtvSing(this, null, null).
        if (null != song) {
            intent.putExtra("song", song);
        }
        if (null != logBean) {
            intent.putExtra("logBean", logBean);
        }
        launchIntent(context, intent);
    }

    public static void startPartyRoomById(Context context, String roomId) {
        Intent intent = new Intent(context, PartyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("roomId", roomId);
        launchIntent(context, intent);
    }

    /**
     * Uses the application object as the context, so NEW_TASK is always needed; no room extras are
     * passed.
     */
    public static void startPartyFromApp() {
        Intent intent = new Intent(App.INSTANCE, PartyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.INSTANCE.startActivity(intent);
    }

    public static void startPartyStarRoom(Context context, RoomBean roomBean, LogRecordBean logBean) {
        LogUtils2.debug("ActivityJumpUtil", "Jump to party star room!!! room = " + roomBean);
        Intent intent = new Intent(context, PartyStarActivity.class);
        intent.putExtra("ktv_room_bean", roomBean);
        intent.putExtra("logBean", logBean);
        launchIntent(context, intent);
    }

    private static void launchIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only ActivityNotFoundException is caught and printed; any other exception from
        // startActivity propagates.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动编辑页面
     *
     * @param fragment 回调的fragment
     * @param code     code要唯一，在onActivityResult匹配使用
     * @param title    标题
     * @param default_text   内容
     * @param maxLength 最大字数
     * @param hit 提示
     */
    public static void startEditText(Fragment fragment, int code, String title,String default_text, int maxLength,String hit) {
        // Returns without launching when the fragment is detached, since there is no Activity to
        // build the Intent from.
        if (fragment.getActivity() == null) return;
        Intent intent = new Intent(fragment.getActivity(), EdittextActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra("edit_content", default_text);
        intent.putExtra("edit_maximum", maxLength);
        intent.putExtra("edit_hittext", hit);
        fragment.startActivityForResult(intent, code);
    }

    public static void showReasonDialog(Context context, String id) {
        // Delegates to AppRouter.jumpToReport, passing the fixed value 5 along with the id.
        AppRouter.jumpToReport(context, 5, id);
    }
}
