package com.lorrenia.quasato.locker.domain.model;

/**
 * A party room entry of the lock screen: title, text, icon, the link it opens and the
 * resources of its type badge.
 */
public class LockerKtv {

    private final String title;
    private final String text;
    private final String icon;
    private final String actionUrl;
    private final int typeResId;
    private final int typeBgResId;

    public LockerKtv(String title, String text, String icon, String actionUrl, int typeResId, int typeBgResId) {
        this.title = title;
        this.text = text;
        this.icon = icon;
        this.actionUrl = actionUrl;
        this.typeResId = typeResId;
        this.typeBgResId = typeBgResId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public int getTypeResId() {
        return typeResId;
    }

    public int getTypeBgResId() {
        return typeBgResId;
    }
}
