/*
 * Pairs a tag screen's view, which toggles an empty state and shows artist beans, messages and a
 * follow flag, with a presenter for refresh, paging and setting the follow state.
 */
package com.lorrenia.quasato.contract;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.quasato.bean.ArtistListBean.ArtistBean;

import java.util.List;

public interface TagContract {

    interface View2 {

        void showEmpty();

        void hideEmpty();

        void showTags(List<ArtistBean> data);

        void showMessage(String message);

        void showFollowState(boolean hasFollowed);
    }

    interface Presenter extends BasePresenter {

        void refresh();

        void loadMore();

        void setFollowState(boolean follow);
    }
}
