package com.lorrenia.quasato.message.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps each counter from its snake_case key. A missing key leaves 0.
 */
public final class UnreadCountBean {
    @SerializedName("unread_message_number")
    private int unReadMessageNum;

    @SerializedName("unread_system_number")
    private int systemUnReadNum;

    @SerializedName("unread_gift_number")
    private int giftUnReadNum;

    @SerializedName("unread_collab_number")
    private int collabUnReadNum;

    @SerializedName("unread_chat_request_number")
    private int chatRequestUnReadNum;

    @SerializedName("unread_rank_number")
    private int rankUnReadNum;


    public final int getUnReadMessageNum() {
        return unReadMessageNum;
    }

    public final void setUnReadMessageNum(int unReadMessageNum) {
        this.unReadMessageNum = unReadMessageNum;
    }

    public final int getSystemUnReadNum() {
        return systemUnReadNum;
    }

    public final void setSystemUnReadNum(int systemUnReadNum) {
        this.systemUnReadNum = systemUnReadNum;
    }

    public final int getGiftUnReadNum() {
        return giftUnReadNum;
    }

    public final void setGiftUnReadNum(int giftUnReadNum) {
        this.giftUnReadNum = giftUnReadNum;
    }

    public final int getCollabUnReadNum() {
        return collabUnReadNum;
    }

    public final void setCollabUnReadNum(int collabUnReadNum) {
        this.collabUnReadNum = collabUnReadNum;
    }

    public final int getChatRequestUnReadNum() {
        return chatRequestUnReadNum;
    }

    public final void setChatRequestUnReadNum(int chatRequestUnReadNum) {
        this.chatRequestUnReadNum = chatRequestUnReadNum;
    }

    public final int getRankUnReadNum() {
        return rankUnReadNum;
    }

    public final void setRankUnReadNum(int rankUnReadNum) {
        this.rankUnReadNum = rankUnReadNum;
    }

    public final int getAllUnreadNum () {
        // Message unread minus chat-request unread, clamped at zero. Example: 10 and 3 gives 7; 5
        // and 7 gives 0. The system, gift, collab and rank counts are not added.
        return unReadMessageNum - chatRequestUnReadNum < 0 ? 0 : unReadMessageNum - chatRequestUnReadNum;
    }
}
