package com.lorrenia.quasato.country;

import com.google.gson.annotations.SerializedName;

/**
 * The country the server places the user in, by code and name.
 */
public class CountryInfoBean {

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("country_name")
    public String countryName;
}
