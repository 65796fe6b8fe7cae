/*
 * Decides how a recording session starts for a song or recording, and shows a choice dialog when
 * one is needed. Every public show method funnels into the nine-argument showCollabDialog(), which
 * waits for a login check and then calls buildCollabDialog(). A collab invite goes straight to
 * RecordingLauncher. Otherwise the user picks solo, join, start collab or hook, and the chosen
 * label sets the media type passed to RecordingLauncher. The static dialog field holds the dialog
 * being shown and is cleared when it is dismissed.
 */
package com.lorrenia.quasato.recordingcache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.audio2.AudioEngineHelper;
import com.lorrenia.quasato.audio2.CodecConfig;
import com.lorrenia.quasato.audio2.StoragePaths;
import com.lorrenia.quasato.bean.CollabJoinEvent;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.utils.DialogUtils;
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter;
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView;
import com.lorrenia.quasato.user.login.LoginChecker;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class CollabDialogHelper {
    /**
     * Shared by every call; a second dialog built before the first is dismissed replaces this
     * reference, and the first one's dismiss listener then sets it to null.
     */
    public static AlertDialog dialog;

    public static void showCollabDialog(Context context, Recordings recordings, int index, LogPageProvider pageProvider) {
        showCollabDialog(context, recordings, index, pageProvider, null);
    }

    public static void showCollabDialog(Context context, Recordings recordings, int index, LogPageProvider pageProvider, DialogInterface.OnDismissListener onDismissListener) {
        showCollabDialog(context, recordings, index, pageProvider, onDismissListener, null);
    }


    public static void showCollabDialog(Context context, Recordings recordings, int index, LogPageProvider pageProvider, DialogInterface.OnDismissListener onDismissListener, DialogInterface.OnClickListener onClickListener
    ) {
        // Defaults: tag id -1, join option shown, and joining without a collab opens the song
        // detail page.
        showCollabDialog(context, recordings, -1L, index, pageProvider, onDismissListener, onClickListener, false, false);
    }

    @SuppressLint("CheckResult")
    public static void showCollabDialog(Context context, Recordings recordings, long tagId, int index, LogPageProvider pageProvider, DialogInterface.OnDismissListener onDismissListener, DialogInterface.OnClickListener onClickListener, boolean isHideJoinCollab, boolean isCurrentActivityJump) {
        // A null recordings or song returns without a dialog or callback.
        if (recordings != null && recordings.song != null) {
            // The dialog is built only after the login check reports true; false does nothing
            // further.
            new LoginChecker(context).checkLogin(false, null).subscribe(loggedIn -> {
                if (loggedIn) {
                    buildCollabDialog(context, recordings, tagId, index, pageProvider, onDismissListener, onClickListener, isHideJoinCollab, isCurrentActivityJump);
                }

            });
        }
    }

    private static void buildCollabDialog(Context context, Recordings recordings, long tagId, int index, LogPageProvider pageProvider, DialogInterface.OnDismissListener onDismissListener, DialogInterface.OnClickListener onClickListener, boolean isHideJoinCollab, boolean isCurrentActivityJump) {
        // One bean serves both the direct launch and the item click below.
        SMMediaBean mediaBean = new SMMediaBean();
        if (recordings.recording != null && recordings.recording.isCollabInvite()) {
            // Without hardware codec support, a video invite is joined as audio as well.
            if (recordings.recording.isAudioCollabInvite() || !CodecConfig.supportsHardwareCodec()) {
                mediaBean.setMediaType("audio_collab_join");
            } else if (recordings.recording.isVideoCollabInvite()) {
                mediaBean.setMediaType("video_collab_join");
            }
            // If neither invite check matches, the bean keeps whatever media type it was created
            // with.
            mediaBean.setSong(recordings.song).setRecording(recordings.recording).setUserInvite(recordings.user_invite)
                    .setUser(recordings.user).setIndex(index);
            mediaBean.tagId = tagId;
            RecordingLauncher.startRecording(context, mediaBean, pageProvider);
        } else {
            // Options depend on the flags and the song, so clicks are mapped back through this
            // list rather than by fixed positions.
            ArrayList<String> recordList = new ArrayList<>();
            String solo = ResourceUtils.getString(R.string.solo_item);
            String joinCollab = ResourceUtils.getString(R.string.join_collab);
            String startCollab = ResourceUtils.getString(R.string.start_collab);
            String hook = ResourceUtils.getString(R.string.CHORUS);
            recordList.add(solo);
            if (!isHideJoinCollab) {
                recordList.add(joinCollab);
            }
            if (recordings.song.isChorusEnable()) {
                recordList.add(startCollab);
            }
            // Hook also needs hardware codec support.
            if (recordings.song.isHookeEnable() && CodecConfig.supportsHardwareCodec()) {
                recordList.add(hook);
            }

            // Converted to String[] for DialogItemAdapter; the list itself stays the source for
            // click lookups.
            Object array = recordList.toArray(new String[recordList.size()]);

            STBaseDialogView.Builder stBaseDialogViewBuilder = new STBaseDialogView.Builder(context).setTitleEnable(false)
                    .setListAdapter(new DialogItemAdapter((String[]) array, context)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // Example: join hidden and chorus enabled gives [solo, start collab],
                            // so position 1 maps to audio_collab_invite.
                            String recordItem = recordList.get(position);
                            String type = "audio";
                            // Labels are compared by text, so the first matching branch wins if
                            // two resource strings are equal.
                            if (solo.equals(recordItem)) {
                                type = "audio";

                            } else if (joinCollab.equals(recordItem)) {
                                // A video join falls back to audio on devices without hardware
                                // codec support.
                                if (recordings.recording != null && (recordings.recording.isAudioCollabJoin() || (recordings.recording.isVideoCollabJoin() && !CodecConfig.supportsHardwareCodec()))) {
                                    type = "audio_collab_join";

                                } else if (recordings.recording != null && recordings.recording.isVideoCollabJoin()) {
                                    type = "video_collab_join";
                                } else {
                                    // No collab to join: open the song detail page instead of recording.
                                    if (CollabDialogHelper.dialog != null) {
                                        CollabDialogHelper.dialog.dismiss();
                                    }

                                    logJoinCollab(index, pageProvider, recordings);

                                    // Either a CollabJoinEvent is posted for the current screen or
                                    // the song detail page is opened; no recording starts on this
                                    // path.
                                    if (isCurrentActivityJump) {
                                        EventBus.getInstance().post(new CollabJoinEvent());
                                    } else {
                                        ActivityJumpUtil.openSongDetailFrom(context, recordings.song.title, recordings.song.id, 16);
                                    }
                                    return;
                                }

                            } else if (startCollab.equals(recordItem)) {
                                type = "audio_collab_invite";

                            } else if (hook.equals(recordItem)) {

                                type = "hook";
                            }

                            // The dialog is dismissed only while the context is still valid; the
                            // recording launch below happens either way.
                            if (CollabDialogHelper.dialog != null && ActivityUtils.isContextValid(context)) {
                                dialog.dismiss();
                            }

                            mediaBean.setMediaType(type).setSong(recordings.song).setRecording(recordings.recording).setUserInvite(recordings.user_invite).setUser(recordings.user).setIndex(index);
                            mediaBean.tagId = tagId;
                            RecordingLauncher.startRecording(context, mediaBean, pageProvider);

                            // The caller's listener runs after the launch and receives the static
                            // dialog reference.
                            if (onClickListener != null) {
                                onClickListener.onClick(CollabDialogHelper.dialog, position);
                            }

                        }
                    });

            STBaseDialogView dialogView = stBaseDialogViewBuilder.build();
            CollabDialogHelper.dialog = DialogUtils.createDialog(context, dialogView, true, null);

            // A null result from createDialog means nothing is shown and no dismiss listener is
            // set.
            if (dialog != null) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The caller's listener runs first, then the shared reference is cleared.
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss(dialog);
                        }

                        CollabDialogHelper.dialog = null;
                    }
                });

                if (context instanceof Activity) {
                    // If the activity is no longer alive, nothing is shown.
                    if (ActivityUtils.isActivityAlive((Activity) context)) {
                        dialog.show();
                    }
                } else if (dialog.getWindow() != null) {
                    // Without an activity the dialog needs a system window type.
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    dialog.show();
                }
            }

        }

    }


    @SuppressLint("CheckResult")
    public static void sendCollabInvite(Context context, SongBean song, int index, LogPageProvider pageProvider) {
        // A null song does nothing. The bean holds only the song and index; recording, invitee and
        // user come from a new Recordings as they are.
        if (song != null) {
            Recordings recordings = new Recordings();
            recordings.song = song;
            SMMediaBean mediaBean = new SMMediaBean();
            mediaBean.setMediaType("audio_collab_invite").setSong(recordings.song).setRecording(recordings.recording)
                    .setUserInvite(recordings.user_invite).setUser(recordings.user).setIndex(index);
            // The login check happens after the bean is built, and the recording starts only on
            // true.
            new LoginChecker(context).checkLogin(false, null).subscribe(loggedIn -> {
                if (loggedIn) {
                    RecordingLauncher.startRecording(context, mediaBean, pageProvider);
                }
            });

        }
    }

    /**
     * Logs a click on sing with the song id and the index passed in.
     */
    private static void logJoinCollab(int index, LogPageProvider pageProvider, Recordings recordings) {
        String name = null;
        String source = null;
        // Without a page provider, name and source stay null in the logged click.
        if (pageProvider != null) {
            name = pageProvider.getCurrentPageName();
            // Example: a source name of feed becomes join-collab:feed.
            source = "join-collab:" + pageProvider.getSourceName();
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("song_id", recordings.song.id);
        params.put("index", index);
        EventLogger.getInstance().logClick(name, "sing", source, params);
    }

    /**
     * These put the song into a new Recordings and go through the same dialog path, with tag id -1
     * unless one is given.
     */
    public static void showSongCollabDialog(Context context, SongBean song, int index, LogPageProvider pageProvider) {
        showSongCollabDialog(context, song, -1L, index, pageProvider);
    }

    /**
     * The two flags hide the join option and turn its song-detail fallback into a CollabJoinEvent.
     */
    public static void showSongCollabDialog(Context context, SongBean song, int index, LogPageProvider pageProvider, boolean isHideJoinCollab, boolean isCurrentActivityJump) {
        Recordings recordings = new Recordings();
        recordings.song = song;
        showCollabDialog(context, recordings, -1L, index, pageProvider, null, null, isHideJoinCollab, isCurrentActivityJump);
    }

    public static void showSongCollabDialog(Context context, SongBean song, long tagId, int index, LogPageProvider pageProvider) {
        Recordings recordings = new Recordings();
        recordings.song = song;
        showCollabDialog(context, recordings, tagId, index, pageProvider, null, null, false, false);
    }

    /**
     * recordPath starts empty, so the result is the record directory, a separator and
     * AudioEngineHelper's current timestamp; no directory or file is created.
     */
    public static String getRecordPath(Context context) {
        String recordPath = "";
        String recordDir = StoragePaths.getRecordDir(context.getApplicationContext());
        if (TextUtils.isEmpty(recordPath)) {
            recordPath = recordDir + File.separator + AudioEngineHelper.getTimestamp();
        } else {
            File file = new File(recordPath);
            FileUtils.ensureExists(file);
        }
        return recordPath;

    }

}
