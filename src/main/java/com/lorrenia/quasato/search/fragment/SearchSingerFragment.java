package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ListUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchArtist;
import com.lorrenia.quasato.general.contract.SearchContract;
import com.lorrenia.quasato.general.view.recyclerview.LoadingFootView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.search.SearchFragmentListener;
import com.lorrenia.quasato.search.adapter.SearchHomeSingerAdapter;
import com.lorrenia.quasato.search.adapter.TopicClickListener;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import java.util.List;

/**
 * The singers tab of a search: singers (and users who sing) whose name matches the keyword. A singer
 * opens their song list, a user their profile. The presenter comes through setPresenter.
 */
public class SearchSingerFragment extends BaseFragment3 implements SearchContract.SearchView {
    private static final String KEY_WORD = "key_word";
    private static final String SOURCE = "source";
    private static final String SEARCH_TYPE = "search_type";

    private XRecyclerView listView;
    private View resultEmptyView;
    private View progressBar;
    private View layoutEmpty;
    private View suggestView;
    private TextView suggestText;

    private SearchHomeSingerAdapter adapter;
    private SearchContract.SearchPresenter presenter;
    private SearchFragmentListener listener;
    private String keyword;
    private int source;
    private int searchType;

    public static SearchSingerFragment newInstance(String keyword, int source, int searchType) {
        SearchSingerFragment fragment = new SearchSingerFragment();
        Bundle args = new Bundle();
        args.putString(KEY_WORD, keyword);
        args.putInt(SOURCE, source);
        args.putInt(SEARCH_TYPE, searchType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPresenter(SearchContract.SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString(KEY_WORD);
            source = getArguments().getInt(SOURCE);
            searchType = getArguments().getInt(SEARCH_TYPE);
        }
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
        listener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.list);
        resultEmptyView = view.findViewById(R.id.search_result_empty);
        progressBar = view.findViewById(R.id.pb_loading);
        layoutEmpty = view.findViewById(R.id.ly_no_network);
        ((TextView) view.findViewById(R.id.tv_message_1)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_message_2)).setText(R.string.network_error_tips);
        layoutEmpty.setVisibility(View.GONE);
        layoutEmpty.setOnClickListener(v -> {
            layoutEmpty.setVisibility(View.GONE);
            if (presenter != null) {
                presenter.search(keyword);
            }
        });

        listView.setFootView(new LoadingFootView(getContext()));
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchHomeSingerAdapter(this, keyword, new TopicClickListener<SearchArtist>() {
            @Override
            public void onItemClick(SearchArtist item) {
                openArtist(item);
            }

            @Override
            public void onMoreClick() {
            }

            @Override
            public void onFooterClick() {
                if (listener != null) {
                    listener.openFeedback();
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setPullRefreshEnabled(false);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                if (presenter != null) {
                    presenter.loadMore();
                }
            }
        });

        suggestView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_suggest_label, listView, false);
        suggestView.setVisibility(View.GONE);
        suggestText = suggestView.findViewById(R.id.tv_name);
        suggestText.setOnClickListener(v -> {
            if (listener != null) {
                listener.search(((TextView) v).getText().toString(), 6);
            }
        });
        listView.addHeaderView(suggestView);
    }

    private void openArtist(SearchArtist artist) {
        if (artist == null) {
            return;
        }
        if (artist.isArtist) {
            ActivityJumpUtil.openSingerSongs(getContext(), artist.name, artist.id, source);
        } else {
            ActivityJumpUtil.openProfile(getContext(), artist.id, LogRecordBean.obtain("search_result:artist", "search"));
        }
    }

    @Override
    public void onPageVisible(boolean firstVisible) {
        if (firstVisible && presenter != null) {
            presenter.search(keyword);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void showResult(Object o) {
        List<SearchArtist> artists = (List<SearchArtist>) o;
        listView.setVisibility(ListUtils.isEmpty(artists) ? View.GONE : View.VISIBLE);
        resultEmptyView.setVisibility(ListUtils.isEmpty(artists) ? View.VISIBLE : View.GONE);
        adapter.showResults(artists);
    }

    @Override
    public void showRecommend(Object o) {
        showResult(o);
    }

    @Override
    public void showMore(Object o) {
        List<SearchArtist> artists = (List<SearchArtist>) o;
        if (ListUtils.isEmpty(artists)) {
            listView.setLoadingMoreEnabled(false);
        } else {
            adapter.appendItems(artists);
        }
    }

    /**
     * The argument is a word the server suggests instead of the keyword.
     */
    @Override
    public void showError(String suggest) {
        suggestView.setVisibility(View.VISIBLE);
        suggestText.setText(suggest);
    }

    @Override
    public void showLoading() {
        resultEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshComplete() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        listView.loadMoreComplete();
    }
}
