package com.lorrenia.live.module.gift.view.listener;

import android.view.View;

import com.lorrenia.live.model.GiftInfoModel;

/**
 * Told when a gift cell of the selector's grid is chosen.
 */
public interface GiftItemSelectListener {
    void onItemSelected(View view, GiftInfoModel giftInfoModel);
}
