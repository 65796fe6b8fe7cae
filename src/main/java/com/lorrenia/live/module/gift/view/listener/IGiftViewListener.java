package com.lorrenia.live.module.gift.view.listener;

import android.view.View;

import com.lorrenia.live.model.GiftInfoModel;

/**
 * What the gift selector tells its owner: its panel was shown or hidden, a gift is to be sent
 * (answering whether it was sent at once; one that the server takes later answers false), a
 * backpack item is to be sent, a combo is ready, and the wealth and noble entries were tapped.
 */
public interface IGiftViewListener {
    void onShowComplete();

    void onHideComplete();

    boolean onGiftSelectedToSend(View view, GiftInfoModel giftInfoModel, int amount);

    void onBackPackToSend(GiftInfoModel giftInfoModel);

    void onGiftReadyToSend();

    void onHidenGiftView();

    void onUserWealthClick();

    void onNobleClick();
}
