package com.lorrenia.quasato.common;

import com.lorrenia.quasato.user.UserAccount;

/**
 * App settings the event log reports.
 */
public final class AppSettings {

    private AppSettings() {
    }

    /**
     * How the user signed in (the account type), reported as "user_login_type".
     */
    public static int getUserLoginType() {
        return UserAccount.helper.getAccountType();
    }
}
