/*
 * Message cell of type 1001 that takes its user list, redirect URL and text from a MessageItemBean
 * in convertFromMessageBean, then shows that text without styling in buildMessageContent.
 */
package com.lorrenia.quasato.message.content.ktv;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.quasato.message.bean.MessageItemBean;
import com.lorrenia.quasato.message.bean.MessageUser;
import com.lorrenia.quasato.message.content.base.MessageCell;

import java.util.List;

public final class KtvMessageContent extends MessageCell {
    private boolean isRecordLog;

    public final boolean isRecordLog() {
        return this.isRecordLog;
    }

    public final void setRecordLog(boolean isRecordLog) {
        this.isRecordLog = isRecordLog;
    }
    /**
     * Holds "ktv" only until the first conversion, which overwrites it with the first user id, a
     * space, the old actionUrl, a space and the old content.
     */
    public String legoIndex = "ktv";
    public String actionUrl = "";
    public String content = "";
    public List<MessageUser> userModels;

    @Override
    public int getType() {
        return 1001;
    }

    @Override
    public SpannableStringBuilder buildMessageContent$app_starmRelease(Context context) {
        // Wraps the content left by the last conversion, or "" if none has run yet.
        return new SpannableStringBuilder(this.content);
    }

    @Override
    public void convertFromMessageBean(MessageItemBean messageItemBean) {
        super.convertFromMessageBean(messageItemBean);
        StringBuilder sb = new StringBuilder();
        // On a new instance with first user id "42", the key becomes "42" plus two spaces, since
        // actionUrl and content are still empty; a null id is written as "".
        String orNull = MiscExtKt.getOrNull(messageItemBean.userIds, 0);
        // Built from the previous actionUrl and content, before they are taken from the bean.
        this.legoIndex = sb.append(orNull != null ? orNull : "").append(' ').append(this.actionUrl).append(' ').append(this.content).toString();
        this.userModels = messageItemBean.messageUserBeanList;
        this.actionUrl = messageItemBean.redirectUrl;
        this.content = messageItemBean.getText();
    }
}
