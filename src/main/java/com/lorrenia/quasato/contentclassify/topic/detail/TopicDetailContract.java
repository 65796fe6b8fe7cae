/*
 * Declares both sides of the topic detail screen. The presenter's loadTopicDetail answers through
 * the view, with showLoading followed by either showTopicDetail or showError.
 */
package com.lorrenia.quasato.contentclassify.topic.detail;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;

/**
 * 话题详情页（Contract）
 */
public interface TopicDetailContract {

    public interface TopicDetailView extends BaseView {

        /**
         * 显示加载指示控件
         */
        void showLoading();
        /**
         * 显示加载错误信息
         */
        void showError(String msg);
        /**
         * 显示话题详情
         */
        void showTopicDetail(TopicDetailResponseModel model);
    }

    public abstract static class TopicDetailPresenter extends BasePresenter<TopicDetailView> {
        public abstract void loadTopicDetail(String topicId);
    }
}
