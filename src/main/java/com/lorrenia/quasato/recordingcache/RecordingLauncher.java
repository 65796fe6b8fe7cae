/*
 * Starts a singing recording for a song bean after a chain of gate checks, logging both the click
 * and the start. startRecording prepares session state, logs the click and then asks
 * canStartRecording. That check, in order, rejects an uncached song while offline, rejects a bean
 * with bad identity or hook fields, and sends non-VIP users who pick a VIP song to the recharge
 * page; each rejection shows its own dialog. Only when all checks pass does it pause playback,
 * record where the song was found and launch the recorder.
 */
package com.lorrenia.quasato.recordingcache;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.recorderinterfacelib.RecorderCommon;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.SingerSongListActivity;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.intent.SingIntentHandler;
import com.lorrenia.quasato.pay.PayHelper;
import com.lorrenia.quasato.pay.VipRechargeActivity;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.session.SessionState;
import com.lorrenia.quasato.sing.MySongActivity;
import com.lorrenia.quasato.user.UserManager;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingLauncher {

    /**
     * A null context or bean does nothing. prepareRecording and the click log happen before the
     * gate checks, so they run even when recording is then refused.
     */
    public static final void startRecording(Context context, SMMediaBean recordingBean, LogPageProvider params) {
        if (context != null) {
            if (recordingBean != null) {
                SessionState.Companion.prepareRecording();

                String pageName = "unknown";
                String sourceName = "unknown";
                if (params != null) {
                    pageName = params.getCurrentPageName();
                    // Unlike openRecorder, which falls back to "other", a null page or source name
                    // from the provider fails this check and throws.
                    Intrinsics.checkExpressionValueIsNotNull((Object) pageName, "params.currentPageName");
                    sourceName = params.getSourceName();
                    Intrinsics.checkExpressionValueIsNotNull((Object) sourceName, "params.sourceName");
                }

                EventLogger.getInstance().logSingClick(recordingBean.getSongId(), recordingBean.getIndex(), pageName, sourceName);

                // Playback is paused only after the checks pass, so a refused attempt leaves the
                // player running.
                if (canStartRecording(context, recordingBean)) {
                    PlayerManager.getInstance().pause();
                    trackSongSource(recordingBean);
                    openRecorder(context, recordingBean, params);
                }
            }
        }
    }

    /**
     * Order matters: the network check comes first but applies only to uncached songs, so a cached
     * song offline goes on to the hook check. A null bean still needs the network, but it counts
     * as valid and not VIP.
     */
    public static final boolean canStartRecording(Context context, SMMediaBean bean) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        boolean result = false;
        boolean isSongCached = isSongCached(bean);
        if (!isSongCached && !NetworkUtils3.isNetworkAvailable(ToastHelper.getAppContext())) {
            showNetworkErrorDialog(context);
        } else if (!isHookValid(bean)) {
            showParamsErrorDialog(context);
        } else if (isVipSong(bean) && !UserManager.INSTANCE.isVip()) {
            openVipRecharge(context, bean);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Sets the search song ID when the recording comes from search. That means the top page is
     * search_result or tag_song, or the top page is SingerSongListActivity opened from
     * search_result. Otherwise the ID is set to an empty string, replacing any earlier value.
     */
    private static final void trackSongSource(SMMediaBean bean) {
        StateManager stateManager = StateManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(stateManager, "StateManager.getInstance()");
        String topPageName = stateManager.getTopPageName();
        StateManager stateManager2 = StateManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(stateManager2, "StateManager.getInstance()");
        String lastPageName = stateManager2.getPreviousPageName();

        boolean fromSingSong = false;
        if (Intrinsics.areEqual((Object) SingerSongListActivity.class.getSimpleName(), (Object) topPageName)
                && Intrinsics.areEqual((Object) "search_result", (Object) lastPageName)) {
            fromSingSong = true;
        }
        if (fromSingSong || Intrinsics.areEqual((Object) "search_result", (Object) topPageName)
                || Intrinsics.areEqual((Object) "tag_song", (Object) topPageName)) {
            String songId = bean != null ? bean.getSongId() : null;
            SingIntentHandler.INSTANCE.setSearchSongId(songId);
        } else {
            SingIntentHandler.INSTANCE.setSearchSongId("");
        }
    }

    /**
     * Chorus joins always count as uncached, so they always need the network. Other songs count as
     * cached when SongDataCache finds both their instrumental and lyric files.
     */
    private static final boolean isSongCached(SMMediaBean recordingBean) {
        if (recordingBean == null || recordingBean.isChorusJoin()) {
            return false;
        } else {
            return SongDataCache.instance.isSongDataReady(recordingBean.getSongId());
        }
    }

    /**
     * A null bean counts as valid. Otherwise the song ID and name must be non-empty and the hook
     * must not run backwards: start 30 with end 20 fails, while equal values pass.
     */
    private static final boolean isHookValid(SMMediaBean recordingBean) {
        if (recordingBean == null) {
            return true;
        } else {
            return (!TextUtils.isEmpty(recordingBean.getSongId())) &&
                    (!TextUtils.isEmpty(recordingBean.getSongName())) &&
                    (recordingBean.getHookEnd() >= recordingBean.getHookStart());
        }
    }

    /**
     * A missing bean or missing song data counts as not VIP.
     */
    private static final boolean isVipSong(SMMediaBean recordingBean) {
        if (recordingBean != null && recordingBean.song != null) {
            return recordingBean.song.is_vip;
        } else {
            return false;
        }
    }

    private static final void showParamsErrorDialog(Context context) {
        String text = ResourceUtils.getString2(R.string.purchase_song_parameters_error);
        String okText = ResourceUtils.getString2(R.string.OK);
        // Flag 32 is the 0x20 bit, which drops the negative callback; no negative text is passed
        // either.
        showDialog(context, text, null, okText, null, null, 32, null);
    }

    private static final void showNetworkErrorDialog(Context context) {
        // Inside MySongActivity the dialog gets no Cancel text and no callbacks. Elsewhere Cancel
        // is added, and OK opens the network error page through DeepLinkHandler.
        if (context instanceof MySongActivity) {
            String text = ResourceUtils.getString2(R.string.sing_network_error_tips);
            String okText = ResourceUtils.getString2(R.string.OK);
            String negativeText = null;
            DialogInterface.OnClickListener onClickListener = null;
            showDialog(context, text, negativeText, okText, onClickListener, onClickListener);
        } else {
            showDialog(context, ResourceUtils.getString2(R.string.sing_network_error_tips),
                    ResourceUtils.getString2(R.string.Cancel),
                    ResourceUtils.getString2(R.string.OK),
                    (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int index) {
                            DeepLinkHandler.INSTANCE.openUrl(context, SmLinks.builder.getNetworkErrorUrl());
                        }
                    }, null, 32, null);
        }
    }

    /**
     * Reached only for VIP songs, which implies a non-null bean; a null bean here throws a
     * NullPointerException.
     */
    private static final void openVipRecharge(Context context, SMMediaBean singRecordBean) {
        VipRechargeActivity.RechargeLauncher launcher = VipRechargeActivity.launcher;
        String payUrl = PayHelper.INSTANCE.getPayUrl();
        if (singRecordBean == null) {
            Intrinsics.throwNpe();
        }
        launcher.start(context, payUrl, singRecordBean);
    }

    /**
     * When bit 0x20 of flags is set, the negative callback is replaced by null; every call in this
     * class passes 32.
     */
    static void showDialog(Context context, String content,
                            String negativeText, String positiveText,
                            DialogInterface.OnClickListener positiveCallback,
                            DialogInterface.OnClickListener negativeCallback, int flags, Object obj) {
        DialogInterface.OnClickListener onClickListener = (flags & 0x20) != 0 ? null : negativeCallback;
        showDialog(context, content, negativeText, positiveText, positiveCallback, onClickListener);
    }

    /**
     * Shows the dialog only when the context is still active and a dialog was created.
     */
    private static final void showDialog(Context context, String content,
                                         String negativeText, String positiveText,
                                         DialogInterface.OnClickListener positiveCallback,
                                         DialogInterface.OnClickListener negativeCallback) {
        AlertDialog loginDialog = DialogUtils.createConfirmDialog(context, null, content,
                positiveText, positiveCallback, negativeText, negativeCallback);
        if (MiscExtKt.isActive(context) && loginDialog != null) {
            loginDialog.show();
        }
    }

    /**
     * Launches the recorder first and then logs the start, falling back to "other" for any null
     * page or source name.
     */
    private static final void openRecorder(Context context, SMMediaBean recordingBean, LogPageProvider params) {
        if (recordingBean != null) {
            RecorderCommon.launchRecorder(context, recordingBean);

            String pageName = "other";
            String sourceName = "other";
            if (params != null) {
                String currentPageName = params.getCurrentPageName();
                if (currentPageName != null) {
                    pageName = currentPageName;
                }
                String paramSourceName = params.getSourceName();
                if (paramSourceName != null) {
                    sourceName = paramSourceName;
                }
            }

            EventLogger.getInstance().logRecordStart(recordingBean.getSongId(), recordingBean.getIndex(), pageName, sourceName);
        }
    }
}
