/*
 * Static helpers that build explicit intents for the live screens, put in the extras each screen
 * reads, and start them; profile and link actions are handed to LiveRouter and DeepLinkHandler
 * instead. Methods that take a Context either go through startIntent or call startActivity
 * directly, while the Activity-taking ones use startActivity or startActivityForResult on that
 * activity. Extra keys are plain string literals, so they must match what the target screen reads.
 */
package com.lorrenia.livelib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.hall.LiveHallActivity;
import com.lorrenia.livelib.hall.LiveHallTestActivity;
import com.lorrenia.livelib.level.BroadcasterLevelActivity;
import com.lorrenia.livelib.level.BroadcasterLevelTaskActivity;
import com.lorrenia.livelib.rank.LiveRankingActivity;
import com.lorrenia.livelib.room.LiveAdminListActivity;
import com.lorrenia.livelib.room.LiveContributeRankActivity;
import com.lorrenia.livelib.room.LiveCurTopGiftActivity;
import com.lorrenia.livelib.room.LiveRoomActivity;

public class ActivityJumpUtil {

    /**
     * Shared launcher: a null context or intent does nothing, and a missing target activity is
     * only printed, not thrown.
     */
    private static void startIntent(Context context, Intent intent) {
        if (context != null && intent != null) {
            // Starting an activity from a non-Activity context such as the application requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs the request first, then opens the ranking for a result under the caller's requestCode;
     * an empty or null userId is logged but opens nothing.
     */
    public static void openContributeRank(Activity activity, String userId, int liveRoomType,
                                          int requestCode) {
        LogUtils2.info("ActivityJumpUtil", "Jump to star ranking!!!userId=" + userId);
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(activity, LiveContributeRankActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("type", liveRoomType);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void openRanking(Activity activity, int tabIndex) {
        Intent intent = new Intent(activity, LiveRankingActivity.class);
        intent.putExtra("DATA_TYPE_RANK_TAB_INDEX", tabIndex);
        activity.startActivity(intent);
    }

    /**
     * Same shape as openContributeRank but with a fixed request code of 10000, which the calling
     * activity must match in onActivityResult.
     */
    public static void openCurTopGift(Activity activity, String userId, int liveRoomType,
                                      String starNum, long liveId) {
        LogUtils2.info("ActivityJumpUtil", "Jump to finish star ranking!!!userId=" + userId);
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(activity, LiveCurTopGiftActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("type", liveRoomType);
            intent.putExtra("KEY_STARS", starNum);
            intent.putExtra("liveId", liveId);
            activity.startActivityForResult(intent, 10000);
        }
    }

    public static void openAdminList(Context context, LiveModel model, long clubId) {
        Intent intent = new Intent(context, LiveAdminListActivity.class);
        intent.putExtra("KEY_LIVE_ADMIN_LIVE_MODEL", model);
        intent.putExtra("KEY_LIVE_ADMIN_ROOM_ID", clubId);
        startIntent(context, intent);
    }

    /**
     * Calls startActivity directly, so no NEW_TASK flag is added and ActivityNotFoundException is
     * not caught; the same holds for openBroadcasterLevel and both live room launchers.
     */
    public static void openBroadcasterTask(Context context, long uid) {
        Intent intent = new Intent(context, BroadcasterLevelTaskActivity.class);
        intent.putExtra("type", "broadcaster_task");
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    public static void openBroadcasterLevel(Context context, long uid) {
        Intent intent = new Intent(context, BroadcasterLevelActivity.class);
        intent.putExtra("type", "broadcaster_level");
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * Opens the room with a model under "data" and type 2, while openLiveRoomDefault sends no
     * model and type 1.
     */
    public static void openLiveRoom(Context context, LiveModel liveModel) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("data", liveModel);
        intent.putExtra("type", 2);
        intent.putExtra("showRecommend", false);
        context.startActivity(intent);
    }

    public static void openLiveRoomDefault(Context context) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("showRecommend", false);
        context.startActivity(intent);
    }

    public static void openLiveHall(Context context) {
        Intent intent = new Intent(context, LiveHallActivity.class);
        startIntent(context, intent);
    }

    public static void openLiveHallTest(Context context) {
        Intent intent = new Intent(context, LiveHallTestActivity.class);
        startIntent(context, intent);
    }

    public static void openProfile(Context context, String userId, LogRecordBean recordBean) {
        if (context != null) {
            LiveRouter.jumpToProfile(context, userId, recordBean);
        }
    }

    /**
     * Opens the link from SmLinks.followersLink, while shareUserId below opens
     * SmLinks.followeesLink; a null context does nothing in both.
     */
    public static void shareUserLink(Context context, String userId) {
        if (context != null) {
            DeepLinkHandler.INSTANCE.openUrl(context, SmLinks.followersLink(userId));
        }
    }

    public static void shareUserId(Context context, String userId) {
        if (context != null) {
            DeepLinkHandler.INSTANCE.openUrl(context, SmLinks.followeesLink(userId));
        }
    }

    /**
     * Uses the application context, so NEW_TASK is required; REORDER_TO_FRONT brings an existing
     * LiveRoomActivity in the task forward instead of stacking a new one.
     */
    public static void openLiveRoomFromApp() {
        Intent intent = new Intent(App.INSTANCE, LiveRoomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.INSTANCE.startActivity(intent);
    }
}
