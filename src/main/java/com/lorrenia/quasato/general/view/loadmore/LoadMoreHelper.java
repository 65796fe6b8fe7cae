package com.lorrenia.quasato.general.view.loadmore;

/**
 * The load-more helper of the detail pages; see
 * {@link com.lorrenia.quasato.general.view.recyclerview.LoadMoreHelper}. Its listener gets the
 * request for the next page as {@link WrapOnLoadMoreListener#onPullRefresh()}.
 */
public class LoadMoreHelper extends com.lorrenia.quasato.general.view.recyclerview.LoadMoreHelper {

    public interface WrapOnLoadMoreListener {
        void onRefresh();

        /** Asks for the next page. */
        void onPullRefresh();
    }

    public void setListener(final WrapOnLoadMoreListener listener) {
        setLoadMoreListener(listener == null ? null : new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                listener.onPullRefresh();
            }

            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void stopLoading() {
        loadMoreComplete();
    }

    public void resetLoadState() {
        loadMoreComplete();
    }
}
