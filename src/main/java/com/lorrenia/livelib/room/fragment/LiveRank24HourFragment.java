/*
 * Builds a rank fragment that keeps the room host ID in its arguments under KEY_ROOM_HOST_ID and
 * answers LiveRankBaseFragment's rank and sort type queries with "send" and "24".
 */
package com.lorrenia.livelib.room.fragment;

import android.os.Bundle;

public class LiveRank24HourFragment extends LiveRankBaseFragment {
    public static LiveRank24HourFragment newInstance(String roomHostId) {
        LiveRank24HourFragment fragment = new LiveRank24HourFragment();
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
        return "24";
    }
}
