/*
 * Clickable span for a seat user's name, drawn bold and white. On click it opens the user info
 * dialog for the cached user, with a listener for the request-mic button. The fragment manager,
 * action delegate and host fragment all come from the PartyBaseFragment given to the constructor.
 * If that fragment is null, clicks do nothing.
 */
package com.lorrenia.ktvlib.utils;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.TextPaint;
import android.view.View;

import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.quasato.general.util.LinkClickSpan;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

/**
 * 自定义ClickableSpan实现用户点击高亮&点击操作
 */
public class SeatUserSpan extends LinkClickSpan {

    protected UserInfo userInfo;
    private FragmentManager fragmentManager;
    private UserInfoAdvanceFragment.RoomActionUser actionDelegate;
    private PartyBaseFragment partyFragment;

    public SeatUserSpan(PartyBaseFragment fragment, UserInfo userInfo) {
        if (null != fragment) {
            this.partyFragment = fragment;
            this.fragmentManager = fragment.getFragmentManager();
            this.actionDelegate = fragment.getUserInfoCallback();
        }
        this.userInfo = userInfo;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
        ds.setColor(Color.WHITE);
    }

    @Override
    public void onClick(View widget) {
        if (null != userInfo) {
            // The dialog shows the current cache entry for the uid, not the stored userInfo. A
            // cache miss means no dialog opens.
            final UserInfo info = UserInfoCache.getInstance().getUser(Long.valueOf(userInfo.uid));
            if (null != fragmentManager && null != actionDelegate && info != null) {
                UserInfoAdvanceFragment.show(fragmentManager, actionDelegate,
                        RoomBean.Companion.buildUserBeanByUserInfo(info), "party_room", "public_chat_multi_voice_seat_opt", new UserInfoAdvanceFragment.OnRequestMicListener() {
                    @Override
                    public void onRequestMic(UserInfoAdvanceFragment dialog, View v) {
                        int id = v.getId();
                        // Only the request-mic button sends an event to the host fragment: 700408
                        // when the viewed user is on a seat, 700407 when not, and nothing for
                        // other seat states. The dialog closes after any click that reaches this
                        // listener.
                        if (id == R.id.btn_request_mic) {
                            if (dialog.seatState == UserInfoAdvanceFragment.SeatState.SEAT_ON_SEAT) {
                                partyFragment.sendEventMessage(700408, info);
                            } else if (dialog.seatState == UserInfoAdvanceFragment.SeatState.SEAT_NO_ON_SEAT) {
                                partyFragment.sendEventMessage(700407, info);
                            }
                        }
                        dialog.dismiss();
                    }
                });
            }

        }
    }

    /**
     * This hook does nothing, so all click behavior lives in onClick.
     */
    @Override
    public void onLinkClick(View view) {
    }
}
