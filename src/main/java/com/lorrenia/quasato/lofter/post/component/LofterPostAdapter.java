package com.lorrenia.quasato.lofter.post.component;

/**
 * A post of the post composer with what goes with it.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class LofterPostAdapter {

    private LofterPostAdapter() {
    }

    public static class LofterPostModel {
        public String id;
        public Object extra;
        public Object post;
    }
}
