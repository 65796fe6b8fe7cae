package com.lorrenia.quasato.message.model.ranking;

/**
 * A part of a ranking message in the inbox lists (ranking header model).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class RankingHeaderModel {
    public String legoIndex;
}
