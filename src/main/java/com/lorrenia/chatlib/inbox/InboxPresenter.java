package com.lorrenia.chatlib.inbox;

import com.lorrenia.chatlib.ChatManager;
import com.lorrenia.chatlib.event.MessageSendEvent;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;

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
 * newest. The chat service lists all of them at once.
 */
public final class InboxPresenter extends ConversationContract.ConversationPresenter {

    private final List<ConversationComponent.ConversationModel> conversations = new ArrayList<>();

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
    }

    private void showConversations(List<Conversation> list) {
        conversations.clear();
        for (Conversation conversation : list) {
            conversations.add(ConversationMapper.toConversationModel(conversation));
        }
        Collections.sort(conversations);
        ConversationContract.ConversationView view = getView();
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (conversations.isEmpty()) {
            view.showEmptyView();
        } else {
            view.showItems(new ArrayList<Object>(conversations));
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
