package com.lorrenia.quasato.message.model.content;

import com.lorrenia.quasato.message.bean.MessageUser;

import java.util.List;

/**
 * The content of a message row in the inbox lists (user ranking content).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class UserRankingContent {
    public String legoIndex;
    public String rankingNum;
    public List<MessageUser> userModels;
}
