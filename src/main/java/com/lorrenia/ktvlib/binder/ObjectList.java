/*
 * A LinkedList of arbitrary objects with no behaviour of its own.
 */
package com.lorrenia.ktvlib.binder;

import java.util.LinkedList;

public class ObjectList extends LinkedList<Object> {
}
