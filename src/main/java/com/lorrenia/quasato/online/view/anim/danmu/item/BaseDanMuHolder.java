package com.lorrenia.quasato.online.view.anim.danmu.item;

import android.view.View;

import com.lorrenia.quasato.online.bean.danmu.DanMuBean;

/**
 * Holds the views of one danmu row and the danmu it shows; subclasses find their views in the
 * row and bind the danmu to them.
 */
public abstract class BaseDanMuHolder {

    protected final DanMuBean danMuBean;
    protected final View rootView;

    public BaseDanMuHolder(DanMuBean danMuBean, View rootView) {
        this.danMuBean = danMuBean;
        this.rootView = rootView;
    }

    /** Where the danmu view that holds this row shows its danmu (its rows are inflated into it). */
    protected final BaseDanmuView.DanMuSourceType getSourceType() {
        return rootView instanceof BaseDanmuView ? ((BaseDanmuView) rootView).getMDanMuSource() : null;
    }
}
