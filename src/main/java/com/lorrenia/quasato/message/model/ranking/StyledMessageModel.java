package com.lorrenia.quasato.message.model.ranking;

import com.lorrenia.quasato.message.bean.MessageUser;

import java.util.List;

/**
 * A part of a ranking message in the inbox lists (styled message model).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class StyledMessageModel {
    public String legoIndex;
    public String actionUrl;
    public String buttonValue;
    public String content;
    public String followUserId;
    public Boolean isFollowed;
    public String recordingCover;
    public String recordingId;
    public int styleType;
    public List<MessageUser> userModels;
}
