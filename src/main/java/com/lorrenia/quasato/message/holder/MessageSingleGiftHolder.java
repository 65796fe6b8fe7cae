/*
 * Single-image gift row holder that adds a gift grid to the inherited cover, avatar and content
 * views, so its layout also needs gift_container.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;

import butterknife.BindView;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.message.view.MessageGiftGridLayout;

/**
 * 单张图片的礼物ViewHolder
 */
public class MessageSingleGiftHolder extends MessageImageHolder {

    @BindView(R.id.gift_container)
    public MessageGiftGridLayout messageGiftContainer;

    public MessageSingleGiftHolder(View itemView) {
        super(itemView);
    }
}
