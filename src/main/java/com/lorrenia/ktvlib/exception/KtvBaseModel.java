/*
 * Abstract generic subclass of DisposingObserver that adds no members.
 */
package com.lorrenia.ktvlib.exception;

import com.lorrenia.framework.utils.rxcache.DisposingObserver;

public abstract class KtvBaseModel<M> extends DisposingObserver<M> {
}
