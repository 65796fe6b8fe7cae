package com.lorrenia.quasato.contentclassify.category.ui.component;

/**
 * An entrance of the create page (icon, title and the action it opens).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class CreateEntranceComponent {

    private CreateEntranceComponent() {
    }

    public static class Model {
        public String id;
        public String action;
        public String icon;
        public String title;
    }
}
