/*
 * Builds a rank fragment that stores the room host ID under KEY_ROOM_HOST_ID and gives
 * LiveRankBaseFragment "topstars" as both its rank type and its sort type.
 */
package com.lorrenia.livelib.room.fragment;

import android.os.Bundle;

public class LiveTopStarsFragment extends LiveRankBaseFragment {

    public static LiveTopStarsFragment newInstance(String roomHostId) {
        LiveTopStarsFragment fragment = new LiveTopStarsFragment();
        Bundle args = new Bundle();
        args.putString("KEY_ROOM_HOST_ID", roomHostId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getRankType() {
        return "topstars";
    }

    @Override
    protected String getSortType() {
        return "topstars";
    }
}
