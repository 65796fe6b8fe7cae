/*
 * Pairs the presenter and view roles of the inbox conversation list in an MVP setup. The presenter
 * loads, pages, pins, opens and clears conversations; the view shows items, the empty state,
 * errors and the loading indicators it is told to.
 */
package com.lorrenia.chatlib.inbox;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;

import io.rong.imlib.model.Conversation;

import java.util.List;

public final class ConversationContract {
    public static abstract class ConversationPresenter extends BasePresenter<ConversationContract.ConversationView> {
        public abstract void loadConversations();

        public abstract void loadMoreConversations();

        public abstract void setRefreshingState(boolean refreshing);

        public abstract void setLoadingState(boolean loading);

        public abstract void openConversation(String targetId, Conversation.ConversationType conversationType);

        /**
         * isTop is the pin state to apply to the conversation named by target id and type.
         */
        public abstract void setConversationTop(String targetId, Conversation.ConversationType conversationType, boolean isTop);

        public abstract void clearConversations();
    }

    public interface ConversationView extends BaseView {
        void showError();

        void showNetworkError();

        /**
         * Items are plain Objects, so rows of different model types can be passed in one list.
         */
        void showItems(List<Object> items);

        void showItem(Object item);

        void showEmptyView();

        void showRefreshing();

        void hideLoading();
    }
}
