/*
 * Callbacks that the manager's worker thread calls after an entity is cached or changes.
 */
package com.lorrenia.chatlib.cache;

import com.lorrenia.quasato.UserEntity;
import com.lorrenia.quasato.ChatGroupEntity;

public interface InfoUpdateListener {

    void onUserUpdated(UserEntity info);

    void onConversationUpdated(ChatGroupEntity info);

}
