/*
 * Process-wide holder of guide modules keyed by module id, created lazily through the nested
 * Holder class.
 */
package com.lorrenia.common.guide;

import android.content.Context;

import com.lorrenia.common.guide.model.ModuleInfo;

import java.util.HashMap;
import java.util.Map;

public class GuideConfig {
    private GuideConfig(){

    }

    private Map<Integer,ModuleInfo> modules = new HashMap<>();
    private static class Holder {
        private static final GuideConfig INSTANCE = new GuideConfig();
    }

    public static final GuideConfig getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * Replaces the whole map with a freshly parsed one. Until this runs, getModules returns an
     * empty map.
     */
    public void load(Context context){
        modules = GuideConfigParser.parseConfig(context);
    }

    public Map<Integer, ModuleInfo> getModules() {
        return modules;
    }
}
