/*
 * Stand-in for Play services tasks (play-services-tasks:16.0.1 is served: this file and Task/Tasks
 * can go once the build takes it; the remote-config stand-in needs them to compile): told when a
 * task has finished.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
