/*
 * Builds a rank fragment that keeps the room host ID under KEY_ROOM_HOST_ID and reports rank type
 * "send" with sort type "total". It differs from LiveRank24HourFragment only in sort type.
 */
package com.lorrenia.livelib.room.fragment;

import android.os.Bundle;

public class LiveSendRankFragment extends LiveRankBaseFragment {

    public static LiveSendRankFragment newInstance(String roomHostId) {
        LiveSendRankFragment fragment = new LiveSendRankFragment();
        Bundle args = new Bundle();
        args.putString("KEY_ROOM_HOST_ID", roomHostId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getRankType() {
        return "send";
    }

    @Override
    protected String getSortType() {
        return "total";
    }
}
