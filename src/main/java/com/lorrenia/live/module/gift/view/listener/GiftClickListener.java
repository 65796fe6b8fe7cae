package com.lorrenia.live.module.gift.view.listener;

import com.lorrenia.live.model.GiftPlayModel;

/**
 * Told when a playing gift is tapped, with the gift it shows.
 */
public interface GiftClickListener {
    void onGiftClick(GiftPlayModel giftPlayModel);
}
