package com.lorrenia.common.guide.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's guides, as the guide config lists them under one module id.
 */
public class ModuleInfo {

    public int mid;
    public List<GuideInfo> guideInfos = new ArrayList<>();
}
