/*
 * Same fields and defaults as TrendRecommendContainer: empty-string texts, a null recommendList
 * until it is set, and a hash-code id.
 */
package com.lorrenia.quasato.trend.bean;

import java.util.List;

public final class TrendRecommendGroup {
   public String actionText = "";
   public String actionUrl = "";
   public String containerType;
   public String id = String.valueOf(this.hashCode());
   public boolean isShow;
   public List<? extends TrendRecommendItem> recommendList;
   public String title = "";
}
