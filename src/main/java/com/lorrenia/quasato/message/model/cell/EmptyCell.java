package com.lorrenia.quasato.message.model.cell;

/**
 * A cell of a message row in the inbox lists (empty cell).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class EmptyCell {
    public String legoIndex;
}
