package com.lorrenia.quasato.trend.follow;

import com.lorrenia.quasato.trend.feed2.BaseTrendFeedFragment;
import com.lorrenia.quasato.trend.viewmodel.TrendResponseMapper;
import com.lorrenia.quasato.trend.viewmodel.TrendViewOptions;

/**
 * The following tab's feed: the posts of the people the user follows, each with its post time.
 */
public final class TrendFollowPresenter extends BaseTrendFeedFragment {

    @Override
    public TrendResponseMapper createResponseMapper() {
        return new TrendResponseMapper(new TrendViewOptions(true, false));
    }
}
