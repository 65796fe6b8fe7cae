/*
 * Stand-in for Play services tasks (play-services-tasks:16.0.1 is served: this file can go once the
 * build takes it): the result of an asynchronous operation.
 */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    /** The listener is told when the task finishes, at once if it already has. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
