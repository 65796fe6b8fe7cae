package com.lorrenia.quasato.contentclassify.category.ui.component;

/**
 * A category row: its name, icon and how many posts it holds.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class CategoryComponent {

    private CategoryComponent() {
    }

    public static class Model {
        public String id;
        public long count;
        public String icon;
        public String name;
    }
}
