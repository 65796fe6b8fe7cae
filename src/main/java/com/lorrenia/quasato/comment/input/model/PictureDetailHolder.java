/*
 * Wraps one PictureDetailModel so it can be passed as a single object; the reference is set in the
 * constructor and only read afterwards.
 */
package com.lorrenia.quasato.comment.input.model;

import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel;

public class PictureDetailHolder {
    private PictureDetailModel pictureDetail;

    public PictureDetailHolder(PictureDetailModel pictureDetail) {
        this.pictureDetail = pictureDetail;
    }

    public PictureDetailModel getPictureDetail() {
        return pictureDetail;
    }
}
