package com.lorrenia.live.module.gift.view.listener;

import com.lorrenia.quasato.user.model.BaseUserModel;

/**
 * For a selector that picks its receiver: the chosen user, and whether the gift goes to every
 * seat at once.
 */
public interface IGiftViewSendToUser {
    void onSelectUser(long userId);

    boolean isBatchSend();

    BaseUserModel getSendToUser();
}
