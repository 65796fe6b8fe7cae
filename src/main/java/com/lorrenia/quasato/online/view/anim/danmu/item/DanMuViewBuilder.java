/*
 * Creates the danmu view that matches a type code, stamps it with the builder's source type, and
 * fills it from the bean. Each build call replaces the previous view, and getView returns null
 * until the first build.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item;

import android.content.Context;
import android.view.View;

import com.lorrenia.quasato.online.bean.danmu.DanMuBean;

public final class DanMuViewBuilder {
    private final Context context;
    private final BaseDanmuView.DanMuSourceType danMuSource;
    private BaseDanmuView danMuView;

    public final BaseDanmuView getView() {
        return this.danMuView;
    }

    /**
     * The source is set before setData, because setData copies it onto the child as a tag.
     */
    public void build(int danMuType, DanMuBean danMuBean) {
        switch(danMuType) {
            case 1:
                this.danMuView = new CommentDanmuView(this.context);
                break;
            case 2:
                this.danMuView = new GuardianDanmuView(this.context);
                break;
            case 3:
                this.danMuView = new SystemGiftDanmuView(this.context);
                break;
            case 5:
                this.danMuView = new SystemDanmuView(this.context);
                break;
            case 7:
                this.danMuView = new TaskDanMuView(this.context);
                break;
            default:
                // Any unlisted code, including 6 and the -1 used for a null bean, gets an
                // UnknownDanMuView.
                this.danMuView = new UnknownDanMuView(this.context);
        }

        BaseDanmuView builtView;
        if ((builtView = this.danMuView) != null) {
            builtView.setMDanMuSource(this.danMuSource);
        }

        if ((builtView = this.danMuView) != null) {
            builtView.setData(danMuBean);
        }

    }

    /**
     * Applies only to the view from the most recent build. Calling this before build does nothing.
     */
    public final void setOnClickListener(View.OnClickListener listener) {
        BaseDanmuView builtView;
        if ((builtView = this.danMuView) != null) {
            builtView.setOnClickListener(listener);
        }

    }

    public DanMuViewBuilder(Context context, BaseDanmuView.DanMuSourceType dataSource) {
        this.context = context;
        this.danMuSource = dataSource;
    }
}
