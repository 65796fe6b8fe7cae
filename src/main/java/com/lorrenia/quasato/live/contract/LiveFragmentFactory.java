package com.lorrenia.quasato.live.contract;

import android.support.v4.app.Fragment;

/**
 * Lets callers obtain the live-room Fragment through an interface; LiveFragmentProvider implements
 * it.
 */
public interface LiveFragmentFactory {
    /**
     * 创建 Fragment 的实例
     *
     * @return 创建的 Fragment 对象
     */
    Fragment createFragment();
}
