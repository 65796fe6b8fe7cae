/*
 * Total receive ranking for a room: supplies the PartyRankBaseFragment hooks with rank type
 * "receive" and time type "total".
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;

import com.lorrenia.ktvlib.bean.RoomBean;

public class PartyReceiveTotalRankFragment extends PartyRankBaseFragment {
    public static PartyReceiveTotalRankFragment newInstance(RoomBean roomBean) {
        PartyReceiveTotalRankFragment fragment = new PartyReceiveTotalRankFragment();
        Bundle args = new Bundle();
        // Bundle keys are case-sensitive, so "Room_bean" is a different key from the "room_bean"
        // used by the top fragments.
        args.putParcelable("Room_bean", roomBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getRankType() {
        return "receive";
    }

    @Override
    protected String getTimeType() {
        return "total";
    }
}
