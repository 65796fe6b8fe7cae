/*
 * Carries a single picture id string, set at construction and exposed only through a getter.
 */
package com.lorrenia.quasato.comment.input.model;

public class PictureIdHolder {
    private String pictureId;

    public PictureIdHolder(String pictureId) {
        this.pictureId = pictureId;
    }

    public String getPictureId() {
        return pictureId;
    }
}
