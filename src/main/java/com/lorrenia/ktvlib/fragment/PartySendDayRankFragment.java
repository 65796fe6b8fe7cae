/*
 * Daily send ranking for a room: supplies the PartyRankBaseFragment hooks with rank type "send"
 * and time type "24".
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;

import com.lorrenia.ktvlib.bean.RoomBean;

public class PartySendDayRankFragment extends PartyRankBaseFragment {
    public static PartySendDayRankFragment newInstance(RoomBean roomBean) {
        PartySendDayRankFragment fragment = new PartySendDayRankFragment();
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
        return "24";
    }
}
