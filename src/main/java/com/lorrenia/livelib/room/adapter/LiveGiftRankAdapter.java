package com.lorrenia.livelib.room.adapter;

import android.content.Context;

import com.lorrenia.quasato.online.bean.PartyRankingList;

/**
 * The gifters of one live, highest first, in the rows of the room's star ranking. Only a tap on
 * a row's user is reported, with its position.
 */
public class LiveGiftRankAdapter extends StarRankAdapter {

    public interface RankClickListener {
        void onUserPositionClick(PartyRankingList.RankUserBean bean, int adapterPosition);
    }

    public LiveGiftRankAdapter(Context context, final RankClickListener listener) {
        super(context, "topgifters", new StarRankAdapter.RankClickListener() {
            @Override
            public void onUserClick(PartyRankingList.RankUserBean bean) {
            }

            @Override
            public void onUserPositionClick(PartyRankingList.RankUserBean bean, int adapterPosition) {
                if (listener != null) {
                    listener.onUserPositionClick(bean, adapterPosition);
                }
            }
        });
    }
}
