package com.lorrenia.quasato.online.view.anim;

import com.lorrenia.quasato.online.bean.danmu.DanMuBean;

/**
 * One line of the room's entry strip: who came in and the text shown for it.
 */
public class DanMuItem {

    private DanMuBean danMuBean;
    private String text = "";

    public void bind(DanMuBean danMuBean) {
        this.danMuBean = danMuBean;
    }

    public DanMuBean getDanMuBean() {
        return danMuBean;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
    }
}
