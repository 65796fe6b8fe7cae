/*
 * Final class with no members, so it holds no state and cannot be subclassed.
 */
package com.lorrenia.ktvlib.entity;

public final class EntityHolder {
}
