/*
 * Span for "@nick" user mentions in chat text, plus a helper that converts mention markup inside a
 * message body. The span draws the mention bold, in st_pink for the current user and white for
 * others. On click it looks up or creates the user in UserInfoCache and posts a UserInfoHolder on
 * the EventBus.
 */
package com.lorrenia.livelib.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.model.UserInfoHolder;
import com.lorrenia.quasato.general.text.LinkClickSpan;
import com.lorrenia.quasato.general.view.hashtag.HashTagUtils;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager;

import java.util.regex.Matcher;

public class UserMentionSpan extends LinkClickSpan {
    private static final String TAG = UserMentionSpan.class.getSimpleName();
    private String uid;
    private String nick;

    public UserMentionSpan(String uid, String nick) {
        this.uid = uid;
        this.nick = nick;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
        if (UserManager.INSTANCE.getCurrentUserId() != null
                && UserManager.INSTANCE.getCurrentUserId().equals(uid)) {
            ds.setColor(ResourceUtils.getColor2(R.color.st_pink));
        } else {
            ds.setColor(Color.WHITE);
        }
    }

    @Override
    public void onLongClick(View v) {

    }

    @Override
    public void onClick(View v) {
        UserInfo userInfo = null;
        try {
            // A uid that fails to parse leaves userInfo null, and a holder carrying null is still
            // posted.
            userInfo = UserInfoCache.getInstance().getOrCreateUser(Long.valueOf(StringUtils.parseLong(uid)), nick);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        EventBus.getInstance().post(new UserInfoHolder(userInfo));
    }

    /**
     * Copies text between matches of HashTagUtils.pattern unchanged and runs each match through
     * HtmlTextConverter.fromXml. For example, a match spanning 3 to 10 in a 15-character body
     * yields body 0 to 3, the converted match, then body 10 to 15. An empty or null body returns
     * an empty builder, and any exception replaces the partial result with the raw body.
     */
    public static SpannableStringBuilder linkifyMentions(String body) {
        LogUtils2.logDebug("source = " + body);
        SpannableStringBuilder output = new SpannableStringBuilder();
        try {
            if (!TextUtils.isEmpty(body)) {
                Matcher matcher = HashTagUtils.pattern.matcher(body);
                int nextStart = 0;
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    LogUtils2.logDebug(matcher.group() + " start = " + matcher.start() + ", end = " + matcher.end());
                    output.append(body.subSequence(nextStart, start));
                    output.append(HtmlTextConverter.fromXml(matcher.group()));
                    nextStart = end;
                }
                if (nextStart <= body.length()) {
                    output.append(body.subSequence(nextStart, body.length()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            output.clear();
            output.append(body);
        }
        return output;
    }
}
