/*
 * Click handler for the stranger-requests inbox row: it marks all cached chat requests read, then
 * opens the request screen from the row's own context.
 */
package com.lorrenia.chatlib.inbox;

import android.content.Context;
import android.view.View;

import com.lorrenia.chatlib.ChatRequestCacheManager;
import com.lorrenia.chatlib.request.ChatRequestActivity;

final class ConversationClickListener implements View.OnClickListener {
    /**
     * Kept only to reach the item view's context when the click happens.
     */
    final ConversationItem.ConversationViewHolder holder;

    @Override
    public final void onClick(View view) {
        ChatRequestCacheManager.Companion.getInstance().markAllRead();
        ChatRequestActivity.Companion companion = ChatRequestActivity.Companion;
        View itemView = holder.itemView;
        Context context = itemView.getContext();
        companion.start(context);
    }

    ConversationClickListener(ConversationItem.ConversationViewHolder holder) {

        this.holder = holder;
    }
}
