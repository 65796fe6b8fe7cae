/*
 * Feed logic for one topic tab. It differs from its base only in the response mapper it supplies,
 * which is built with TrendViewOptions(true, false, 2, null).
 */
package com.lorrenia.quasato.contentclassify.topic.detail;

import com.lorrenia.quasato.trend.feed2.BaseTrendFeedFragment;
import com.lorrenia.quasato.trend.viewmodel.TrendResponseMapper;
import com.lorrenia.quasato.trend.viewmodel.TrendViewOptions;

/**
 * 话题详情页Tab列表的逻辑处理
 */
public final class TopicTabListFragment extends BaseTrendFeedFragment {

    @Override
    public TrendResponseMapper createResponseMapper() {
        return new TrendResponseMapper(new TrendViewOptions(true, false, 2, null));
    }

}
