package com.lorrenia.quasato.share.model;

/**
 * One action below the channels of a share panel, by its type: 0 favourite, 1 unfavourite,
 * 2 report, 3 not interested, 4 pin, 5 unpin, 6 edit, 7 open comments, 8 close comments,
 * 9 delete, 10 make public, 11 make private, 12 share as image.
 */
public class PlayDetailMoreModel {
    private static final String[] TYPE_NAMES = {"favorite", "unfavorite", "report", "not_interested", "pin", "unpin",
            "edit", "open_comment", "close_comment", "delete", "public", "private", "share_image"};

    public final String name;
    public final int icon;
    public final int type;

    public PlayDetailMoreModel(String name, int icon, int type) {
        this.name = name;
        this.icon = icon;
        this.type = type;
    }

    public int getTypeId() {
        return type;
    }

    /**
     * The action's name in logs.
     */
    public String getTypeName() {
        return type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : String.valueOf(type);
    }

    public String getLogName() {
        return getTypeName();
    }
}
