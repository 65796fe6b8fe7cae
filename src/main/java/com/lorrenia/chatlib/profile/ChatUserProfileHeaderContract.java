/*
 * Contract between the profile header view and its presenter: the view shows a user and a follow
 * state, and the presenter takes user updates and follow taps.
 */
package com.lorrenia.chatlib.profile;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean;

public final class ChatUserProfileHeaderContract {
    public interface HeaderContractView extends BaseView {
        void showUserInfo(ChatUserBean userBean);

        void setFollowState(boolean isFollowing);
    }

    public static abstract class Presenter extends BasePresenter<HeaderContractView> {
        public abstract void updateUserInfo(ChatUserBean userBean);

        /**
         * ChatUserProfilePresenter treats the argument as an IM id and converts it with
         * ChatIdUtils.toUserId.
         */
        public abstract void followUser(String s);

    }
}
