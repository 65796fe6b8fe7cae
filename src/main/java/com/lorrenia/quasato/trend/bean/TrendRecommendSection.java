/*
 * Section of recommended topics with a hashCode-based id; the constructor sets title and both
 * action strings to empty, while recommendList and containerType start null and isShow false.
 */
package com.lorrenia.quasato.trend.bean;

import com.lorrenia.quasato.general.bean.TopicModel;

import java.util.List;

public final class TrendRecommendSection {

  public String id;

  public String title;

  public String actionUrl;

  public String actionText;

  public List<TopicModel> recommendList;

  public String containerType;

  public boolean isShow;

  public TrendRecommendSection() {
    this.id = String.valueOf(this.hashCode());
    this.title = "";
    this.actionUrl = "";
    this.actionText = "";
  }
}
