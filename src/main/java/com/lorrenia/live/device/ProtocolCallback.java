/*
 * Abstract callback receiving either an error code and message or a typed response.
 */
package com.lorrenia.live.device;

public abstract class ProtocolCallback<T> {

  protected Class<T> responseClass = (Class<T>)String.class;

  public abstract void onFailure(final int errorCode, final String errorMsg);

  public abstract void onSuccess(final T response);
}
