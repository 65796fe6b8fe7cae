/*
 * Fallback danmu item. It inflates the item_trend_unknown_list layout and binds it through a
 * holder whose bindData does nothing, so the item shows the layout exactly as inflated, with no
 * data filled in.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item;

import android.content.Context;
import android.view.View;

import com.lorrenia.quasato.onlinelib.R;
import com.lorrenia.quasato.online.bean.danmu.DanMuBean;

public final class UnknownDanMuView extends BaseDanmuView {

  public UnknownDanMuView(Context context) {
    super(context);
  }

  @Override public View createView(DanMuBean danMuBean) {
    return inflate(getContext(), R.layout.item_trend_unknown_list, this);
  }

  @Override public void bindView(View rootView, DanMuBean danMuBean) {
    new UnknownDanMuHolder(danMuBean, rootView).bindData(danMuBean);
  }

  public static final class UnknownDanMuHolder extends BaseDanMuHolder {
    public void bindData(DanMuBean danMuBean){

    }

    public UnknownDanMuHolder(DanMuBean danMuBean, View rootView) {
      super(danMuBean, rootView);
    }
  }
}
