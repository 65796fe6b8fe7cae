/*
 * Callback that receives a count when comments are added or removed.
 */
package com.lorrenia.quasato.comment;

public interface CommentCountListener {
    void onCountAdded(int count);

    void onCountRemoved(int count);
}
