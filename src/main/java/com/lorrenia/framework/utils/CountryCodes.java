package com.lorrenia.framework.utils;

/**
 * The ISO 3166 country codes of the regions that the app treats apart.
 */
public final class CountryCodes {

    public static final CountryCodes INSTANCE = new CountryCodes();

    private static final String[] SOUTH_ASIA = {"IN", "PK", "BD", "LK", "NP", "BT", "MV", "AF"};
    private static final String[] WEST_ASIA = {"SA", "AE", "KW", "QA", "BH", "OM", "YE", "IQ", "JO",
            "LB", "SY", "PS", "IR", "TR"};
    private static final String[] WEST_ASIA_AND_INDONESIA;

    static {
        WEST_ASIA_AND_INDONESIA = new String[WEST_ASIA.length + 1];
        System.arraycopy(WEST_ASIA, 0, WEST_ASIA_AND_INDONESIA, 0, WEST_ASIA.length);
        WEST_ASIA_AND_INDONESIA[WEST_ASIA.length] = "ID";
    }

    private CountryCodes() {
    }

    public String[] getSouthAsiaCountries() {
        return SOUTH_ASIA.clone();
    }

    public String[] getWestAsiaCountries() {
        return WEST_ASIA.clone();
    }

    public String[] getWestAsiaAndIndonesiaCountries() {
        return WEST_ASIA_AND_INDONESIA.clone();
    }
}
