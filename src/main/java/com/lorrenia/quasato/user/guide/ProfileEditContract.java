/*
 * Declares the profile editing step: an empty view type, and a presenter whose network calls all
 * return Observables for the caller to subscribe to. The one synchronous member turns the result
 * Intent of an image crop into a Bitmap, which is the input uploadAvatar expects, so the avatar
 * flow is crop, parse, then upload.
 */
package com.lorrenia.quasato.user.guide;

import android.content.Intent;
import android.graphics.Bitmap;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.quasato.user.model.EditProfileModel;
import com.lorrenia.quasato.user.model.EighteenPlusSettingBean;
import com.lorrenia.quasato.user.model.NuxRegisterUserModel;
import com.lorrenia.quasato.user.model.SuggestStageNameModel;

import io.reactivex.Observable;

/**
 * @className: ProfileEditContract
 * @packageName: com.lorrenia.quasato.user.guide
 */
public abstract class ProfileEditContract {

    public interface ProfileEditView extends BaseView {

    }

    public static abstract class ProfileEditPresenter extends BasePresenter<ProfileEditView> {

        public abstract Observable<BaseResponse2> uploadAvatar(Bitmap bitmap);

        public abstract Observable<BaseResponse2> editProfile2(EditProfileModel profileModel);

        public abstract Observable<SuggestStageNameModel> suggestStageName(String currentName);

        public abstract Bitmap parseCropResult(Intent data);

        public abstract Observable<EighteenPlusSettingBean> fetchEighteenPlusSetting();

        public abstract Observable<NuxRegisterUserModel> fetchRegisterUserInfo();

    }

}
