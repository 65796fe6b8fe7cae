/*
 * Starts singing a song, first letting the user pick solo or, when the song allows chorus, a
 * collab invite. The SongBean overload wraps the song in a new Recordings and delegates to the
 * Recordings overload. When KtvInterfaceHelper says no menu is needed, singing starts at once as
 * plain audio. Otherwise a list dialog is built, and picking an item fills an SMMediaBean and
 * calls KtvInterfaceHelper.startSing. The dialog is kept in a static field so the click handler
 * can dismiss it, and the field is cleared again once the dialog closes.
 */
package com.lorrenia.quasato.ktv.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.util.DialogUtils;
import com.lorrenia.quasato.general.view.dialog.ItemArrayAdapter;
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView;
import com.lorrenia.quasato.ktvinterfacelib.KtvInterfaceHelper;

import java.util.ArrayList;

/**
 * 歌曲条目点击后显示的选择对话框
 *
 */

public class SongMenuHelper {
    /**
     * Holds the most recently created menu dialog; each new call overwrites it, and the dismiss
     * listener resets it to null.
     */
    public static AlertDialog dialog;

    public static void showSongMenu(Context context, SongBean song, int pos, LogRecordBean logRecordBean) {
        Recordings recording = new Recordings();
        recording.song = song;

        showSongMenu(context, recording, pos, logRecordBean);
    }

    public static void showSongMenu(final Context context, final Recordings recording,
                                    final int index, LogRecordBean logRecordBean) {
        // A null recording or a null song returns without showing anything.
        if (recording == null) {
            return;
        }
        final SMMediaBean smMediaBean = new SMMediaBean();
        if (recording.song == null) return;

        if (KtvInterfaceHelper.shouldShowSongMenu()) {
            final ArrayList<String> songMenus = new ArrayList<>();

            final String solo = ResourceUtils.getString2(R.string.solo_item);
            final String collab = ResourceUtils.getString2(R.string.start_collab);

            songMenus.add(solo);

            // Solo is always the first entry; collab is added second only for chorus-enabled
            // songs, so the menu has one or two items.
            if (recording.song.isChorusEnable()) {
                songMenus.add(collab);
            }

            String[] songMenusArr = songMenus.toArray(new String[songMenus.size()]);
            STBaseDialogView dialogView = new STBaseDialogView.Builder(context)
                    .setTitleEnable(false)
                    .setListAdapter(new ItemArrayAdapter(songMenusArr, context))
                    .setOnItemClickListener((parent, view, position, id) -> {
                        // The pick is matched by label text: the collab label maps to
                        // audio_collab_invite, and the solo label or any other text keeps the
                        // default audio.
                        String clickSong = songMenus.get(position);
                        String mediaType = "audio";
                        if (solo.equals(clickSong)) {
                            mediaType = "audio";

                        } else if (collab.equals(clickSong)) {
                            mediaType = "audio_collab_invite";
                        }
                        if (null != dialog)
                            dialog.dismiss();
                        smMediaBean.setMediaType(mediaType).setSong(recording.song)
                                .setRecording(recording.recording)
                                .setUserInvite(recording.user_invite);
                        smMediaBean.setUser(recording.user);
                        // Stores the song's list index that the caller passed.
                        smMediaBean.setIndex(index);
                        KtvInterfaceHelper.startSing(context, smMediaBean, logRecordBean);
                    })
                    .build();
            dialog = DialogUtils.createDialog(context, dialogView, true);

            if (dialog != null) {
                // Clearing the static field on dismiss keeps a closed dialog from being dismissed
                // again by a later click.
                dialog.setOnDismissListener(dialog1 -> dialog = null);
                // With an Activity context, the dialog shows only if ActivityUtils finds the
                // activity valid. Any other context gets the system-alert window type, which
                // Android accepts only with the overlay permission.
                if (context instanceof Activity) {
                    if (ActivityUtils.isActivityValid((Activity) context)) {
                        dialog.show();
                    }
                } else {
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        dialog.show();
                    }
                }
            }
        } else {
            // Without the menu, the song starts as audio with the same bean fields as the solo
            // choice, except that no index is set.
            smMediaBean.setMediaType("audio").setSong(recording.song)
                    .setRecording(recording.recording)
                    .setUserInvite(recording.user_invite);
            smMediaBean.setUser(recording.user);
            KtvInterfaceHelper.startSing(context, smMediaBean, logRecordBean);
        }
    }
}
