/*
 * Shows only type-1 danmu, through the bitmap manager's showDanMu; items of other types are polled
 * from the queue but never shown.
 */
package com.lorrenia.quasato.online.view.anim.danmu.queue;

import com.lorrenia.quasato.online.bean.danmu.DanMuBean;

public final class Type1DanMuQueue extends DanMuQueue {
    /**
     * Does nothing, so this queue's backlog and timer survive clearAll.
     */
    @Override
    public void clearAll() {
    }

    @Override
    protected void dispatch(DanMuBean danMuBean) {
        dispatchType1(danMuBean);
    }

    private final void dispatchType1(DanMuBean nextDanMu) {
        Integer danMuType;
        if (nextDanMu != null) {
            danMuType = nextDanMu.getDanMuType();
        } else {
            danMuType = null;
        }
        if (danMuType != null && danMuType.intValue() == 1) {
            getDownBmpManager().showDanMu(nextDanMu);
        }
    }
}
