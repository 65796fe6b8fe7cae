package com.lorrenia.quasato.trend.main;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory;

import java.util.List;

/**
 * The home screen's trend page: its tabs and the hot topic in its search box.
 */
public interface TrendMainContract {

    interface View extends BaseView {

        void selectTab(int index, boolean smoothScroll);

        void selectTabById(int tabId, boolean smoothScroll);

        /**
         * The tabs to show; null or empty when none could be loaded.
         */
        void onTabCategoriesLoaded(List<TrendTabCategory> tabs);

        void showTopic(TopicModel topic);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void start();

        public abstract void initProductMode();

        public abstract void onViewReady();

        public abstract void updateTabs(List<? extends TrendTabCategory> tabs);
    }
}
