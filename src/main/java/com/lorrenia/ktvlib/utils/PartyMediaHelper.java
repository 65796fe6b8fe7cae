/*
 * Helpers for starting singing from a party room. They show or reuse the lyric picker fragment,
 * fill a MediaEntry's player slot and avatars from a media bean, and check a device before
 * building a collab-join media bean and launching the sing screen. The methods keep no state of
 * their own and can be called independently.
 */
package com.lorrenia.ktvlib.utils;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.stream.StreamSdk;
import com.lorrenia.quasato.audio.parms.MediaEntry;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.util.DialogUtils;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings;
import com.lorrenia.quasato.general.recorder.lyric.LyricInfo;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.Map;

public final class PartyMediaHelper {

    public static void showLyricSelect(FragmentManager mFragmentManager, LyricInfo style, String mediaType, String songId, int userType) {
        // An existing picker is looked up by tag first, so repeated calls reuse one fragment
        // instead of stacking copies. A reused fragment is only shown again; the style, mediaType,
        // songId and userType passed here are not applied to it.
        LyricSelectFragment lyricSelectFragment = (LyricSelectFragment) mFragmentManager.findFragmentByTag(LyricSelectFragment.TAG);
        try {
            if (lyricSelectFragment == null) {
                lyricSelectFragment = LyricSelectFragment.newInstance(mediaType, songId, userType);
                lyricSelectFragment.setLyricInfo(style);

                // Both branches add a back-stack entry and commit with state loss allowed, so the
                // call still goes through after the host has saved state. An IllegalStateException
                // from the transaction is caught and only printed.
                mFragmentManager.beginTransaction()
                        .add(R.id.root_layout, lyricSelectFragment, LyricSelectFragment.TAG)
                        .addToBackStack(null).commitAllowingStateLoss();
            } else {
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .show(lyricSelectFragment)
                        .commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void fillMediaEntry(SMMediaBean mediaEntity, MediaEntry mediaEntry, int userType) {
        mediaEntry.setMediaType(mediaEntity.getMedia_type());
        // userType chooses the current user's slot. With 1, the current user goes first, the
        // partner second, and player is 1. With 2 the slots swap and player is 2. The partner
        // avatar comes from userInvite when present, else from user. Any other value sets neither
        // avatars nor player.
        switch (userType) {
            case 1:
                UserModel selfInfo = UserManager.INSTANCE.getCurrentUser();
                if (selfInfo != null) {
                    mediaEntry.setFirstAvatar(selfInfo.avatar);
                }
                mediaEntry.setPlayer(1);
                if (mediaEntity.getUserInvite() != null) {
                    mediaEntry.setSecondAvatar(mediaEntity.getUserInvite().avatar);
                } else {
                    mediaEntry.setSecondAvatar(mediaEntity.getUser().avatar);
                }
                break;
            case 2:
                UserModel selfInfo2 = UserManager.INSTANCE.getCurrentUser();
                if (selfInfo2 != null) {
                    mediaEntry.setSecondAvatar(selfInfo2.avatar);
                }
                mediaEntry.setPlayer(2);
                if (mediaEntity.getUserInvite() != null) {
                    mediaEntry.setFirstAvatar(mediaEntity.getUserInvite().avatar);
                } else {
                    mediaEntry.setFirstAvatar(mediaEntity.getUser().avatar);
                }
                break;
        }
        // For duets, setVolumePrefix is called on the shared RecorderSettings instance with 2 and
        // with 3, each at 50.
        if (mediaEntry.isDuet()) {
            RecorderSettings.getInstance().setVolumePrefix(2, 50);
            RecorderSettings.getInstance().setVolumePrefix(3, 50);
        }
    }

    public static boolean joinCollab(Activity activity, String userId,  int userType, String songId, long singingId, PartyRoomState dataUtil, int channel_type) {
        // AppRouter here is the framework router class imported above, not the one in this
        // package. A failed check returns false before anything else runs.
        if (!AppRouter.checkFull(activity,true,false)){
            return false;
        }

        // On an unsupported device, a one-button dialog is shown, but only if the activity is
        // still alive, and the method returns false.
        if (!StreamSdk.isSupported()) {
            android.support.v7.app.AlertDialog dialog = DialogUtils.showSimpleDialog(activity, "", ResourceUtils.getString2(R.string.party_room_ban_device),
                    ResourceUtils.getString2(R.string.OK), (dialog1, which) -> dialog1.dismiss());
            if (dialog != null && ActivityUtils.isActivityAlive(activity)) {
                dialog.show();
            }
            return false;
        }

        String mediaType = "audio_collab_join";
        RecordingBean recording = new RecordingBean();
        recording.player = userType;
        // userId must parse as a long, or NumberFormatException propagates out of this method. The
        // cached profile image becomes the partner avatar; an uncached user gets an empty string.
        UserInfo userInfoCache = UserInfoCache.getInstance().getUser(Long.valueOf(Long.valueOf(userId)));

        SongBean songBean = new SongBean();
        songBean.id = songId;

        Recordings recordings = new Recordings();
        UserModel userInfo = new UserModel();
        userInfo.userID = userId;
        if (userInfoCache != null) {
            userInfo.avatar = userInfoCache.profile_image;
        } else {
            userInfo.avatar = "";
        }


        // The same UserModel object fills both user and user_invite, so either field gives the
        // partner's id and avatar.
        recordings.user_invite = userInfo;
        recordings.user = userInfo;
        recordings.recording = recording;
        recordings.song = songBean;

        SMMediaBean mediaEntity = new SMMediaBean();
        mediaEntity.setMediaType(mediaType)
                .setSong(recordings.song)
                .setRecording(recordings.recording)
                .setUserInvite(recordings.user_invite)
                .setUser(recordings.user)
                .setIndex(0);


        // The singing id is stored in the room state before the sing screen starts. The click is
        // then logged with the room's base log params plus channel_type.
        dataUtil.setCurrentSingingId(singingId);
        ActivityJumpUtil.startKtvSing(activity, mediaEntity, new LogRecordBean("search_result", "", -1));
        Map<String, Object> param = dataUtil.getBaseLogParams();
        param.put("channel_type", channel_type);
        EventLogger.getInstance().logClick(dataUtil.getLogExtras().logRecord.getPage(), "join_collab",
                dataUtil.getLogExtras().logRecord.getSource(), param);
        return true;
    }
}
