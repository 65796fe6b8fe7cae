package com.lorrenia.quasato.message.content.item;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.lorrenia.quasato.message.bean.MessageItemBean;
import com.lorrenia.quasato.message.content.base.MessageCell;

/**
 * Someone sent the user gifts: the sender first, then the gift and how many.
 */
public final class GiftMessageContent extends MessageCell {
    public String giftName;
    public int giftNum;

    @Override
    public void convertFromMessageBean(MessageItemBean messageItemBean) {
        super.convertFromMessageBean(messageItemBean);
        this.giftName = messageItemBean.giftName;
        this.giftNum = messageItemBean.getGiftNum();
    }

    @Override
    public SpannableStringBuilder buildMessageContent$app_starmRelease(Context context) {
        SpannableStringBuilder builder = super.buildMessageContent$app_starmRelease(context);
        if (giftName != null && giftNum > 0) {
            builder.append(" ").append(giftName).append(" x").append(String.valueOf(giftNum));
        }
        return builder;
    }
}
