package com.lorrenia.quasato.message.content.base;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.lorrenia.quasato.message.bean.MessageItemBean;
import com.lorrenia.quasato.message.bean.MessageUser;

import java.util.List;

/**
 * One message of the inbox as a row shows it: who it is from (the first user, whose avatar the row
 * shows), when, what it says and the link it opens. The text is the names of the users it names, in
 * bold, followed by the message's words.
 */
public abstract class MessageCell {
    public MessageItemBean messageItemBean;
    public String userId;
    public String avatar;
    public long updateTime;
    public String redirectUrl;
    public String text;
    private int type;

    /** The message's kind, as the server numbers it. */
    public int getType() {
        return type;
    }

    public SpannableStringBuilder buildMessageContent$app_starmRelease(Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        List<MessageUser> users = messageItemBean != null ? messageItemBean.messageUserBeanList : null;
        if (users != null) {
            for (MessageUser user : users) {
                if (TextUtils.isEmpty(user.userName)) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                int start = builder.length();
                builder.append(user.userName);
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (!TextUtils.isEmpty(text)) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(text);
        }
        return builder;
    }

    public void convertFromMessageBean(MessageItemBean messageItemBean) {
        this.messageItemBean = messageItemBean;
        this.type = messageItemBean.getType();
        this.userId = messageItemBean.userIds != null && !messageItemBean.userIds.isEmpty() ? messageItemBean.userIds.get(0) : null;
        this.avatar = messageItemBean.getProfilePic();
        this.updateTime = messageItemBean.getUpdateTime();
        this.redirectUrl = messageItemBean.redirectUrl;
        this.text = messageItemBean.getText();
    }
}
