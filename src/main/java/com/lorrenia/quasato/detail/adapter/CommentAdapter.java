package com.lorrenia.quasato.detail.adapter;

/**
 * A post's comment rows (a comment, and the row that opens more of them) as the list keeps them apart.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class CommentAdapter {

    private CommentAdapter() {
    }

    public static class CommentModel {
        public String id;
        public boolean expanded;
        public int likeNum;
        public boolean liked;
    }

    public static class MoreModel {
        public String id;
    }
}
