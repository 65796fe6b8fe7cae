/*
 * Supplies the inherited feed presenter with values taken from one optional tab category: the
 * argument for the trend feed request, a cache key, the title, page name and page id, and a tab
 * index. Each method reads tabCategory when it is called and falls back when the category or its
 * field is null. setTabCategory therefore has to run before a load for the category to take
 * effect.
 */
package com.lorrenia.quasato.trend.feed2;

import com.lorrenia.quasato.data.api.TweetApi;
import com.lorrenia.quasato.trend.bean.TrendFeedResponse;
import com.lorrenia.quasato.trend.feed.TrendFeedPresenter;
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory;
import com.lorrenia.quasato.uploader.util.CaptureStatusMap;

import io.reactivex.Observable;

public abstract class BaseTrendFeedFragment extends TrendFeedPresenter {
    private TrendTabCategory tabCategory;

    public final TrendTabCategory getTabCategory() {
        return tabCategory;
    }

    public final void setTabCategory(TrendTabCategory trendTabCategory) {
        tabCategory = trendTabCategory;
    }

    @Override
    protected Observable<TrendFeedResponse> loadFeed() {
        // With no category, or a category without a URL, the request is made with a null argument.
        Observable<TrendFeedResponse> trendTabFeed = TweetApi.getHttpClient().getTrendFeed(
                tabCategory != null ? tabCategory.getUrl() : null
        );
        return trendTabFeed;
    }

    @Override
    protected String getCacheKey() {
        String id = tabCategory != null ? tabCategory.getUrl() : null;
        if (id == null) {
            // With no URL the key is built from the current time in milliseconds, so separate
            // calls almost never produce the same key.
            id = String.valueOf(System.currentTimeMillis());
        }
        String key = CaptureStatusMap.encode(id);
        return key != null ? key : String.valueOf(System.currentTimeMillis());
    }

    @Override public String getTitle() {
        String title = tabCategory != null ? tabCategory.getName() : null;
        // Title, page name and page id share the same source and the same fallback, "main".
        return title != null ? title : "main";
    }

    @Override public String getPageName() {
        String title = tabCategory != null ? tabCategory.getName() : null;
        return title != null ? title : "main";
    }

    @Override public String getPageId() {
        String title = tabCategory != null ? tabCategory.getName() : null;
        return title != null ? title : "main";
    }

    @Override
    protected int getTabIndex() {
        Integer num;
        num = tabCategory != null ? tabCategory.getIndex() : null;
        if (num == null) {
            num = 0;
        }
        return num;
    }

}
