package com.lorrenia.quasato.message.model.cell;

/**
 * A cell of a message row in the inbox lists (text link cell).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class TextLinkCell {
    public String legoIndex;
    public String actionUrl;
    public String content;
}
