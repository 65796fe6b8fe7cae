package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.general.contract.SearchContract;

import io.reactivex.Observable;

/**
 * The search over everything: the answer builds the result pages (songs, singers, people, tags ...).
 */
public class SearchResultPresenter extends BaseSearchPresenter<SearchAllBean> {

    public SearchResultPresenter(SearchContract.SearchView view, int searchType) {
        super(view, searchType);
    }

    @Override
    protected Observable<SearchAllBean> request(String keyword, int page) {
        return api().searchAll(keyword, page);
    }

    @Override
    protected void deliver(SearchAllBean result, boolean first) {
        if (first) {
            view.handleResults(result);
        } else {
            view.appendResults(result);
        }
    }
}
