/*
 * A StateLoader with id 3 that does no work and reports success as soon as load runs.
 */
package com.lorrenia.quasato.common.startup;

import com.lorrenia.framework.state.StateLoader;

public class SecondaryInitTask extends StateLoader {

    @Override
    @com.quavarex.aopmagic.annotation.AopMethod
    protected void load() {
        notifySuccess();
    }

    @Override
    public int getLoaderId() {
        return 3;
    }
}
