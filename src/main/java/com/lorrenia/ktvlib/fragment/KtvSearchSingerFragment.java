/*
 * Shows the artists that match one search keyword, with the keyword and a source number passed in
 * through the arguments bundle that newInstance builds. A presenter handed in through setPresenter
 * does the searching and calls back through the SearchView methods; onPrimary starts the first
 * search and scrolling to the end of the list asks it for more. Results fill a
 * SearchSingerHorizontalAdapter. A header container above the list holds a suggestion label, a
 * no-content row and a section header, each hidden until showError or showRecommend reveals it.
 * Taps on an artist go to the host context, which onAttach requires to implement
 * SearchArtistListener.
 */
package com.lorrenia.ktvlib.fragment;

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

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.SearchArtistListener;
import com.lorrenia.quasato.general.adapter.SearchSingerHorizontalAdapter;
import com.lorrenia.quasato.general.bean.SearchArtist;
import com.lorrenia.quasato.general.contract.SearchContract;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

import java.util.List;

public class KtvSearchSingerFragment extends BaseFragment3 implements SearchContract.SearchView<List<SearchArtist>> {

    /**
     * newInstance and onCreate must use the same keys, or the values read back as null and 0.
     */
    private static final String ARG_KEYWORD = "keyword";
    private static final String ARG_SOURCE = "source";
    @BindView(R2.id.list)
    XRecyclerView listView;
    @BindView(R2.id.search_result_empty)
    View resultEmptyView;
    @BindView(R2.id.pb_loading)
    View progressBar;
    @BindView(R2.id.ly_no_network)
    View layoutEmpty;
    @BindView(R2.id.tv_message_1)
    TextView tvMessage1;
    @BindView(R2.id.tv_message_2)
    TextView tvMessage2;
    /**
     * Pixel height of the no-content header row; the view binding reads it from the dimension
     * resource when it binds the views.
     */
    @BindDimen(R2.dimen.margin_normal_138)
    int mNoContentHeight;

    @BindDimen(R2.dimen.margin_normal_36)
    int mSectionHeaderHeight;

    private TextView sectionHeaderView;
    private View noContentView;
    private View suggestLabelView;
    private TextView suggestLabelText;
    /**
     * Read in onCreate; stays null when the fragment was created without arguments, and that null
     * is then passed to the adapter and to the presenter's search.
     */
    private String keyword;
    private int source;
    /**
     * Set only through setPresenter. onStop and onPrimary check it for null, but reConnect and
     * onLoadMore call it directly, so it must be set before the user can tap retry or reach the
     * end of the list.
     */
    private SearchContract.SearchPresenter presenter;
    private SearchSingerHorizontalAdapter adapter;
    private SearchArtistListener listener;

