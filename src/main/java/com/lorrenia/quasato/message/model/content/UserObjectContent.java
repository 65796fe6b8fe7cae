package com.lorrenia.quasato.message.model.content;

import com.lorrenia.quasato.message.bean.MessageObjectBean;
import com.lorrenia.quasato.message.bean.MessageUser;

import java.util.List;

/**
 * The content of a message row in the inbox lists (user object content).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class UserObjectContent {
    public String legoIndex;
    public List<MessageObjectBean> objectModels;
    public List<MessageUser> userModels;
    public String userNum;
}
