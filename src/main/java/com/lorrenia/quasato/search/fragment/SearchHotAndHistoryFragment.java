package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.contract.TopicContract;
import com.lorrenia.quasato.general.bean.SearchHistory;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.search.SearchFragmentListener;
import com.lorrenia.quasato.search.adapter.SearchHistoryAdapter;
import com.lorrenia.quasato.search.adapter.SearchHotAdapter;
import com.lorrenia.quasato.search.adapter.SearchTopicAdapter;
import com.lorrenia.quasato.search.adapter.TopicClickListener;
import com.lorrenia.quasato.search.presenter.SearchHotPresenter;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.user.recommend.FollowFriendAdapter.FollowUserModel;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The search page before anything is typed: the words searched before (which can be folded or
 * cleared), the hot search words and the hot topics. A tapped word is searched.
 */
public class SearchHotAndHistoryFragment extends BaseFragment3 implements TopicContract.View2 {
    static final int SOURCE_HISTORY = 2;
    static final int SOURCE_HOT = 3;

    NestedScrollView rootView;
    View lytHistory;
    View lytHotSearch;
    View lytTopic;
    View lytSearchFriend;
    RecyclerView friendsListView;
    TextView friendAll;
    ImageView ivDelete;
    RecyclerView historyListView;
    TextView tvHotSearch;
    ProgressBar progressBar;
    RecyclerView hotSearchList;
    RecyclerView hotTopicView;
    TextView tvSeeAll;
    ImageView imbHistoryState;

    private SearchFragmentListener listener;
    private SearchHotPresenter presenter;
    private SearchHistoryAdapter historyAdapter;
    private SearchHotAdapter hotAdapter;
    private SearchTopicAdapter topicAdapter;
    private Unbinder unbinder;

    public static SearchHotAndHistoryFragment newInstance() {
        return new SearchHotAndHistoryFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchFragmentListener) {
            listener = (SearchFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public BasePresenter createPresenter() {
        if (presenter == null) {
            presenter = new SearchHotPresenter(this);
        }
        return presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_hot_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createPresenter();
        historyAdapter = new SearchHistoryAdapter(new ArrayList<SearchHistory>(), item -> search(item.name, SOURCE_HISTORY));
        historyListView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyListView.setAdapter(historyAdapter);
        hotAdapter = new SearchHotAdapter(new ArrayList<String>(), name -> search(name, SOURCE_HOT));
        hotSearchList.setLayoutManager(new LinearLayoutManager(getContext()));
        hotSearchList.setAdapter(hotAdapter);
        topicAdapter = new SearchTopicAdapter(this, "", new TopicClickListener<TopicModel>() {
            @Override
            public void onItemClick(TopicModel item) {
                if (item.actionUrl != null && getActivity() != null) {
                    SearchHotPresenter.addHistory(getContext(), item.name);
                    DeepLinkHandler.INSTANCE.openUrl(getActivity(), item.actionUrl);
                }
            }

            @Override
            public void onMoreClick() {
            }

            @Override
            public void onFooterClick() {
            }
        });
        hotTopicView.setLayoutManager(new LinearLayoutManager(getContext()));
        hotTopicView.setAdapter(topicAdapter);
        ivDelete.setOnClickListener(v -> presenter.clearHistory());
        // folds the history list away and back
        imbHistoryState.setOnClickListener(v -> {
            boolean shown = historyListView.getVisibility() == View.VISIBLE;
            historyListView.setVisibility(shown ? View.GONE : View.VISIBLE);
            imbHistoryState.setSelected(shown);
        });
        lytSearchFriend.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void search(String keyword, int source) {
        SearchHotPresenter.addHistory(getContext(), keyword);
        if (listener != null) {
            listener.search(keyword, source);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    // ---- TopicContract.View2

    @Override
    public void showEmpty() {
        if (lytHistory != null) {
            lytHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideEmpty() {
        if (lytHistory != null) {
            lytHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTags(List<String> words) {
        if (hotAdapter == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        lytHotSearch.setVisibility(words == null || words.isEmpty() ? View.GONE : View.VISIBLE);
        hotAdapter.setItems(words == null ? new ArrayList<String>() : words);
    }

    @Override
    public void showUsers(List<FollowUserModel> users) {
        if (lytSearchFriend != null) {
            lytSearchFriend.setVisibility(users == null || users.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showTopics(List<TopicModel> topics) {
        if (topicAdapter == null) {
            return;
        }
        lytTopic.setVisibility(topics == null || topics.isEmpty() ? View.GONE : View.VISIBLE);
        topicAdapter.getItems().clear();
        topicAdapter.addTopics(topics == null ? new ArrayList<TopicModel>() : topics);
    }

    @Override
    public void showTopicItems(List<SearchHistory> historyList) {
        if (historyAdapter != null) {
            historyAdapter.setItems(historyList);
        }
    }

    @Override
    public void showUserTopic(FollowResponse response, String action) {
    }

    @Override
    public String getPageName() {
        return "search_home";
    }
}
