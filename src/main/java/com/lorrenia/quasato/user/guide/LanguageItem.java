/*
 * Holds one content language as read from or sent to the server. Gson maps the JSON keys name,
 * code, img and img_back onto the public fields, and the masked constructor lets callers fall back
 * to a default for each field.
 */
package com.lorrenia.quasato.user.guide;

import com.google.gson.annotations.SerializedName;

/**
 * @className: LanguageItem
 * @packageName: com.lorrenia.quasato.user.guide
 */
public final class LanguageItem {
    @SerializedName("name")
    public String showName;
    @SerializedName("code")
    public String shortCode;
    @SerializedName("img")
    public String imageUrl;
    @SerializedName("img_back")
    public String imageBackUrl;

    /**
     * Carries no annotation, so Gson uses the field name for it; within this class it is set only
     * through the constructors.
     */
    private boolean selected;

    public LanguageItem(String showName, String shortCode, String imageUrl, String imageBackUrl, boolean selected) {
        this.showName = showName;
        this.shortCode = shortCode;
        this.imageUrl = imageUrl;
        this.imageBackUrl = imageBackUrl;
        this.selected = selected;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public LanguageItem(String showName, String shortCode, String imageUrl, String imageBackUrl, boolean selected, int mask, Object defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : showName, (mask & 2) != 0 ? "" : shortCode, (mask & 4) != 0 ? (String) null : imageUrl, (String) ((mask & 8) != 0 ? (String) null : imageBackUrl), (boolean) ((mask & 16) != 0 ? false : selected));
    }

    /**
     * Mask 31 has all five bits set, so every argument is replaced: both names become "", both
     * URLs become null and selected becomes false.
     */
    public LanguageItem() {
        this((String) null, (String) null, (String) null, (String) null, false, 31, null);
    }
}
