package com.lorrenia.quasato.general.bean;

/**
 * One medal in the order the user arranged them, as sent to the server when the medal wall is
 * saved.
 */
public class MedalSortItem {
}
