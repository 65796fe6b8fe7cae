/*
 * Clickable span for a user in public chat. It is drawn bold, white in night mode and dark grey
 * otherwise. On click it opens the user info dialog for the cached version of the user, tagged
 * "party_room" and "public_chat". Unlike SeatUserSpan, it takes the manager and delegate directly
 * and adds no mic listener.
 */
package com.lorrenia.ktvlib.utils;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.TextPaint;
import android.view.View;

import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.quasato.general.util.LinkClickSpan;
import com.lorrenia.quasato.online.bean.BaseRoomInfo;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class UserInfoSpan extends LinkClickSpan {

    protected UserInfo userInfo;
    private FragmentManager fragmentManager;
    private UserInfoAdvanceFragment.RoomActionUser actionDelegate;

    public UserInfoSpan(FragmentManager fragmentManager, UserInfoAdvanceFragment.RoomActionUser actionDelegate, UserInfo userInfo) {
        this.fragmentManager = fragmentManager;
        this.actionDelegate = actionDelegate;
        this.userInfo = userInfo;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
        // isNightMode is read on every draw, so a mode change shows on the next redraw without
        // recreating the span.
        if (BaseRoomInfo.isNightMode) {
            ds.setColor(Color.WHITE);
        } else {
            ds.setColor(Color.parseColor("#4c4c4c"));
        }
    }

    @Override
    public void onClick(View widget) {
        if (null != userInfo) {
            UserInfo info = UserInfoCache.getInstance().getUser(Long.valueOf(userInfo.uid));
            // If the manager, the delegate or the cache entry is missing, the dialog is skipped
            // silently.
            if (null != fragmentManager && null != actionDelegate && info != null) {
                UserInfoAdvanceFragment.show(fragmentManager, actionDelegate,
                        RoomBean.Companion.buildUserBeanByUserInfo(info), "party_room", "public_chat");
            }
        }
    }

    @Override
    public void onLinkClick(View view) {
    }
}
