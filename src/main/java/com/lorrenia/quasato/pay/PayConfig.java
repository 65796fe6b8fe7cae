package com.lorrenia.quasato.pay;

import java.util.Locale;

/**
 * What paying depends on: the country whose offers the store shows (the device's).
 */
public final class PayConfig {

    public static final PayConfig instance = new PayConfig();

    private PayConfig() {
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
