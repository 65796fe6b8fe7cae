/*
 * Total send ranking for a room: supplies the PartyRankBaseFragment hooks with rank type "send"
 * and time type "total".
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;

import com.lorrenia.ktvlib.bean.RoomBean;

public class PartySendTotalRankFragment extends PartyRankBaseFragment {
    public static PartySendTotalRankFragment newInstance(RoomBean roomBean) {
        PartySendTotalRankFragment fragment = new PartySendTotalRankFragment();
        Bundle args = new Bundle();
        // Bundle keys are case-sensitive, so "Room_bean" is a different key from the "room_bean"
        // used by the top fragments.
        args.putParcelable("Room_bean", roomBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getRankType() {
        return "send";
    }

    @Override
    protected String getTimeType() {
        return "total";
    }
}
