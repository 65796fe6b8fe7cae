package com.lorrenia.quasato.share.model;

/**
 * The channels a share can go to, each with the id the share items and the server use.
 */
public enum ShareType {
    TYPE_FRIEND(0, null),
    TYPE_WHATSAPP(1, "com.whatsapp"),
    TYPE_FACEBOOK(2, "com.facebook.katana"),
    TYPE_MESSENGER(3, "com.facebook.orca"),
    TYPE_YOUTUBE(4, "com.google.android.youtube"),
    TYPE_COPY_LINK(5, null),
    TYPE_MORE(6, null);

    private final int typeId;
    private final String packageName;

    ShareType(int typeId, String packageName) {
        this.typeId = typeId;
        this.packageName = packageName;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * The app that takes shares of this channel, or null when none does.
     */
    public String getPackageName() {
        return packageName;
    }

    public static ShareType of(int typeId) {
        for (ShareType type : values()) {
            if (type.typeId == typeId) {
                return type;
            }
        }
        return null;
    }
}
