/*
 * Clickable span for a mention identified by a user id string, plus parseMentions. parseMentions
 * styles plain text by passing each match of HashTagUtils.pattern through
 * MentionContentHandler.fromXml. The clickable spans made there are instances of this class. A
 * click therefore looks the id up in the user cache and opens the user info dialog.
 */
package com.lorrenia.ktvlib.utils;

import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.View;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.quasato.general.util.LinkClickSpan;
import com.lorrenia.quasato.general.view.hashtag.HashTagUtils;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager;

import java.util.regex.Matcher;

/**
 * 自定义ClickableSpan实现用户点击高亮&点击操作
 */
public class UserNameSpan extends LinkClickSpan {

    private String userId;
    private FragmentManager fragmentManager;
    private UserInfoAdvanceFragment.RoomActionUser actionDelegate;

    public UserNameSpan(FragmentManager fragmentManager, UserInfoAdvanceFragment.RoomActionUser actionDelegate, String id) {
        this.fragmentManager = fragmentManager;
        this.actionDelegate = actionDelegate;
        this.userId = id;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
        // Only a mention of the current user, matched case-insensitively, gets the pink color.
        // Other mentions are bolded and keep the paint's existing color.
        if (null != UserManager.INSTANCE.getCurrentUserId()
                && UserManager.INSTANCE.getCurrentUserId().equalsIgnoreCase(userId)) {
            ds.setColor(ResourceUtils.getColor2(R.color.st_pink));
        }
    }


    @Override
    public void onClick(View widget) {
        UserInfo user = null;
        try {
            // A non-numeric id is caught here and leaves user null, so the click does nothing.
            user = UserInfoCache.getInstance().getUser(Long.parseLong(userId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (null != fragmentManager && null != actionDelegate && null != user) {
            UserInfoAdvanceFragment.show(fragmentManager, actionDelegate, RoomBean.Companion.buildUserBeanByUserInfo(user), "party_room", "public_chat");
        }
    }

    @Override
    public void onLinkClick(View view) {
    }

    public static SpannableStringBuilder parseMentions(CharSequence text, PartyBaseFragment partyFragment) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        try {
            Matcher matcher = HashTagUtils.pattern.matcher(text);
            int end, start = 0;
            // Text between matches is copied as-is, and each match is replaced by its parsed form.
            // Example: with X matched, "hi X there" becomes "hi " + fromXml(X) + " there".
            while (matcher.find()) {
                end = matcher.start();
                result.append(text.subSequence(start, end));
                result.append(MentionContentHandler.fromXml(matcher.group(), partyFragment));
                start = matcher.end();
            }
            if (start <= text.length()) {
                result.append(text.subSequence(start, text.length()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.clear();
            result.append(text);
        }
        return result;
    }
}
