/*
 * Callback contract that a host implements so recording lists can pass playback, rank detail
 * display, messages, item selection and data reloads back to it.
 */
package com.lorrenia.quasato.fragment;

import com.lorrenia.quasato.bean.RankDetail;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.player.PlayerExtras;

import java.util.List;

public interface RecordingCallback {
    void playRecordings(List<Recordings> recordings, Recordings recordings1, PlayerExtras playerExtras, int cursor);

    void showRankDetail(RankDetail detail, int pos);

    void showMessage(String message);

    void selectItem(int id);

    void refreshData();
}
