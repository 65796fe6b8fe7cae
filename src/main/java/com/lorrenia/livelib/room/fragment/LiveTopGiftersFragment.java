/*
 * Builds a rank fragment that stores the room host ID under KEY_ROOM_HOST_ID and gives
 * LiveRankBaseFragment "topgifters" as both its rank type and its sort type.
 */
package com.lorrenia.livelib.room.fragment;

import android.os.Bundle;

public class LiveTopGiftersFragment extends LiveRankBaseFragment {

    public static LiveTopGiftersFragment newInstance(String roomHostId) {
        LiveTopGiftersFragment fragment = new LiveTopGiftersFragment();
        Bundle args = new Bundle();
        args.putString("KEY_ROOM_HOST_ID", roomHostId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getRankType() {
        return "topgifters";
    }

    @Override
    protected String getSortType() {
        return "topgifters";
    }
}
