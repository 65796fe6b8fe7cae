package com.quavarex.lego.util;

/**
 * The list item animator under its short name.
 */
public class b_2 extends ListItemAnimator {
}
