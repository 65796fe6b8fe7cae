/*
 * Abstract base for this package's fragments that adds an index field and a required loadData
 * step.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.framework.base.BaseFragment3;

public abstract class KtvBaseFragment extends BaseFragment3 {
    protected int index;
    abstract void loadData();
}
