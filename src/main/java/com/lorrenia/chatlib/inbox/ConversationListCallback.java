/*
 * Bridges the chat SDK's conversation-list callback into an RxJava emitter. Success emits one list
 * and completes; failure logs and emits an error. Both paths skip emitting once the subscriber has
 * disposed.
 */
package com.lorrenia.chatlib.inbox;

import com.lorrenia.chatlib.ChatManager;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.utils.extensions.CollectionsKt;

import io.reactivex.ObservableEmitter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public final class ConversationListCallback extends ChatManager.ChatCallback<List<? extends Conversation>> {
    final ObservableEmitter emitter;

    @Override
    public void onSuccess(List<? extends Conversation> conversations) {
        if (!emitter.isDisposed()) {
            // A null or empty result becomes an empty list, so a live subscriber always gets
            // exactly one onNext before onComplete.
            if (CollectionsKt.isNullOrEmpty(conversations)) {
                emitter.onNext(kotlin.collections.CollectionsKt.emptyList());
            } else {
                ObservableEmitter observer = emitter;
                observer.onNext(conversations);
            }
            emitter.onComplete();
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        StateManager stateManager = StateManager.getInstance();
        String topPageName = stateManager.getTopPageName();
        String pageName;
        // Logs under the top page's name, or the fixed inbox name when there is none.
        if (topPageName != null) {
            pageName = topPageName;
        } else {
            pageName = "chat_list_inbox";
        }

        // Logging happens before the disposed check, so errors are recorded even when no
        // subscriber is left.
        AppLogger.log(pageName, "rong sdk error " + errorCode);
        if (!emitter.isDisposed()) {
            StringBuilder message = new StringBuilder();
            message.append("rong sdk error, errorCode : ");
            // A null error code is reported as -1 in the message.
            message.append(errorCode != null ? errorCode.getValue() : -1);
            this.emitter.onError(new Exception(message.toString()));
        }
    }

    ConversationListCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }
}
