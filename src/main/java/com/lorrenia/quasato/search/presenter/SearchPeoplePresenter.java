package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.general.contract.SearchContract;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * People whose name matches a keyword.
 */
public class SearchPeoplePresenter extends BaseSearchPresenter<List<SearchUser>> {

    public SearchPeoplePresenter(SearchContract.SearchView view, int searchType) {
        super(view, searchType);
    }

    @Override
    protected Observable<List<SearchUser>> request(String keyword, int page) {
        return api().searchPeople(keyword, page);
    }

    @Override
    protected void deliver(List<SearchUser> result, boolean first) {
        List<SearchUser> users = result == null ? new ArrayList<>() : result;
        if (first) {
            view.handleResults(users);
        } else {
            view.appendResults(users);
        }
        view.setHasMore(!users.isEmpty());
    }
}
