package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * A sign-in request. loginMode is "email", "phone", "facebook" or "google": an email sign-in
 * carries the address and password (or an email token), the others the token of their service,
 * and Google also its server auth code.
 */
public final class LoginModel {
    @SerializedName("mode")
    public String loginMode;

    @SerializedName("email")
    public String email;

    @SerializedName("password")
    public String password;

    @SerializedName("token")
    public String token;

    @SerializedName("auth_service_code")
    public String authServiceCode;

    public LoginModel(String loginMode, String email, String password, String token, String authServiceCode) {
        this.loginMode = loginMode;
        this.email = email;
        this.password = password;
        this.token = token;
        this.authServiceCode = authServiceCode;
    }
}
