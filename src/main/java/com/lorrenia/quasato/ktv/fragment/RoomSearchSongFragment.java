/*
 * Shows song search results for a room in a recycler list and lets the user add songs to the room.
 * onCreate reads the keyword, source, search type and optional edit bean from the arguments, then
 * builds a SearchSongPresenter with the bean's song ids. onViewCreated binds the views, wires the
 * adapter and the load-more listener, and stacks three hidden header rows (suggestion, no-content
 * notice, section title) above the list. The presenter answers through the SearchCallback methods,
 * which toggle the empty, error and progress views and push songs into the adapter. The first
 * search runs only when the fragment first becomes visible, and a retry tap runs it again.
 */
package com.lorrenia.quasato.ktv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.ktv.adapter.RoomSearchSongAdapter;
import com.lorrenia.quasato.ktv.presenter.SearchSongPresenter;
import com.lorrenia.quasato.ktv.search.KtvSearchContract;
import com.lorrenia.quasato.search.SearchFragmentListener;

import java.util.List;

/**
 * Also acts as the presenter's callback target; the host context must implement
 * SearchFragmentListener, or attaching fails.
 */
public class RoomSearchSongFragment extends BaseFragment3
        implements KtvSearchContract.SearchCallback<List<SearchSong>> {
    @BindView(R.id.list)
    XRecyclerView listView;
    @BindView(R.id.ly_no_network)
    View layoutEmpty;
    @BindView(R.id.tv_message_1)
    TextView tvMessage1;
    @BindView(R.id.tv_message_2)
    TextView tvMessage2;
    @BindView(R.id.pb_loading)
    View progressBar;
    @BindView(R.id.search_result_empty)
    View resultEmptyView;
    /**
     * Pixel height of the no-content header row; ButterKnife fills it in at bind time, so it is
     * zero until onViewCreated has bound the views.
     */
    @BindDimen(R.dimen.margin_normal_138)
    int mNoContentHeight;
    @BindDimen(R.dimen.margin_normal_36)
    int mSectionHeaderHeight;

    /**
     * Receives the user actions and lifecycle calls. It is built in onCreate, so it exists before
     * any view callback below uses it.
     */
    private KtvSearchContract.SearchView presenter;
    private RoomSearchSongAdapter adapter;

    private SearchFragmentListener searchListener;

    private String keyword;
    private String suggestWord;
    private int source;
    private int searchType;

    private View suggestView;
    private TextView suggestText;
    private View noContentView;
    private TextView sectionHeaderView;
    private RoomEditSongBean editSongBean;
    private Unbinder unbinder;

    /**
     * The edit bean is stored only when non-null; without it onCreate reads null, and the
     * presenter gets no song ids.
     */
    public static RoomSearchSongFragment newInstance(String keyword, int source, RoomEditSongBean editSongBean, int searchType) {
        RoomSearchSongFragment fragment = new RoomSearchSongFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putInt("source", source);
        args.putInt("search_type", searchType );
        if ( editSongBean != null)
            args.putParcelable("room_edit_song_bean", editSongBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
            source = getArguments().getInt("source");
            searchType = getArguments().getInt("search_type");
            editSongBean = getArguments().getParcelable("room_edit_song_bean");
        }
        // With no edit bean, the presenter receives null instead of a song id list.
        presenter = new SearchSongPresenter(this, editSongBean == null ? null : editSongBean.songIds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any bound view field is touched below; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RoomSearchSongAdapter(this, keyword, searchType, new RoomSearchSongAdapter.SongActionListener() {
            @Override
            public void onAddSong(SearchSong item) {
                LogUtils2.log("RoomSearchSongFragment", "onAddClick");
                // Passes the song's current added flag, the room id from editSongBean and the song
                // id, so adding requires the fragment to have been created with an edit bean.
                presenter.showAddResult(item.isAdded(), editSongBean.roomId, item.id);
            }

            @Override
            public void onSongsChanged() {
                LogUtils2.log("RoomSearchSongFragment", "onCanNotAddClick");
            }
        });
        listView.setAdapter(adapter);
        // Only paging is enabled. Pulling down does nothing, which is why onRefresh is empty, and
        // reaching the end asks the presenter for the next page through showLoading.
        listView.setPullRefreshEnabled(false);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                presenter.showLoading();
            }
        });
        // All three header rows share one vertical container that is added as a single list
        // header. Each starts GONE: onSearchFailed reveals the suggestion, and onMoreResults
        // reveals the other two.
        LinearLayout mHeadContainer = new LinearLayout(getContext());
        mHeadContainer.setOrientation(LinearLayout.VERTICAL);
        // Header rows are sized to the full screen width, not to the list's own width.
        int width = DeviceUtils.getScreenWidth();
        suggestView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_suggest_label, listView, false);
        suggestView.setVisibility(View.GONE);
        suggestText = suggestView.findViewById(R.id.tv_name);
        suggestText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the suggested word starts a new search with that text through the host,
                // passing 6 as the second argument.
                searchListener.search(((TextView) v).getText().toString(), 6);
            }
        });
        mHeadContainer.addView(suggestView, new LinearLayout.LayoutParams(
                width, ViewGroup.LayoutParams.WRAP_CONTENT));

        noContentView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_result_no_content, listView, false);
        noContentView.setVisibility(View.GONE);
        mHeadContainer.addView(noContentView, new LinearLayout.LayoutParams(
                width, mNoContentHeight));

        sectionHeaderView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.search_section_header, listView, false);
        sectionHeaderView.setVisibility(View.GONE);
        mHeadContainer.addView(sectionHeaderView, new LinearLayout.LayoutParams(
                width, mSectionHeaderHeight));

        listView.addHeaderView(mHeadContainer);

        // The no-network layout starts hidden, with only its second message line showing the
        // network error text; onLoadMore reveals it and reConnect hides it again.
        layoutEmpty.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.network_error_tips);
    }

    @Override
    public void onUserVisibilityChanged(boolean isFirstPrime) {
        // Searches with the keyword only on the first time the fragment is shown; later visibility
        // changes do not reload.
        if (isFirstPrime && presenter != null) {
            presenter.showMessage(keyword);
        }
    }

    @OnClick(R.id.ll_nodata_refresh)
    public void reConnect() {
        layoutEmpty.setVisibility(View.GONE);
        presenter.showMessage(keyword);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stop();
        }
    }

    /**
     * Fails fast with a RuntimeException when the host is not a SearchFragmentListener, so
     * searchListener is non-null for as long as the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchFragmentListener) {
            searchListener = (SearchFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSearchFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind throws, so the reference is dropped after the first call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        searchListener = null;
        super.onDetach();
    }

    @Override
    public void onSearchSuccess(List<SearchSong> data) {
        // A null or empty list hides the whole list, headers included, and shows the empty-result
        // view; otherwise the adapter receives the new songs.
        if (data != null && data.size() != 0) {
            listView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            adapter.updateSongs(data);
        } else {
            listView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMoreResults(List<SearchSong> data) {
        // Recommended songs appear under the no-content notice and a section title, so a search
        // with no hits still shows alternatives. With no data, the title is hidden and the empty
        // view is shown instead.
        if (data != null && data.size() != 0) {
            noContentView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            sectionHeaderView.setVisibility(View.VISIBLE);
            sectionHeaderView.setText(R.string.search_recommend_songs_title);
            adapter.updateSongs(data);
        } else {
            listView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
            sectionHeaderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchFailed(String suggest) {
        // Shows the suggested word in the header row and sends an analytics event on every call.
        suggestView.setVisibility(View.VISIBLE);
        suggestText.setText(suggest);
        suggestWord = suggest;
        ReportTracker.get(QuasaToApplication.getInstance()).report("search", "show_search_suggest_word");
    }

    @Override
    public void onSearchStart() {
        // These null checks cover callbacks that arrive after onDestroyView, when unbind has
        // already set the bound views to null.
        if (resultEmptyView != null) {
            resultEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSearchCancel() {
        // Shows the progress bar; onSearchFinish hides it again.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchFinish() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Ends the load-more state; with false, the list asks for no more pages.
        listView.loadMoreComplete(hasMore);
    }

    @Override
    public void onQueryChanged(String id, boolean added) {
        // Updates the added flag of the song with this id in the adapter.
        adapter.updateAddState(id, added);
    }

}
