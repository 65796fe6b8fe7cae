/*
 * Clickable text span that passes a tap on a user's name, with that user, to the chat action
 * listener.
 */
package com.lorrenia.livelib.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorrenia.livelib.room.adapter.ChatMessageAdapter;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class UserClickSpan  extends ClickableSpan {

    private ChatMessageAdapter.ChatActionListener listener;
    private UserInfo userInfo;

    public UserClickSpan(UserInfo userInfo, ChatMessageAdapter.ChatActionListener listener) {
        this.listener = listener;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View widget) {
        if (userInfo != null && listener != null) {
            listener.onUserClick(userInfo);
        }
    }

    /**
     * Left empty, so the text keeps its own paint instead of ClickableSpan's default link color
     * and underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
