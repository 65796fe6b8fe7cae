/*
 * Row holder for aggregated gift messages that adds a gift grid to the inherited avatar, content
 * and button views, so its layout must also contain gift_container.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;

import butterknife.BindView;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.message.view.MessageGiftGridLayout;

/**
 * 礼物item (聚合)的ViewHolder
 */
public class MessageAggregationGiftHolder extends MessageButtonHolder {

    @BindView(R.id.gift_container)
    public MessageGiftGridLayout messageGiftGridLayout;

    public MessageAggregationGiftHolder(View itemView) {
        super(itemView);
    }
}
