package com.lorrenia.quasato.message.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The gifts of a gift message, as a row of pictures (the gift pictures) like the message's other
 * pictures.
 */
public class MessageGiftGridLayout extends MessageImageGridLayout {

    public MessageGiftGridLayout(Context context) {
        super(context);
    }

    public MessageGiftGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
