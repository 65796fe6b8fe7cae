package com.lorrenia.quasato.fragment;

import android.os.Bundle;

import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.adapter.ArtistAdapter;
import com.lorrenia.quasato.bean.ArtistListBean;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.contract.ItemListContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Artists by letter (SortArtistActivity): the list at the screen's action URL, hot artists first,
 * then by first letter, with the letter shown above the first artist of each letter.
 */
public class SortArtistFragment extends BasePullRecyclerViewFragment<ArtistListBean.ArtistBean> {
    private ArtistAdapter adapter;
    private String actionUrl;

    private final ItemListContract.ItemListPresenter presenter = new ItemListContract.ItemListPresenter() {
        private DisposingObserver<ArtistListBean> request;

        @Override
        public void refresh() {
            showLoading();
            request = new DisposingObserver<ArtistListBean>() {
                @Override
                public void onNext(ArtistListBean bean) {
                    showItems(sortByLetter(bean.artist_list));
                    setHasMore(false);
                }

                @Override
                public void onComplete() {
                    hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                    showError(e.getMessage());
                }
            };
            QuasaToApplication.getApplicationComponent().getApiClient().getArtistList(actionUrl, request);
        }

        @Override
        public void loadMore() {
            setHasMore(false);
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
            if (request != null) {
                request.disposeIfActive();
            }
        }
    };

    public static SortArtistFragment newInstance(String actionUrl) {
        SortArtistFragment fragment = new SortArtistFragment();
        Bundle args = new Bundle();
        args.putString("actionUrl", actionUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /** Sorted by ArtistBean's order, each letter's first artist carrying the letter tag. */
    static List<ArtistListBean.ArtistBean> sortByLetter(List<ArtistListBean.ArtistBean> artists) {
        List<ArtistListBean.ArtistBean> sorted = artists == null ? new ArrayList<ArtistListBean.ArtistBean>() : new ArrayList<>(artists);
        Collections.sort(sorted);
        String letter = null;
        for (ArtistListBean.ArtistBean artist : sorted) {
            artist.showTag = !artist.getFirstLetter().equals(letter);
            letter = artist.getFirstLetter();
        }
        return sorted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionUrl = getArguments() != null ? getArguments().getString("actionUrl") : null;
    }

    @Override
    public void loadOnVisible(boolean isFirstPrime) {
        if (isFirstPrime) {
            presenter.refresh();
        }
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected ItemListContract.ItemListPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        adapter = new ArtistAdapter(getContext());
    }

    @Override
    public String getPageName() {
        return "sort_artist";
    }
}
