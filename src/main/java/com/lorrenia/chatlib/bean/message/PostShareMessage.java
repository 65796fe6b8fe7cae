package com.lorrenia.chatlib.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean;

import io.rong.imlib.MessageTag;

/**
 * A post forwarded into a chat: the shared card of CustomShareMessage under its own type.
 */
@MessageTag(value = "SMIM:PostShareMsg", flag = 3)
public class PostShareMessage extends CustomShareMessage {

    protected PostShareMessage() {
    }

    public PostShareMessage(byte[] data) {
        super(data);
    }

    protected PostShareMessage(Parcel in) {
        super(in);
    }

    public static final Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<PostShareMessage> {
        @Override
        public PostShareMessage createFromParcel(Parcel in) {
            return new PostShareMessage(in);
        }

        @Override
        public PostShareMessage[] newArray(int size) {
            return new PostShareMessage[size];
        }

        /** The message for the share; null for a null share. */
        public PostShareMessage obtain(ChatShareBean chatShareBean) {
            if (chatShareBean == null) {
                return null;
            }
            PostShareMessage message = new PostShareMessage();
            message.ownerId = chatShareBean.ownerId;
            message.ownerAvatar = chatShareBean.ownerAvatar;
            message.ownerName = chatShareBean.ownerName;
            message.ownerIsVerified = chatShareBean.ownerIsVerified;
            message.shareId = chatShareBean.shareId;
            message.shareTitle = chatShareBean.shareTitle;
            message.shareDesc = chatShareBean.shareDesc;
            message.shareImageURL = chatShareBean.shareImageURL;
            message.isShowButton = chatShareBean.isShowButton;
            message.shareActionButtonName = chatShareBean.shareActionButtonName;
            message.shareActionLink = chatShareBean.shareActionLink;
            message.shareFeaturesIconType = chatShareBean.shareFeaturesIconType;
            return message;
        }
    }
}
