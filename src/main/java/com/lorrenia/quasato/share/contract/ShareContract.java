/*
 * MVP contract for the share screen: ShareView is what the presenter drives to show users and
 * content, hide loading, show messages and close, and SharePresenter declares loading, binding a
 * user, select-all and release.
 */
package com.lorrenia.quasato.share.contract;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.quasato.share.bean.ShareUser;

import java.util.List;

public interface ShareContract {

    interface ShareView extends BaseView {

        void showUsers(List users);

        void showContent();

        void hideLoading();

        void showMessage(String msg);

        void finish();
    }

    abstract class SharePresenter extends BasePresenter<ShareView> {

        public abstract void bindUser(ShareUser user);

        public abstract void loadData();

        public abstract void release();

        public abstract void setSelectAll(boolean isSelectAll);
    }
}
