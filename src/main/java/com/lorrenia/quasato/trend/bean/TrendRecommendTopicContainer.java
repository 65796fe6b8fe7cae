package com.lorrenia.quasato.trend.bean;

import java.util.List;

/**
 * A feed section of recommended topics, with the action that opens all of them.
 */
public final class TrendRecommendTopicContainer {
    public String id = String.valueOf(this.hashCode());
    public String title = "";
    public String actionText = "";
    public String actionUrl = "";
    public List<?> recommendList;
}
