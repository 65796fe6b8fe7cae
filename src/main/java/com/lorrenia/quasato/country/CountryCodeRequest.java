package com.lorrenia.quasato.country;

import com.google.gson.annotations.SerializedName;

/**
 * Sets the user's country by its code.
 */
public class CountryCodeRequest {

    @SerializedName("country_code")
    public String countryCode;

    public CountryCodeRequest(String countryCode) {
        this.countryCode = countryCode;
    }
}
