/*
 * Pairs a topic screen's view with a presenter that adds nothing to BasePresenter. The view
 * toggles an empty state and receives string tags, follow-user models, topic models and
 * search-history items. It also receives a follow response together with an action string.
 */
package com.lorrenia.quasato.contract;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.quasato.general.bean.SearchHistory;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.user.recommend.FollowFriendAdapter.FollowUserModel;

import java.util.List;

public interface TopicContract {

    interface View2 {

        void showEmpty();

        void hideEmpty();

        void showTags(List<String> stringList);

        void showUsers(List<FollowUserModel> users);

        void showTopics(List<TopicModel> users);

        void showTopicItems(List<SearchHistory> historyList);

        void showUserTopic(FollowResponse response,String action);
    }

    interface Presenter extends BasePresenter {

    }
}
