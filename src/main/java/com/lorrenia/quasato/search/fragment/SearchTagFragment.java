/*
 * The tag tab of search results, built like the song tab. It combines an XRecyclerView of tags for
 * the keyword, an injected SearchContract presenter, and the host's SearchFragmentListener, which
 * opens a tapped tag. The presenter searches the first time the page becomes primary. Results come
 * back through showResult, which passes the list to the adapter's setTags, and reaching the footer
 * asks for the next page. Views are bound in onCreateView, before onViewCreated configures them.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchTag;
import com.lorrenia.quasato.general.contract.SearchContract;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.search.SearchFragmentListener;
import com.lorrenia.quasato.search.adapter.SearchTagAdapter;

import java.util.List;

public class SearchTagFragment extends BaseFragment3 implements SearchContract.SearchView {
    private SearchFragmentListener listener;
    private SearchTagAdapter adapter;
    /**
     * Set through setPresenter. It must be set before the page first becomes primary, or the first
     * search is skipped.
     */
    private SearchContract.SearchPresenter presenter;
    private String keyword;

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


    public SearchTagFragment() {
    }

    /**
     * The keyword travels under the literal key "keyword", which onCreate reads back.
     */
    public static SearchTagFragment newInstance(String keyword) {
        SearchTagFragment fragment = new SearchTagFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPresenter(SearchContract.SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRecommend(Object o) {
        showRecommendTags((List) o);
    }

    @Override
    public void showMore(Object o) {
        appendTags((List) o);
    }

    @Override
    public void showResult(Object o) {
        showTags((List) o);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_list, container, false);
        // Binding here, before the view is returned, means every @BindView field is set by the
        // time onViewCreated runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A tag tap goes straight to the host's openTag.
        adapter = new SearchTagAdapter(this, keyword, tag -> {
            listener.openTag(tag);
        });
        listView.setAdapter(adapter);
        listView.setPullRefreshEnabled(false);
        listView.setLoadingMoreEnabled(true);
        // Reaching the footer asks the presenter for the next page; setHasMore then ends the
        // footer's loading state.
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });

        // The no-network panel starts hidden and shows only the network error line. The no-results
        // view hides its name line and shows the search_no_content text.
        layoutEmpty.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.network_error_tips);
        tvName.setVisibility(View.GONE);
        tvMessage.setText(R.string.search_no_content);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stop();
        }
    }

    /**
     * The binding class attaches this to ll_nodata_refresh. It hides the no-network panel and
     * reruns the search.
     */
    @OnClick
    public void reConnect() {
        layoutEmpty.setVisibility(View.GONE);
        presenter.search(keyword);
    }

    @Override
    public void onPrimaryChanged(boolean isFirstPrime) {
        // A search runs only the first time the page becomes primary.
        if (isFirstPrime && presenter != null) {
            presenter.search(keyword);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    public void showTags(List<SearchTag> data) {
        // A null or empty list hides the list and shows the no-results view; otherwise setTags
        // receives the data.
        if (data != null && data.size() != 0) {
            listView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            adapter.setTags(data);
        } else {
            listView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void appendTags(List<SearchTag> data) {
    }

    public void showRecommendTags(List<SearchTag> data) {
    }


    @Override
    public void showError(String suggest) {
    }

    @Override
    public void showLoading() {
        // Makes the no-results view visible; the null check covers a call that arrives before
        // binding.
        if (resultEmptyView != null) {
            resultEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Makes the no-network panel visible, with the same guard.
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmpty() {
        // Shows the progress bar, which onRefreshComplete hides again.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshComplete() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Ends the footer's loading state whatever hasMore is; the call is skipped while listView
        // is not bound.
        if (listView != null) {
            listView.loadMoreComplete();
        }
    }
}
