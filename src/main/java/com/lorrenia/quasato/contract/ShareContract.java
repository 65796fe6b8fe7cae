/*
 * Pairs a share screen's view, which receives a share model, a link, a song, title-and-description
 * text or an error message, with a presenter whose one added call is loadShareData.
 */
package com.lorrenia.quasato.contract;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.share.model.ShareModel;

public interface ShareContract {

    interface View2 {
        void showShareModel(ShareModel model);

        void showLink(String link);

        void showSong(SongBean songBean);

        void showShareText(String title, String description);

        void showError(String errorMessage);
    }

    interface Presenter extends BasePresenter {
        void loadShareData();
    }
}
