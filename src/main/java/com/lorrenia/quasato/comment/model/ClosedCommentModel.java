package com.lorrenia.quasato.comment.model;

/**
 * The row that says a recording's comments are turned off.
 */
public class ClosedCommentModel {
}
