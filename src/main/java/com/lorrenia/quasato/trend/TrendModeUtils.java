/*
 * Decides single trend mode: a non-negative local setting takes precedence, with 1 meaning on;
 * otherwise the account's trend mode decides, again with 1 meaning on.
 */
package com.lorrenia.quasato.trend;

import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.quasato.user.UserAccount;

/**
 * 漫游发现模式的工具类
 */
public final class TrendModeUtils {

    /**
     * 本地配置值非负时优先使用本地配置, 否则使用账号的配置
     *
     * @return 是否是单个漫游模式
     */
    public static final boolean isSingleTrendMode() {
        if (AppConfig.LanguagePrefs.getTrendMode() >= 0) {
            return AppConfig.LanguagePrefs.getTrendMode() == 1;
        }
        return UserAccount.UserAccountHelper.getTrendMode() == 1;
    }
}
