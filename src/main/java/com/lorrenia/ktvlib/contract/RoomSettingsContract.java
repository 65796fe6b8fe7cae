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
         * Two plain ints, queue size first and count limit second; swapping them still compiles.
         */
        void setLimit(int queueSize, int countLimit);

        void setName(String name);

        void setNotice(String notice);

        void setAnnouncement(String announcement);

        void setSingCutLimit(SingCutLimit singCutLimit);

        void setSingCutTime(SingCutTime singCutTime);

        void setSingRule(SingRule singRule);

        void setPassword(String password);
    }

    interface RoomSettingsListener {

        void onExtraLoaded(RoomExtraBean extraBean);

        void onPhotosLoaded(List<UserAlbum.UserAlbumPhoto> photoBeans);

        /**
         * The change arrives as a bare int, so both sides must agree on what each value means.
         */
        void onSettingChanged(int settings);

        void onError();
    }
}
