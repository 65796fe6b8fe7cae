/*
 * Turns profile editing actions into network requests through the shared ApiService. Each request
 * is composed with the CacheTransformers transformer and returned unsubscribed. The avatar flow
 * takes two calls: parseCropResult reads the cropped image from the crop activity's result Intent
 * and resizes it, then uploadAvatar encodes that Bitmap as Base64 and posts it for the current
 * user.
 */
package com.lorrenia.quasato.user.guide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImage;
import com.lorrenia.framework.App;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.utils.BitmapUtils;
import com.lorrenia.framework.utils.UriUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.EditProfileModel;
import com.lorrenia.quasato.user.model.EighteenPlusSettingBean;
import com.lorrenia.quasato.user.model.ImageUploadModel;
import com.lorrenia.quasato.user.model.NuxRegisterUserModel;
import com.lorrenia.quasato.user.model.SuggestStageNameModel;
import com.lorrenia.quasato.user.network.ApiService;
import com.lorrenia.quasato.user.network.HttpClient;

import io.reactivex.Observable;

/**
 * @className: ProfileEditPresenterImpl
 * @packageName: com.lorrenia.quasato.user.guide
 */
public final class ProfileEditPresenterImpl  extends ProfileEditContract.ProfileEditPresenter {

    @Override
    public Class<?> getViewClass() {
        return ProfileEditContract.ProfileEditView.class;
    }

    @Override
    public Bitmap parseCropResult(Intent data) {
        // Reads the crop library's result from the Intent; the Uri it carries locates the cropped
        // image.
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        Uri resultUri = result.getUri();
        // Loads the image through the application context rather than an Activity, then passes it
        // through BitmapUtils.resize with 1024 before it is returned for upload.
        return BitmapUtils.resize(UriUtils.loadBitmap(App.INSTANCE, resultUri), 1024);
    }

    @Override
    public Observable<BaseResponse2> uploadAvatar(Bitmap bitmap) {
        // The Base64 text travels inside an ImageUploadModel tagged "image/jpeg" and "profile"
        // rather than as a raw file.
        String imgBase64 = BitmapUtils.toBase64(bitmap);
        ApiService service = HttpClient.API.getApiService();
        String currentUserId = UserManager.INSTANCE.getCurrentUserId();
        // A missing user id becomes "", as in the follow request of FriendSuggestPresenterImpl, so
        // the upload call is still made.
        if (currentUserId == null) {
            currentUserId = "";
        }
        Observable<BaseResponse2> observable = service.uploadAvatar(currentUserId, new ImageUploadModel(imgBase64, "image/jpeg", "profile")).compose(CacheTransformers.getIoToMainTransformer());
        return observable;
    }

    @Override
    public Observable<BaseResponse2> editProfile2(EditProfileModel model) {
        // The model is sent as given, and nothing here checks its fields before the request.
        Observable<BaseResponse2> observable = HttpClient.API.getApiService().editProfile(model).compose(CacheTransformers.getIoToMainTransformer());
        return observable;
    }

    @Override
    public Observable<SuggestStageNameModel> suggestStageName(String stageName) {
        Observable<SuggestStageNameModel> observable = HttpClient.API.getApiService().getSuggestStageName(stageName).compose(CacheTransformers.getIoToMainTransformer());
        return observable;
    }

    @Override
    public Observable<EighteenPlusSettingBean> fetchEighteenPlusSetting() {
        Observable<EighteenPlusSettingBean> observable = HttpClient.API.getApiService().getEighteenPlusSetting().compose(CacheTransformers.getIoToMainTransformer());
        return observable;
    }

    @Override
    public Observable<NuxRegisterUserModel> fetchRegisterUserInfo() {
        Observable<NuxRegisterUserModel> observable = HttpClient.API.getApiService().getRegisterUserInfo().compose(CacheTransformers.getIoToMainTransformer());
        return observable;
    }

}
