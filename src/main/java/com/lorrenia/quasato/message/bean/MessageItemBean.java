package com.lorrenia.quasato.message.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.RecordingRankTagBean;
import com.lorrenia.quasato.message.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MessageItemBean {

    @SerializedName("gift_num")
    private int giftNum;
    private int type;
    private String text;

    @SerializedName("user_names")
    private List<String> userNames;

    @SerializedName("is_follow")
    private boolean isFollowed;

    @SerializedName("profile_pic")
    private String profilePic;
    @SerializedName("update_time")
    private long updateTime;
    private int num;
    @SerializedName("song_id")
    private String songId;
    @SerializedName("song_name")
    private String songName;
    @SerializedName("song_pic")
    private String songPic;
    @SerializedName("rec_id")
    private String recId;
    private String comment;
    @SerializedName("object_ids")
    private List<String> objectIds;
    @SerializedName("object_pics")
    private List<String> objectPics;
    @SerializedName("object_names")
    private List<String> objectNames;
    @SerializedName("gifts")
    private List<MessageGiftBean> giftList;
    @SerializedName("gift_name")
    public String giftName;
    @SerializedName("redirect_url")
    public String redirectUrl;

    public String followUserId;

    @SerializedName("button_value")
    public String buttonValue;

    @SerializedName("_rec_user_id")
    private String recUserId;

    @SerializedName("user_ids")
    public List<String> userIds;
    /**
     * Built by assemble() from userIds and userNames, unless already set.
     */
    public List<MessageUser> messageUserBeanList;

    public List<MessageObjectBean> messageObjectBeanList;

    @SerializedName("cover")
    public String cover;

    @SerializedName("rec_rank_tags")
    public List<RecordingRankTagBean> recordingRankTagBeanList;

    public String contextType;

    public int styleType;

    public int subtype;

    public int getGiftNum() {
        return giftNum;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public List<String> getUserNames() {
        return userNames;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getNum() {
        return num;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongPic() {
        return songPic;
    }

    public String getRecId() {
        return recId;
    }

    public String getComment() {
        return comment;
    }

    public List<String> getObjectIds() {
        return objectIds;
    }

    public List<String> getObjectPics() {
        return objectPics;
    }

    public List<String> getObjectNames() {
        return objectNames;
    }

    public List<MessageGiftBean> getGiftList() {
        return giftList;
    }

    /**
     * Safe to call more than once: each list is built only while still null, so later calls keep
     * the first result.
     */
    public void assemble() {
        assembleUserList();
        assembleObjectList();
    }

    private void assembleUserList() {
        if (this.messageUserBeanList == null && MessageUtils.hasUsers(this)) {
            final List<MessageUser> list = new ArrayList<>();
            this.messageUserBeanList = list;
            // The count follows userIds. If userNames is shorter or null, those users get a null
            // name.
            final int size = userIds.size();
            for (int i = 0; i < size; i++) {
                list.add(new MessageUser(getFromList(userIds, i), getFromList(userNames, i)));
            }
        }
    }

    private void assembleObjectList() {
        if (this.messageObjectBeanList == null && (
                MessageUtils.hasItems(objectIds) || MessageUtils.hasItems(objectNames) || MessageUtils.hasItems(objectPics)))  {
            final List<MessageObjectBean> list = new ArrayList<>();
            this.messageObjectBeanList = list;
            // The last non-null list wins: pics over names over ids, even when it is shorter.
            // Example: 3 ids, null names, 2 pics gives 2 objects, and the third id is dropped.
            // Missing entries become null.
            int size = 0;
            if (objectIds != null) {
                size = objectIds.size();
            }
            if (objectNames != null) {
                size = objectNames.size();
            }
            if (objectPics != null) {
                size = objectPics.size();
            }
            for (int i = 0; i < size; i++) {
                list.add(new MessageObjectBean(getFromList(objectIds, i), getFromList(objectNames, i), getFromList(objectPics, i)));
            }
        }
    }


    /**
     * A null list or an out-of-range index yields null instead of throwing.
     */
    private <T> T getFromList(List<T> list, int index) {
        if (list != null && index >= 0 && list.size() > index) {
            return list.get(index);
        } else {
            return null;
        }
    }
}
