package com.lorrenia.quasato.trend.tabchannel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The channels of the trend feed: the tabs shown, and those the user may add.
 */
public class TrendTabsBean {
    @SerializedName("tabs")
    public List<TrendDiyCategory> tabs;
    @SerializedName("more_tabs")
    public List<TrendDiyCategory> moreTabs;

    /**
     * Posted when the user changed the tabs: the new list, and the tab to show.
     */
    public static class TabsChangedEvent {
        private final List<TrendTabCategory> tabs;
        private final TrendTabCategory selectedTab;

        public TabsChangedEvent(List<TrendTabCategory> tabs, TrendTabCategory selectedTab) {
            this.tabs = tabs;
            this.selectedTab = selectedTab;
        }

        public List<TrendTabCategory> getTabs() {
            return tabs;
        }

        public TrendTabCategory getSelectedTab() {
            return selectedTab;
        }
    }

    /**
     * The ids of the tabs the user keeps, in their order.
     */
    public static class TrendTabEditRequest {
        @SerializedName("channel_ids")
        public List<Integer> channelIds;

        public TrendTabEditRequest(List<Integer> channelIds) {
            this.channelIds = channelIds;
        }
    }
}
