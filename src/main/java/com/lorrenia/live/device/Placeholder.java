/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorrenia.live.device;

public class Placeholder {
}
