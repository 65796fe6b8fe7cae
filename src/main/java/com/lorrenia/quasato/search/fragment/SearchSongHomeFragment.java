/*
 * The song tab of search results. It shows search results, recommended songs and further pages in
 * an XRecyclerView, fed by a SearchContract presenter that setPresenter injects. onCreate reads
 * the keyword, source and searchType that newInstance stored in the arguments. The presenter
 * searches the first time the page becomes primary, and reaching the list footer asks it for the
 * next page. The presenter answers through the SearchView callbacks, whose Object payloads are
 * cast to song lists. Play, sing, suggestion and feedback taps are forwarded to the host
 * activity's SearchFragmentListener, which onAttach requires.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.ListUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.contract.SearchContract;
import com.lorrenia.quasato.general.view.recyclerview.LoadingFootView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.search.SearchFragmentListener;
import com.lorrenia.quasato.search.adapter.SearchSongHomeAdapter;

import java.util.List;

/**
 * Implements SearchView so the presenter can push results, pages and loading states;
 * LogPageProvider supplies the page and source names that are also handed to the adapter.
 */
public class SearchSongHomeFragment extends BaseFragment3 implements LogPageProvider, SearchContract.SearchView {
    /**
     * Bundle keys written by newInstance and read back in onCreate, so both sides must use these
     * same constants.
     */
    private static final String KEY_WORD = "key_word";
    private static final String SOURCE = "source";
    private static final String SEARCH_TYPE = "search_type";
    /**
     * The host activity, set in onAttach and cleared in onDetach; song, suggestion and feedback
     * taps all go through it.
     */
    private SearchFragmentListener listener;
    private SearchSongHomeAdapter adapter;
    /**
     * Injected by setPresenter rather than created here; the footer and reconnect paths call it
     * directly, so it must be set before either can run.
     */
    private SearchContract.SearchPresenter presenter;
    /**
     * Pixel height of the section header row, which the binding class fills from margin_normal_36.
     */
    @BindDimen(R.dimen.margin_normal_36)
    int mSectionHeaderHeight;

    @BindView(R.id.list)
    XRecyclerView listView;
    @BindView(R.id.search_result_empty)
    View resultEmptyView;
    @BindView(R.id.pb_loading)
    View progressBar;
    @BindView(R.id.ly_no_network)
    View layoutEmpty;
    @BindView(R.id.tv_message_1)
    TextView tvMessage1;
    @BindView(R.id.tv_message_2)
    TextView tvMessage2;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    /**
     * Header rows built in code in onViewCreated rather than bound from the layout; each one
     * starts GONE and is shown by the callbacks below.
     */
    private View suggestView;
    private TextView suggestText;
    private View feedbackView;
    private TextView feedbackText;
    private TextView sectionHeader;

    private String keyword;
    /**
     * Last suggestion text passed to showError; while it is non-empty, played or sung songs are
     * flagged with setWithSuggest(true).
     */
    private String suggestWord;
    private int source, searchType;

    public SearchSongHomeFragment() {
    }

    @Override
    public void showRecommend(Object o) {
        // The payload arrives untyped, and this cast expects a List of SearchSong.
        showRecommendSongs((List) o);
    }

    @Override
    public void showMore(Object o) {
        appendSongs((List) o);
    }

    @Override
    public void showResult(Object o) {
        showSearchResults((List) o);
    }

    /**
     * The values are stored in the argument Bundle so they are restored with the fragment; the
     * constructor stays empty.
     */
    public static SearchSongHomeFragment newInstance(String keyword, int source, int searchType) {
        SearchSongHomeFragment fragment = new SearchSongHomeFragment();
        Bundle args = new Bundle();
        args.putString(KEY_WORD, keyword);
        args.putInt(SOURCE, source);
        args.putInt(SEARCH_TYPE, searchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, keyword stays null and source and searchType stay 0.
        if (getArguments() != null) {
            keyword = getArguments().getString(KEY_WORD);
            source = getArguments().getInt(SOURCE);
            searchType = getArguments().getInt(SEARCH_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bind view
        ButterKnife.bind(this, view);

        LoadingFootView loadView = new LoadingFootView(getContext());
        listView.setFootView(loadView);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the page and source names together with keyword and searchType, and
        // its three callbacks run the actions below.
        adapter = new SearchSongHomeAdapter(this, getCurrentPageName(), getSourceName(), keyword, searchType, new SearchSongHomeAdapter.SongActionListener() {
            @Override
            public void onSongPlay(SearchSong item) {
                // With searchType 4 a play tap does nothing; any other value reports the tap and
                // opens the song detail.
                if (searchType != 4) {
                    ReportTracker.getInstance(QuasaToApplication.getAppContext()).track("search", "click_search_song_tab_song", "song_detail");
                    // Set just before the item is handed over, so the receiver can tell whether a
                    // suggestion label was showing.
                    item.setWithSuggest(!TextUtils.isEmpty(suggestWord));
                    listener.openSongDetail(item);
                }
            }

            @Override
            public void onSongSing(SearchSong item) {
                ReportTracker.getInstance(QuasaToApplication.getAppContext()).track("search", "click_search_song_tab_song", "song_sing");
                item.setWithSuggest(!TextUtils.isEmpty(suggestWord));
                listener.singSong(item);
            }

            @Override
            public void onSongOpen() {
                listener.openFeedback();
            }
        });
        listView.setAdapter(adapter);
        // Pull-to-refresh is off and paging is on; appendSongs switches paging off again when a
        // page comes back empty.
        listView.setPullRefreshEnabled(false);

        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Asks for the next page; the rows arrive through showMore and the footer is reset
                // through setHasMore.
                presenter.loadMore();
            }
        });

        // The list gets a single header, so the suggest label, feedback row and section header are
        // stacked vertically in one container.
        LinearLayout mHeadContainer = new LinearLayout(getContext());
        mHeadContainer.setOrientation(LinearLayout.VERTICAL);
        // The screen width is the explicit width for the suggest and section rows, and the section
        // row's height is fixed to mSectionHeaderHeight.
        int width = DeviceUtils.getScreenWidth();
        suggestView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_suggest_label, listView, false);
        suggestView.setVisibility(View.GONE);
        suggestText = (TextView) suggestView.findViewById(R.id.tv_name);
        // Tapping the suggestion starts a new search for its text with source value 6.
        suggestText.setOnClickListener(v -> listener.search(((TextView) v).getText().toString(), 6));
        mHeadContainer.addView(suggestView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        feedbackView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_feedback, mHeadContainer, false);
        feedbackView.setVisibility(View.GONE);
        feedbackText = (TextView) feedbackView.findViewById(R.id.tv_click);
        feedbackText.setOnClickListener(v -> {
            EventLogger.getInstance().logClick("search_result", "search_feedback", null, CollectionUtils.mapOf("keyword", keyword));
            listener.openFeedback();
        });
        mHeadContainer.addView(feedbackView);

