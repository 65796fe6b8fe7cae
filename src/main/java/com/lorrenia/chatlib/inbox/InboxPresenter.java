package com.lorrenia.chatlib.inbox;

import com.lorrenia.chatlib.ChatManager;
import com.lorrenia.chatlib.cache.ChatCacheManager;
import com.lorrenia.chatlib.event.MessageSendEvent;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.RequestMessageEntity;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The inbox: the signed-in user's conversations from the chat service, pinned ones first, then the
 * newest. The chat service lists all of them at once. The chat requests from people the user doesn't
 * follow, which the server lists, take one row among them.
 */
public final class InboxPresenter extends ConversationContract.ConversationPresenter {

    private final List<ConversationComponent.ConversationModel> conversations = new ArrayList<>();
    /** The row of the chat requests from people the user doesn't follow (ConversationItem), null when there are none. */
    private ConversationItem.ConversationModel requests;

    /**
     * A message received or sent, or a user or group the inbox did not know yet (ChatCacheManager
     * posts it later): show the conversations again.
     */
    @Override
    public void attachView(ConversationContract.ConversationView view) {
        super.attachView(view);
        addDisposable(EventBus.getInstance().toObservable(Object.class)
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object event) {
                        return event instanceof Message || event instanceof MessageSendEvent || event instanceof UserInfo || event instanceof Group;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        loadConversations();
                    }
                }));
    }

    @Override
    public void loadConversations() {
        addDisposable(ChatRequestRepository.INSTANCE.observeLocalConversations()
                .compose(CacheTransformers.<List<Conversation>>getIoToMainTransformer())
                .subscribe(new Consumer<List<Conversation>>() {
                    @Override
                    public void accept(List<Conversation> list) {
                        showConversations(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError();
                        }
                    }
                }));
        addDisposable(ChatRequestRepository.INSTANCE.getChatRequests()
                .compose(CacheTransformers.<List<RequestMessageEntity>>getIoToMainTransformer())
                .subscribe(new Consumer<List<RequestMessageEntity>>() {
                    @Override
                    public void accept(List<RequestMessageEntity> list) {
                        requests = requestsRow(list);
                        showItems();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    /**
     * The requests received from people the user doesn't follow, as one row: the newest one's message
     * and time, and how many are unread; null when there are none.
     */
    private static ConversationItem.ConversationModel requestsRow(List<RequestMessageEntity> list) {
        RequestMessageEntity newest = null;
        int unread = 0;
        for (RequestMessageEntity request : list) {
            ChatUserBean sender = ChatCacheManager.Companion.getInstance().getCachedUserBean(request.getSenderId());
            if (!Boolean.TRUE.equals(request.isSender()) && (sender == null || !sender.isFollow())) {
                // the list comes newest first
                newest = newest != null ? newest : request;
                unread += Boolean.TRUE.equals(request.isRead()) ? 0 : 1;
            }
        }
        return newest == null ? null : new ConversationItem.ConversationModel("lego_index_chat_request", unread,
                newest.getMessage(), newest.getTime());
    }

    private void showConversations(List<Conversation> list) {
        conversations.clear();
        for (Conversation conversation : list) {
            conversations.add(ConversationMapper.toConversationModel(conversation));
        }
        showItems();
    }

    private void showItems() {
        List<com.lorrenia.chatlib.bean.ConversationItem> items = new ArrayList<com.lorrenia.chatlib.bean.ConversationItem>(conversations);
        if (requests != null) {
            items.add(requests);
        }
        Collections.sort(items);
        ConversationContract.ConversationView view = getView();
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (items.isEmpty()) {
            view.showEmptyView();
        } else {
            view.showItems(new ArrayList<Object>(items));
        }
    }

    @Override
    public void loadMoreConversations() {
        // the first load lists every conversation: there is no further page
    }

    @Override
    public void setRefreshingState(boolean refreshing) {
        setLoadingState(refreshing);
    }

    @Override
    public void setLoadingState(boolean loading) {
        if (getView() == null) {
            return;
        }
        if (loading) {
            getView().showRefreshing();
        } else {
            getView().hideLoading();
        }
    }

    @Override
    public void openConversation(String targetId, Conversation.ConversationType conversationType) {
        // the conversation's unread messages are read once it is opened
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        DeepLinkHandler.INSTANCE.openUrl(DeviceUtils.getContext(), SmLinks.SmLinkBuilder.chatLink(conversationType.getValue(), targetId));
    }

    @Override
    public void setConversationTop(String targetId, Conversation.ConversationType conversationType, boolean isTop) {
        ChatManager.getInstance().setConversationToTop(conversationType, targetId, isTop, new ReloadCallback<Boolean>());
    }

    @Override
    public void clearConversations() {
        for (ConversationComponent.ConversationModel conversation : new ArrayList<>(conversations)) {
            ChatManager.getInstance().removeConversation(conversation.type, conversation.targetId, new ReloadCallback<Boolean>());
        }
    }

    private final class ReloadCallback<T> extends ChatManager.ChatCallback<T> {
        @Override
        public void onSuccess(T t) {
            loadConversations();
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            if (getView() != null) {
                getView().showError();
            }
        }
    }
}
