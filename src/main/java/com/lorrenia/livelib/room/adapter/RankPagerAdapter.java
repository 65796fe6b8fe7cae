/*
 * Supplies a two-page ranking pager for one user id. It chooses top-stars and top-gifters pages
 * when dataType equals "DATA_TYPE_RANK_TOP", and 24-hour and send ranking pages for any other
 * value. getItem and getPageTitle share the same position mapping, so each tab title matches its
 * fragment in both layout directions.
 */
package com.lorrenia.livelib.room.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.fragment.LiveRank24HourFragment;
import com.lorrenia.livelib.room.fragment.LiveSendRankFragment;
import com.lorrenia.livelib.room.fragment.LiveTopGiftersFragment;
import com.lorrenia.livelib.room.fragment.LiveTopStarsFragment;

public class RankPagerAdapter extends FragmentPagerAdapter {

    private String userId;
    /**
     * The constructor always overwrites this default, and only an exact match with
     * "DATA_TYPE_RANK_TOP" selects the top pages.
     */
    private String dataType = "";

    public RankPagerAdapter(FragmentManager fm, String userId, String dataType) {
        super(fm);
        this.userId = userId;
        this.dataType = dataType;
    }

    // Page order is mirrored for right-to-left layouts
    @Override
    public Fragment getItem(int position) {
        // For example, with dataType "DATA_TYPE_RANK_TOP", position 0 is the top gifters page in a
        // right-to-left layout and the top stars page otherwise.
        if(ResourceUtils.isRtlLayout()){
            switch (position) {
                case 0:
                    return dataType.equals("DATA_TYPE_RANK_TOP") ?
                            LiveTopGiftersFragment.newInstance(userId) :
                            LiveSendRankFragment.newInstance(userId);
                case 1:
                    return dataType.equals("DATA_TYPE_RANK_TOP") ?
                            LiveTopStarsFragment.newInstance(userId) :
                            LiveRank24HourFragment.newInstance(userId);
            }
        }else{
            switch (position) {
                case 0:
                    return dataType.equals("DATA_TYPE_RANK_TOP") ?
                            LiveTopStarsFragment.newInstance(userId) :
                            LiveRank24HourFragment.newInstance(userId);
                case 1:
                    return dataType.equals("DATA_TYPE_RANK_TOP") ?
                            LiveTopGiftersFragment.newInstance(userId) :
                            LiveSendRankFragment.newInstance(userId);
            }
        }
        // Reached only for a position other than 0 or 1, which the count of 2 keeps the pager from
        // requesting.
        return null;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two cases handled in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same mirroring as getItem. For example, for any other dataType, position 0 is
        // titled party_rank_total in right-to-left layouts and party_rank_today otherwise.
        if(ResourceUtils.isRtlLayout()){
            switch (position) {
                case 0:
                    return dataType.equals("DATA_TYPE_RANK_TOP") ?
                            ResourceUtils.getString2(R.string.live_rank_top_gifters) :
                            ResourceUtils.getString2(R.string.party_rank_total);
                case 1:
                    return dataType.equals("DATA_TYPE_RANK_TOP") ?
                            ResourceUtils.getString2(R.string.live_rank_top_starts) :
                            ResourceUtils.getString2(R.string.party_rank_today);
            }
        }else{
            switch (position) {
                case 0:
                    return dataType.equals("DATA_TYPE_RANK_TOP") ?
                            ResourceUtils.getString2(R.string.live_rank_top_starts) :
                            ResourceUtils.getString2(R.string.party_rank_today);
                case 1:
                    return dataType.equals("DATA_TYPE_RANK_TOP") ?
                            ResourceUtils.getString2(R.string.live_rank_top_gifters) :
                            ResourceUtils.getString2(R.string.party_rank_total);
            }
        }
        return null;
    }
}
