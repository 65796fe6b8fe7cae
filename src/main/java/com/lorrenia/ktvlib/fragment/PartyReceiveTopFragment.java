/*
 * Receive tab of the room ranking screen: a PartyTopBaseFragment that stores the room under
 * "room_bean" and fills its pager with a PartyRankTodaySingersPagerAdapter, naming the tab
 * "receive".
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.util.Log;

import com.lorrenia.framework.view.PrimaryLoadFragmentPagerAdapter;
import com.lorrenia.ktvlib.adapter.PartyRankTodaySingersPagerAdapter;
import com.lorrenia.ktvlib.bean.RoomBean;

public class PartyReceiveTopFragment extends PartyTopBaseFragment {


    public static PartyReceiveTopFragment newInstance(RoomBean roomBean) {
        // Logs each creation under the tag PartyTopBaseFragment, including the room's toString.
        Log.d("PartyTopBaseFragment", "newInstance() called with: roomBean = [" + roomBean + "]");
        Bundle args = new Bundle();
        args.putParcelable("room_bean", roomBean);
        PartyReceiveTopFragment fragment = new PartyReceiveTopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PrimaryLoadFragmentPagerAdapter createAdapter(RoomBean roomBean) {
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        return new PartyRankTodaySingersPagerAdapter(getChildFragmentManager(), roomBean);
    }

    @Override
    protected String getTabName() {
        return "receive";
    }
}
