package com.lorrenia.live.module.gift.view.listener;

import com.lorrenia.quasato.user.model.BaseUserModel;

/**
 * A gift selector owner that also names the receiver, may forbid sending, and hears of each
 * gift that went out.
 */
public interface GiftViewListener extends IGiftViewListener {
    BaseUserModel getReceiverModel();

    boolean isRestricted();

    void onGiftSent(long userId);
}
