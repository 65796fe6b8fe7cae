package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.general.bean.SearchTag;
import com.lorrenia.quasato.general.contract.SearchContract;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Tags (song lists) of a keyword.
 */
public class SearchTagPresenter extends BaseSearchPresenter<List<SearchTag>> {

    public SearchTagPresenter(SearchContract.SearchView view, int searchType) {
        super(view, searchType);
    }

    @Override
    protected Observable<List<SearchTag>> request(String keyword, int page) {
        return api().searchTags(keyword, page);
    }

    @Override
    protected void deliver(List<SearchTag> result, boolean first) {
        List<SearchTag> tags = result == null ? new ArrayList<>() : result;
        if (first) {
            view.showResult(tags);
        } else {
            view.showMore(tags);
        }
        view.setHasMore(!tags.isEmpty());
    }
}
