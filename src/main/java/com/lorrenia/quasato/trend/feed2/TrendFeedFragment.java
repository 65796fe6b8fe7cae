/*
 * Feed presenter whose response mapper hides post time, and uses mask 2 so that showAdult stays at
 * its default of false.
 */
package com.lorrenia.quasato.trend.feed2;

import com.lorrenia.quasato.trend.viewmodel.TrendResponseMapper;
import com.lorrenia.quasato.trend.viewmodel.TrendViewOptions;

public final class TrendFeedFragment extends BaseTrendFeedFragment {

    @Override
    public TrendResponseMapper createResponseMapper() {
        return new TrendResponseMapper(new TrendViewOptions(false, false, 2, null));
    }

}
