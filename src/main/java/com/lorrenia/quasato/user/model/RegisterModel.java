package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * A registration: mode as in LoginModel, with the token of the service (for email, the token of
 * the checked address) and, for email, the address and the chosen password.
 */
public final class RegisterModel {
    @SerializedName("mode")
    public String mode;

    @SerializedName("email")
    public String emailAddress;

    @SerializedName("password")
    public String password;

    @SerializedName("token")
    public String token;

    @SerializedName("auth_service_code")
    public String authServiceCode;
}
