/*
 * Shows people matching a search keyword in a paged list, where each row can open a profile,
 * follow the user or open feedback. The fragment is a SearchContract.SearchView: a presenter given
 * through setPresenter runs the search and calls back with lists of SearchUser. showUsers adds the
 * first results to the adapter, and appendUsers adds further pages. Searching starts only when
 * onFirstPrime reports true while a presenter is set, and load-more requests go to the presenter.
 * Follow state is updated both from the follow call's result and from the user manager's update
 * stream.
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
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ListUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.general.contract.SearchContract;
import com.lorrenia.quasato.general.view.recyclerview.LoadingFootView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.search.SearchFragmentListener;
import com.lorrenia.quasato.search.adapter.SearchUserAdapter;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FollowResponse;

import java.util.List;

public class SearchPeopleFragment extends BaseFragment3 implements SearchContract.SearchView {
    @BindView(R.id.list)
    XRecyclerView listView;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.search_result_empty)
    View resultEmptyView;

    @BindView(R.id.ly_no_network)
    View layoutEmpty;

    @BindView(R.id.tv_message_1)
    TextView tvMessage1;

    @BindView(R.id.tv_message_2)
    TextView tvMessage2;

    @BindView(R.id.pb_loading)
    View progressBar;

    /**
     * Set from the arguments written by newInstance. keyword is also handed to the adapter and
     * reused by reConnect and onFirstPrime.
     */
    private String keyword;
    private int source;

    private SearchUserAdapter adapter;
    /**
     * Set from outside through setPresenter; onStop and onFirstPrime skip their presenter call
     * while it is null.
     */
    private SearchContract.SearchPresenter presenter;

    private SearchFragmentListener listener;

    public static SearchPeopleFragment newInstance(String keyword, int source) {
        SearchPeopleFragment fragment = new SearchPeopleFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putInt("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
            source = getArguments().getInt("source");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_list, container, false);
        // Views are bound here, before onViewCreated configures them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoadingFootView loadView =  new LoadingFootView(getContext());
        listView.setFootView(loadView);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the keyword. A tap on a user row is reported to analytics before
        // the profile opens, follow taps go to followUser with the user's id, and footer taps open
        // feedback.
        adapter = new SearchUserAdapter(this, keyword, new SearchUserAdapter.OnUserActionListener() {
            @Override
            public void onUserClick(SearchUser user) {
                ReportTracker.getInstance(QuasaToApplication.getInstance()).track("search", "click_search_people_tab_user", null);
                listener.openProfile(user);
            }

            @Override
            public void onFollowClick(SearchUser user) {
                followUser(user.getId());
            }

            @Override
            public void onFooterClick() {
                if (listener != null) {
                    listener.openFeedback();
                }
            }
        });
        listView.setAdapter(adapter);
        // Pull-to-refresh is off and only load-more is used; appendUsers turns load-more off once
        // a page comes back empty.
        listView.setPullRefreshEnabled(false);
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

        // The no-network layout starts hidden, with only its second message shown and set to the
        // network error text.
        layoutEmpty.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.network_error_tips);

        // Follow changes reported by UserManager update the matching row; this subscription is
        // registered through addDisposable like the others.
        addDisposable(UserManager.INSTANCE.observeUserUpdate().subscribe(
                userUpdateEvent -> adapter.updateFollowState(userUpdateEvent.userID, userUpdateEvent.isFollow)
        ));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stop();
        }
    }

    @OnClick
    public void reConnect() {
        layoutEmpty.setVisibility(View.GONE);
        presenter.search(keyword);
    }

    @OnClick
    public void goFeedBack() {
        if (listener != null) {
            listener.openFeedback();
        }
    }

    @Override
    public void showResults(Object o) {
        onUsersLoaded((List<SearchUser>) o);
    }

    @Override
    public void appendResults(Object o) {
        appendUsers((List<SearchUser>) o);
    }

    @Override
    public void handleResults(Object o) {
        showUsers((List<SearchUser>) o);
    }

    @Override
    public void onFirstPrime(boolean isFirstPrime) {
        // Runs the search only on the first prime and only when a presenter is set.
        if (isFirstPrime && this.presenter != null) {
            this.presenter.search(this.keyword);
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
        // Cleared so that later calls to goFeedBack and onFooterClick skip the host.
        listener = null;
        super.onDetach();
    }

    public void showUsers(List<SearchUser> data) {
        // A null or empty list hides the list and shows the empty-result view. Otherwise the list
        // is shown and the users are added to the adapter.
        if (data == null || data.size() == 0) {
            listView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            adapter.appendUsers(data);
        }
    }

    public void appendUsers(List<SearchUser> data) {
        // A null or empty page means there are no more results, so further load-more triggers are
        // switched off; the data is still passed to the adapter.
        if (ListUtils.isEmpty(data)) {
            listView.setLoadingMoreEnabled(false);
        }
        adapter.appendUsersOrEmpty(data);
    }

    public void onUsersLoaded(List<SearchUser> data) {

    }

    @Override
    public void showError(String suggest) {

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
    public void setHasMore(boolean bHasMore) {
        // Ends the list's current load-more indicator; the null check covers calls that arrive
        // after the views are unbound.
        if (listView != null) {
            listView.loadMoreComplete();
        }
    }

    public void setPresenter(SearchContract.SearchPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Sends a follow request through UserManager with the "find_friend" source. On success the
     * row's follow state is set to followed and a toast is shown; server failures and network
     * errors each show their own toast. The observer's disposable is handed to addDisposable after
     * subscribing, like the fragment's other subscriptions.
     */
    private void followUser(String userID) {
        ApiObserver<FollowResponse> followSubscriber = new ApiObserver<FollowResponse>() {

            @Override
            public void onSuccess(FollowResponse model) {
                adapter.updateFollowState(userID, true);
                ToastUtilsKt.showToast(SearchPeopleFragment.this.getString(R.string.follow_success));
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtilsKt.showToast(SearchPeopleFragment.this.getString(R.string.follow_fail));
            }

            @Override
            public void onNetworkError() {
                ToastUtilsKt.showToast(SearchPeopleFragment.this.getString(R.string.network_error));
            }
        };
        UserManager.INSTANCE.fetchFollowStatus("find_friend", userID).subscribe(followSubscriber);
        addDisposable(followSubscriber.getDisposable());
    }
}