        sectionHeader = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.search_section_header, listView, false);
        sectionHeader.setVisibility(View.GONE);
        mHeadContainer.addView(sectionHeader, new LinearLayout.LayoutParams(width, mSectionHeaderHeight));

        listView.addHeaderView(mHeadContainer);



        // The no-network panel starts hidden; of its two message lines only the second is shown,
        // holding the network error text.
        layoutEmpty.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.network_error_tips);
    }

    /**
     * The binding class attaches this to ll_nodata_refresh. It hides the no-network panel and
     * reruns the search for the same keyword.
     */
    @OnClick
    public void reConnect() {
        layoutEmpty.setVisibility(View.GONE);
        presenter.search(keyword);
    }

    /**
     * The binding class attaches this to tv_feedback_click; the null check skips the call once the
     * fragment is detached.
     */
    @OnClick
    public void goFeedBack() {
        if (listener != null) {
            listener.openFeedback();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the presenter whenever the fragment stops; the null check covers a stop that comes
        // before setPresenter.
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onPrimaryChanged(boolean isFirstPrime) {
        // A search runs only the first time the page becomes primary, so returning to this tab
        // keeps the loaded list. If the presenter is still null at that moment, the first search
        // never happens.
        if (isFirstPrime && presenter != null) {
            presenter.search(keyword);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SearchFragmentListener, or attaching fails with a
        // RuntimeException.
        if (context instanceof SearchFragmentListener) {
            listener = (SearchFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSearchFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    public void showSearchResults(List<SearchSong> data) {
        // A null or empty list hides the list and shows the no-results view; otherwise the songs
        // go to the adapter and the list is shown.
        if (data != null && data.size() != 0) {
            listView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            adapter.addSongs(data);
        } else {
            listView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void appendSongs(List<SearchSong> data) {
        // A null or empty page turns paging off so the footer stops asking for more; the adapter
        // still receives the page through addSongsOrEmpty.
        if (ListUtils.isEmpty(data)) {
            listView.setLoadingMoreEnabled(false);
        }
        adapter.addSongsOrEmpty(data);
    }

    public void showRecommendSongs(List<SearchSong> data) {
        // When there are recommendations, the feedback row and the recommended-songs header appear
        // above them and a show event is logged with the keyword. Otherwise all of these are
        // hidden and the no-results view is shown.
        if (data != null && data.size() != 0) {
            resultEmptyView.setVisibility(View.GONE);
            feedbackView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            sectionHeader.setVisibility(View.VISIBLE);
            sectionHeader.setText(R.string.search_recommend_songs_title);
            adapter.addSongs(data);
            EventLogger.getInstance().logShow("search_result", "search_feedback", null, CollectionUtils.mapOf("keyword", keyword));
        } else {
            listView.setVisibility(View.GONE);
            sectionHeader.setVisibility(View.GONE);
            feedbackView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String suggest) {
        suggestView.setVisibility(View.VISIBLE);
        suggestText.setText(suggest);
        suggestWord = suggest;
        ReportTracker.getInstance(QuasaToApplication.getAppContext()).track("search", "show_search_suggest_word", null);
    }

    @Override
    public void showLoading() {
        if (resultEmptyView != null) {
            resultEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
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

    /**
     * Both names are the same string, and both are passed to the adapter in onViewCreated.
     */
    @Override
    public String getCurrentPageName() {
        return "search_result:songs";
    }

    @Override
    public String getSourceName() {
        return "search_result:songs";
    }

    public void setPresenter(SearchContract.SearchPresenter presenter) {
        this.presenter = presenter;
    }
}
