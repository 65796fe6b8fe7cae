package com.lorrenia.quasato.locker.domain.model;

/**
 * An unread-messages entry of the lock screen: title, text, icon, the link it opens and the unread
 * count as shown.
 */
public class LockerMessage {

    private final String title;
    private final String text;
    private final String icon;
    private final String actionUrl;
    private final String unreadDescription;

    public LockerMessage(String title, String text, String icon, String actionUrl, String unreadDescription) {
        this.title = title;
        this.text = text;
        this.icon = icon;
        this.actionUrl = actionUrl;
        this.unreadDescription = unreadDescription;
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

    public String getUnreadDescription() {
        return unreadDescription;
    }
}
