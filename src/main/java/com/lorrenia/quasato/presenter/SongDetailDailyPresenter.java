package com.lorrenia.quasato.presenter;

import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.bean.SongChartBean;
import com.lorrenia.quasato.general.contract.ItemListContract;

import java.util.Collections;

import io.reactivex.Observable;

/**
 * Pages a song's daily chart (the song page's daily tab) like the collab chart; the first page's
 * rank of the signed-in singer goes to the page as the one item of appendItems.
 */
public class SongDetailDailyPresenter extends SongDetailCollabPresenter {

    public SongDetailDailyPresenter(String songId, ItemListContract.ItemListView<Object> view) {
        super(songId, view);
    }

    @Override
    protected Observable<SongChartBean> firstPage() {
        return QuasaToApplication.getApplicationComponent().getApiClient().getSongChartDaily(songId);
    }

    @Override
    protected void shown(SongChartBean page) {
        if (page.rankDetail != null) {
            view.appendItems(Collections.<Object>singletonList(page.rankDetail));
        }
    }
}
