/*
 * Dispatches system-channel danmu by type: 2 as a plain danmu, 3 as a gift danmu, 5 as a system
 * message whose text is resolved first, and 7 as a task reward. Items of other types are polled
 * and not shown. clearAll is overridden to do nothing, so the backlog and timer survive it.
 */
package com.lorrenia.quasato.online.view.anim.danmu.queue;

import android.app.Application;
import android.content.res.Resources;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.online.bean.RoomSystemDanMuBean;
import com.lorrenia.quasato.online.bean.danmu.DanMuBean;

public final class SystemDanMuQueue extends DanMuQueue {
    @Override
    public void clearAll() {
    }

    @Override
    protected void dispatch(DanMuBean danMuBean) {
        dispatchSystemMessage(danMuBean);
    }

    private final void dispatchSystemMessage(DanMuBean nextDanMu) {
        Integer danMuType;
        if (nextDanMu != null) {
            danMuType = nextDanMu.getDanMuType();
        } else {
            danMuType = null;
        }
        if (danMuType != null && danMuType.intValue() == 2) {
            getDownBmpManager().showDanMu(nextDanMu);
        } else if (danMuType != null && danMuType.intValue() == 3) {
            getDownBmpManager().showGiftDanMu(nextDanMu);
        } else if (danMuType != null && danMuType.intValue() == 5) {
            RoomSystemDanMuBean systemDanMuBean = nextDanMu.getRoomSystemDanMuBean();
            String msg = systemDanMuBean != null ? systemDanMuBean.getMsg() : null;
            try {
                // Prefer a localized string resource named by the message's html key.
                Resources resources = App.INSTANCE.getResources();
                String html_key = systemDanMuBean != null ? systemDanMuBean.getHtml_key() : null;
                Application application = App.INSTANCE;
                // getIdentifier returns 0 when no string resource matches, so the raw getMsg text
                // is kept unless such a resource exists.
                int identifier = resources.getIdentifier(html_key, "string", application.getPackageName());
                if (identifier > 0) {
                    msg = ResourceUtils.getString(identifier);
                }
            } catch (Exception e) {
                // Any failure during the resource lookup falls back to the raw message.
                if (systemDanMuBean != null) {
                    msg = systemDanMuBean.getMsg();
                } else {
                    msg = null;
                }
            }
            // getFinalMsg receives the chosen text, localized or raw, and its result becomes the
            // danmu's text before the item is shown as a plain danmu.
            if (systemDanMuBean != null) {
                msg = systemDanMuBean.getFinalMsg(msg);
            } else {
                msg = null;
            }
            nextDanMu.setText(String.valueOf(msg));
            getDownBmpManager().showDanMu(nextDanMu);
        } else if (danMuType != null && danMuType.intValue() == 7) {
            getDownBmpManager().showTaskRewardDanMu(nextDanMu);
        }
    }
}