    /**
     * Storing the values as arguments lets them survive when the framework recreates the fragment;
     * onCreate reads them back.
     */
    public static KtvSearchSingerFragment newInstance(String keyword, int source) {
        KtvSearchSingerFragment fragment = new KtvSearchSingerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORD, keyword);
        args.putInt(ARG_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, keyword stays null and source keeps its default of 0.
        if (getArguments() != null) {
            keyword = getArguments().getString(ARG_KEYWORD);
            source = getArguments().getInt(ARG_SOURCE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_list, container, false);
        // Binding here, before onViewCreated, makes listView, layoutEmpty and the message views
        // usable in onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A tapped artist is passed to the host that onAttach stored in listener.
        adapter = new SearchSingerHorizontalAdapter(this, keyword, new SearchSingerHorizontalAdapter.OnArtistClickListener() {
            @Override
            public void onArtistClick(SearchArtist item) {
                KtvSearchSingerFragment.this.listener.onArtistSelected(item);
            }
        });
        listView.setAdapter(adapter);
        listView.setPullRefreshEnabled(false);
        // Only loading more is active. Reaching the end asks the presenter for the next page, and
        // setHasMore ends the list's loading state.
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
               presenter.loadMore();
            }
        });


        // All three header rows sit in one vertical container that is added to the list as a
        // single header. Each row takes the full screen width and starts hidden.
        LinearLayout mHeadContainer = new LinearLayout(getContext());
        mHeadContainer.setOrientation(LinearLayout.VERTICAL);
        int width = DeviceUtils.getScreenWidth();
        // Inflated against listView without attaching, so its layout params are resolved for the
        // list while the container adds the row itself.
        suggestLabelView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_suggest_label, listView, false);
        suggestLabelView.setVisibility(View.GONE);
        suggestLabelText = (TextView) suggestLabelView.findViewById(R.id.tv_name);
        suggestLabelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // This row wraps its content, while the other two rows get fixed heights from dimension
        // resources.
        mHeadContainer.addView(suggestLabelView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));


        noContentView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_result_no_content, listView, false);
        noContentView.setVisibility(View.GONE);
        mHeadContainer.addView(noContentView, new LinearLayout.LayoutParams(width, mNoContentHeight));

        sectionHeaderView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.search_section_header, listView, false);
        sectionHeaderView.setVisibility(View.GONE);
        mHeadContainer.addView(sectionHeaderView, new LinearLayout.LayoutParams(width, mSectionHeaderHeight));

        listView.addHeaderView(mHeadContainer);
        // The network-error layout starts hidden; its first message line stays hidden and the
        // second shows the network error text.
        layoutEmpty.setVisibility(View.GONE);
        this.tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.network_error_tips);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stop();
        }
    }

    /**
     * The view binding calls this when the retry view is clicked. It hides the error layout and
     * runs the same keyword search again.
     */
    @OnClick(R2.id.ll_nodata_refresh)
    public void reConnect() {
        layoutEmpty.setVisibility(View.GONE);
        presenter.search(keyword);
    }


    @Override
    public void onPrimary(boolean first) {
        // Searches only on the first call while a presenter is set; later calls leave the shown
        // results in place.
        if (first && presenter != null) {
            presenter.search(keyword);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement SearchArtistListener fails right away with a
        // RuntimeException. This keeps listener non-null from onAttach until onDetach clears it.
        if (context instanceof SearchArtistListener) {
            listener = (SearchArtistListener) context;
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

    @Override
    public void showResult(List<SearchArtist> data) {
        // A null or empty list hides the list and shows the empty-result view; otherwise the new
        // list replaces the adapter's items. The header rows keep whatever visibility they had.
        if (data == null || data.size() == 0) {
            listView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            adapter.setItems(data);
        }
    }

    @Override
    public void showMore(List<SearchArtist> data) {

    }

    /**
     * Unlike showResult, a non-empty list here also reveals the no-content row and a titled
     * section header above the recommendations.
     */
    @Override
    public void showRecommend(List<SearchArtist> data) {
       if (data == null || data.size() == 0) {
            listView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
           sectionHeaderView.setVisibility(View.GONE);
        } else {
            // With recommendations, the header stack reads: suggestion label (if shown),
            // no-content row, section title, then the artists.
            noContentView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            sectionHeaderView.setVisibility(View.VISIBLE);
            sectionHeaderView.setText(R.string.search_recommend_artists_title);
            adapter.setItems(data);
        }


    }

    @Override
    public void showError(String suggest) {
        // The label's click listener, set in onViewCreated, does nothing, so the suggestion is
        // shown but cannot be tapped.
        suggestLabelView.setVisibility(View.VISIBLE);
        suggestLabelText.setText(suggest);
    }

    @Override
    public void showLoading() {
        // The view binding's unbind sets this field to null, so the check lets the callback arrive
        // after the views are gone.
        if (null != resultEmptyView) {
            resultEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (null != layoutEmpty) {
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
        // Ends the list's load-more state; listView is null once the binding is unbound.
        if (listView != null) {
            listView.loadMoreComplete();
        }
    }

    /**
     * Must be called before onPrimary's first call for that first search to run.
     */
    public void setPresenter(SearchContract.SearchPresenter presenter) {
        this.presenter = presenter;
    }
}
