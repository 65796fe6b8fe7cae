package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * Makes the account private or public.
 */
public final class AccountPrivacyRequest {
    @SerializedName("is_private")
    public boolean isPrivate;

    public AccountPrivacyRequest(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }
}
