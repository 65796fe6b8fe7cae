package com.lorrenia.quasato.trend.feed2;

/**
 * A channel tab of the trend page (and of a topic's page): its feed comes from the presenter that
 * {@code createPresenter} gives.
 */
public class TrendTabBaseFragment extends BaseTrendFragment {

    /**
     * True for the tabs of a topic's page.
     */
    public boolean isTopicTab() {
        return false;
    }

    public void clearViewCache() {
    }

    public void clearFindViewByIdCache() {
    }
}
