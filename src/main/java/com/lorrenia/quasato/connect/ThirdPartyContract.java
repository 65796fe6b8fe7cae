package com.lorrenia.quasato.connect;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;
import com.lorrenia.quasato.user.connect.bean.BaseConnectModel;
import com.lorrenia.quasato.user.connect.bean.InsideDataModel;
import com.lorrenia.quasato.user.connect.bean.InsideUserModel;
import com.lorrenia.quasato.user.connect.bean.InviteDataModel;
import com.lorrenia.quasato.user.connect.bean.InviteUserModel;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyDataModel;

import java.util.List;

/**
 * The linked accounts: linking and unlinking them (ThirdPartyConnectPresenter), and the friends
 * found through one of them, on the app already or to invite (ThirdPartyPresenter). One view and
 * one presenter type serve both; each side overrides what it does.
 */
public final class ThirdPartyContract {

    private ThirdPartyContract() {
    }

    public interface View extends BaseView {
        void setLoading(boolean loading);

        /** A page of the friends on the app; null when it could not be loaded. */
        void showInsideUsers(List<InsideUserModel> insideUserList);

        void showInviteUsers(List<? extends InviteUserModel> inviteUserList);

        void showMessage(String message);

        void showNoNetwork(boolean show);

        void showFollowAllSuccess();

        void notifyDataChanged();

        // the linking side; a friends list has none of these

        default void showTip(int tipRes) {
        }

        default void showTipError(boolean show) {
        }

        default void showThirdPartyData(ThirdPartyDataModel data) {
        }

        default void showConnectSuccess(ThirdPartyConstant.TYPE_ACCOUNT account) {
        }

        default void showDisconnectSuccess(ThirdPartyConstant.TYPE_ACCOUNT account) {
        }

        default void showCancelled() {
        }
    }

    public abstract static class Presenter extends BasePresenter<View> {

        // ---- linking

        public void searchContacts() {
        }

        public ThirdPartyDataModel getThirdPartyData() {
            return null;
        }

        public void connect(ThirdPartyConstant.TYPE_ACCOUNT account, AppCompatActivity activity) {
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        public void disconnect(ThirdPartyConstant.TYPE_ACCOUNT account) {
        }

        public void uploadContacts() {
        }

        /** A linked account's sign-in gave its token. */
        public <T extends BaseConnectModel> void connectModel(T model) {
        }

        /** The sign-in's result, as a ConnectHandler.ConnectListener hears it. */
        public <T extends BaseConnectModel> void onResult(T result) {
            connectModel(result);
        }

        public void onCancelled() {
        }

        public void setFilter(String filter) {
        }

        public Class getTargetClass() {
            return View.class;
        }

        // ---- the friends of one linked account

        public void setAccountType(ThirdPartyConstant.TYPE_ACCOUNT accountType) {
        }

        /** Forgets the pages loaded so far. */
        public void reset() {
        }

        public void loadInsideUsers() {
        }

        public void loadMoreInsideUsers() {
        }

        public void loadInviteUsers() {
        }

        public void loadMoreInviteUsers() {
        }

        public InsideDataModel getInsideUserData() {
            return null;
        }

        public InviteDataModel<? extends InviteUserModel> getInviteUserData() {
            return null;
        }

        public boolean hasMore() {
            return false;
        }

        public boolean hasInviteChecked() {
            return false;
        }

        public void followAll() {
        }

        public void inviteFriends() {
        }

        /** A user was followed or unfollowed elsewhere: the rows of the list follow. */
        public void updateFollowState(List<Object> rows, String userId, boolean isFollow) {
        }

        public void release() {
        }
    }
}
