/*
 * Pairs a view contract with an abstract presenter for a chat user profile screen. The presenter
 * base is typed on ChatUserProfileView through BasePresenter.
 */
package com.lorrenia.chatlib.profile;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean;

public final class ChatUserProfileContract {
    /**
     * Callbacks a presenter drives: error text, user info, follow and block state, loading state,
     * stage name and closing the page.
     */
    public interface ChatUserProfileView extends BaseView {

        void showErrorMessage(String msg);

        void showUserInfo(ChatUserBean userBean);

        void setFollowState(boolean isFollowing);

        void finishPage();

        void setLoading(boolean isLoad);

        void showStageName(String msg);

        void setBlockState(boolean isBlocked);
    }

    /**
     * Actions a concrete presenter must supply, from loading and refreshing the user to follow,
     * block, share and report clicks.
     */
    public static abstract class ChatUserProfilePresenterBase extends BasePresenter<ChatUserProfileView> {
        public abstract void loadData();

        public abstract void setBlockRequest(boolean isBlock);

        public abstract void refreshUser();

        public abstract void setFollowRequest(boolean isFollow);

        public abstract void onBlockClick();

        public abstract void onFollowClick();

        public abstract void onShareClick();

        public abstract void onReportClick();
    }
}
