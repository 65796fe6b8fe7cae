package com.lorrenia.common.guide;

/**
 * 定输出引导条件
 */

public interface GuideCondition {
    /**
     * 是否满足引导输出条件
     * @return 当准备要向用户展示引导时，返回true，否则返回false
     */
    boolean isAvailable();
}
