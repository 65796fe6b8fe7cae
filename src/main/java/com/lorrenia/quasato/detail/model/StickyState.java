/*
 * Gson target for the sticky key; the boxed Boolean stays null when the JSON leaves that key out.
 */
package com.lorrenia.quasato.detail.model;

import com.google.gson.annotations.SerializedName;

public final class StickyState {

    @SerializedName("sticky")
    private Boolean sticky;

    public final Boolean getSticky() {
        return sticky;
    }

    public final void setSticky(Boolean sticky) {
        this.sticky = sticky;
    }
}
