/*
 * Message row holder that adds one cover image to the base avatar and content views; its layout
 * must contain item_message_cover.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorrenia.quasato.R;

/**
 * 带一张图片的ViewHolder
 */
public class MessageImageHolder extends MessageEmptyHolder {
    @BindView(R.id.item_message_cover)
    public ImageView coverImg;

    public MessageImageHolder(View itemView) {
        super(itemView);
    }
}
