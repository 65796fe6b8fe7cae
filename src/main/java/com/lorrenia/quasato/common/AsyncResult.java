/*
 * Holds the outcome of an asynchronous operation as a success flag, a result value and an
 * exception. Marking failure, either directly or by setting a non-null exception, clears any
 * stored result.
 */
package com.lorrenia.quasato.common;

public class AsyncResult<T> {
    protected boolean success;
    protected T result;
    protected SMMediaException exception;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
        if (!success) {
            this.result = null;
        }
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setException(SMMediaException e) {
        if (e != null) {
            this.setSuccess(false);
        }
        this.exception = e;
    }
}
