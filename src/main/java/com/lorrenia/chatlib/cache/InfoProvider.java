/*
 * Fallback source that the manager's worker thread asks when the database holds no matching row.
 */
package com.lorrenia.chatlib.cache;

import com.lorrenia.quasato.UserEntity;
import com.lorrenia.quasato.ChatGroupEntity;

public interface InfoProvider {

    UserEntity fetchUserInfo(String userId);

    ChatGroupEntity fetchConversation(String targetId, String type);

}
