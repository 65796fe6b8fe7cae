package com.lorrenia.common.guide.model;

/**
 * One guide of a module: its id and its level (a guide of a lower level shows first).
 */
public class GuideInfo {

    public int gid;
    public int level;
}
