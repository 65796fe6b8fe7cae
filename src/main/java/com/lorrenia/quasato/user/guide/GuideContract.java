/*
 * Declares both sides of the guide screen. The presenter drives skipping, loading suggestions,
 * inviting by phone and following; the view receives item lists with a hasMore flag, raw data, and
 * show and hide loading calls. Unlike the other presenters in this package, these methods return
 * nothing, so results can reach the screen only through the GuideView callbacks.
 */
package com.lorrenia.quasato.user.guide;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;

import java.util.List;

/**
 * @className: GuideContract
 * @packageName: com.lorrenia.quasato.user.guide
 */
public abstract class GuideContract {

    public interface GuideView extends BaseView {

        void showItems(List<Object> items, boolean hasMore);

        void showData(Object userModels);

        void showLoading();

        void hideLoading();

    }

    public static abstract class GuidePresenter extends BasePresenter<GuideView> {

        public abstract void skipGuide();

        public abstract void loadSuggestions();

        public abstract void inviteFriend(String phoneNumber);

        public abstract void followFriend(String userId);

    }

}
