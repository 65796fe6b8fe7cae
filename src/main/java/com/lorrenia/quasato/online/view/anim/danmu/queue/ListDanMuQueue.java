/*
 * Orders pending danmu by DanMuBean's natural ordering instead of arrival order, and shows only
 * type-6 items as enter danmu through the bitmap manager; items of other types are polled and not
 * shown.
 */
package com.lorrenia.quasato.online.view.anim.danmu.queue;

import com.lorrenia.quasato.online.bean.danmu.DanMuBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


public final class ListDanMuQueue extends DanMuQueue {
    private CopyOnWriteArrayList<DanMuBean> sortedDanMus = new CopyOnWriteArrayList<>();

    @Override
    protected void dispatch(DanMuBean danMuBean) {
        dispatchType6(danMuBean);
    }

    private final void dispatchType6(DanMuBean nextDanMu) {
        Integer danMuType;
        if (nextDanMu != null) {
            danMuType = nextDanMu.getDanMuType();
        } else {
            danMuType = null;
        }
        if (danMuType != null && danMuType.intValue() == 6) {
            getDownBmpManager().showEnterDanMu(nextDanMu);
        }
    }

    @Override
    public void clearAll() {
        super.clearAll();
        this.sortedDanMus.clear();
    }

    @Override
    protected void addToQueue(DanMuBean danMuBean) {
        refreshQueue(danMuBean);
    }

    /**
     * After the same 101-item cap as the base class, the queue is rebuilt from sortedDanMus, so
     * the next poll takes the smallest item.
     */
    private final void refreshQueue(DanMuBean danMuBean) {
        if (getDanMuQueue().size() > 100) {
            getDanMuQueue().poll();
        }
        sortInsert(danMuBean);
        getDanMuQueue().clear();
        getDanMuQueue().addAll(this.sortedDanMus);
    }

    /**
     * Copies the current queue plus the new item into sortedDanMus and sorts that list; null items
     * are skipped.
     */
    private final void sortInsert(DanMuBean danMuBean) {
        if (danMuBean != null) {
            this.sortedDanMus.clear();
            this.sortedDanMus.addAll(getDanMuQueue());
            this.sortedDanMus.add(danMuBean);
            java.util.Collections.sort((List) this.sortedDanMus);
        }
    }
}
