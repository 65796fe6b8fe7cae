/*
 * Pairs a room settings view with a listener. Each setter on the view changes one room setting:
 * join rule, mode, cover, name, announcement, cut limit and time, sing rule or language. The
 * listener hears of loaded extra data, album photos, a changed settings value and errors.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;
import com.lorrenia.ktvlib.bean.JoinRule;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.bean.SingCutLimit;
import com.lorrenia.ktvlib.bean.SingCutTime;
import com.lorrenia.ktvlib.bean.SingRule;
import com.lorrenia.quasato.general.bean.UserAlbum;

import java.util.List;

public interface RoomSettingsContract {

    interface RoomSettingsView extends BasePresenter {

        void setJoinRule(JoinRule joinRule);

        /**
         * The new room mode, and the message shown when the change is done.
         */
        void setRoomMode(int roomMode, int resId);

        /** Uploads the picture at the path as the room's cover. */
        void setCover(String path);

        void setName(String name);

        void setAnnouncement(String announcement);

        void setSingCutLimit(SingCutLimit singCutLimit);

        void setSingCutTime(SingCutTime singCutTime);

        void setSingRule(SingRule singRule);

        /**
         * Takes the language as a code string rather than a display name.
         */
        void setLanguage(String languageCode);

        void onStop();
    }

    interface RoomSettingsListener {

        void onExtraLoaded(RoomExtraBean extraBean);

        /**
         * Photos arrive as UserAlbum photo entries, the same type AlbumContract uses.
         */
        void onPhotosLoaded(List<UserAlbum.UserAlbumPhoto> photoBeans);

        /**
         * Reports the changed settings as a single int.
         */
        void onSettingChanged(int settings);

        void onError();
    }
}
