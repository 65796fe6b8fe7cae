package com.lorrenia.quasato.test.avatar;

/**
 * The avatar test list of the developer screens. Its rows are Models: an avatar of a type, with a
 * name and an image address; the list tells rows apart by id.
 */
public class AvatarTestComponent {

    public static class Model {
        public String id;
        public int type;
        public String name;
        public String url;
    }
}
