/*
 * Gift row with several images that handles its own image taps. The constructor registers the
 * holder as the grid's click listener. A tap passes the tapped object id to
 * MessageNavigationHelper.navigate, together with the tracker's current page and source name, and
 * then logs a click with code 10002.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;

import butterknife.BindView;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.message.helper.MessageNavigationHelper;
import com.lorrenia.quasato.message.utils.MessageTracker;
import com.lorrenia.quasato.message.view.MessageGiftGridLayout;

/**
 * 多张图片的礼物ViewHolder
 */
public class MessageMultiGiftHolder extends MessageMultiImageHolder implements
        MessageMultiImageHolder.ImageClickListener {

    @BindView(R.id.gift_container)
    public MessageGiftGridLayout messageGiftContainer;

    public MessageMultiGiftHolder(View itemView) {
        super(itemView);
        setImageClickListener(this);
    }

    @Override
    public void onImageClick(String objectId) {
        MessageNavigationHelper.navigate(itemView.getContext(), objectId, MessageTracker.INSTANCE.getCurrentPage(), MessageTracker.INSTANCE.getSourceName());
        MessageTracker.INSTANCE.logClick(10002);
    }
}
