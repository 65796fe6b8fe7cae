package com.lorrenia.quasato.profile.entity;

import com.lorrenia.quasato.general.bean.Recordings;

/**
 * A row of a profile tab of posts: a recording, or the count header on top of the list
 * (sectionType "header", countText the count).
 */
public class PostEntity extends Recordings {
    public String countText;
    public String sectionType;

    public boolean isHeader() {
        return "header".equals(sectionType);
    }
}
