package com.lorrenia.quasato.user.network;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.quasato.user.guide.LanguageItem;
import com.lorrenia.quasato.user.guide.LanguageListModel;
import com.lorrenia.quasato.user.model.CheckEmailModel;
import com.lorrenia.quasato.user.model.CheckInModel;
import com.lorrenia.quasato.user.model.CheckInPageModel;
import com.lorrenia.quasato.user.model.DeepLinkModel;
import com.lorrenia.quasato.user.model.EditProfileModel;
import com.lorrenia.quasato.user.model.EighteenPlusSettingBean;
import com.lorrenia.quasato.user.model.EighteenPlusStateRequest;
import com.lorrenia.quasato.user.model.EmailBean;
import com.lorrenia.quasato.user.model.FindFriendListBean;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.user.model.FollowUserListBean;
import com.lorrenia.quasato.user.model.ImageUploadModel;
import com.lorrenia.quasato.user.model.LoginModel;
import com.lorrenia.quasato.user.model.LoginResultModel;
import com.lorrenia.quasato.user.model.NextStepBean;
import com.lorrenia.quasato.user.model.NuxRegisterUserModel;
import com.lorrenia.quasato.user.model.RegisterModel;
import com.lorrenia.quasato.user.model.SuggestStageNameModel;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The account endpoints: sign-in and registration, the current user's profile, following and
 * blocking, the new-user guide and the daily check-in. Errors come back as an HTTP error whose
 * body is {"error": {"code": ..., "message": ...}}.
 */
public interface ApiService {

    /**
     * Signs in. Errors: 102031 malformed email, 103001 no account for the email, 202003 wrong
     * email or password, 141001 no account yet for a third-party token (register instead).
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/users/login")
    Observable<LoginResultModel> login(@Body LoginModel model);

    /**
     * Signs in as a guest, with an account of no name of its own.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/users/login/anonymous")
    Observable<LoginResultModel> loginAnonymous();

    /**
     * Registers. Errors: 102031 malformed email, 202007 the token was used already.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/users/register")
    Observable<LoginResultModel> register(@Body RegisterModel model);

    /**
     * Checks an address (by the address, or by the token an earlier check gave for it) for
     * registration; see CheckEmailModel.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/users/email/check")
    Observable<CheckEmailModel> checkEmail(@Query("email") String email, @Query("token") String emailToken);

    /**
     * Sends a password-reset mail. Errors: 102031 malformed email, 103001 no account.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/password/lost")
    Observable<BaseResponse2> forgetPassword(@Body EmailBean body);

    /**
     * The signed-in user.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/users/me")
    Observable<UserModel> getCurrentUser();

    @POST("/api/v17/android/stm/{language}/phone/{density}/app/user-info")
    Observable<List<UserModel>> getBatchUserInfo(@Body List<Long> userList);

    @POST("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/follow")
    Observable<FollowResponse> follow(@Path("user_id") String userId);

    @DELETE("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/follow")
    Observable<BaseResponse2> unfollow(@Path("user_id") String userId);

    /** The users who follow the user, a page of 20 with the next page under "callback". */
    @GET("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/followers")
    Observable<FollowUserListBean> getFollowers(@Path("user_id") String userId);

    /** The users the user follows, a page of 20 with the next page under "callback". */
    @GET("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/following")
    Observable<FollowUserListBean> getFollowees(@Path("user_id") String userId);

    /** The next page of a user list, from its "callback". */
    @GET
    Observable<FollowUserListBean> getFollowUserPage(@Url String url);

    @POST("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/block")
    Observable<BaseResponse2> block(@Path("user_id") String userId);

    @DELETE("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/block")
    Observable<BaseResponse2> unblock(@Path("user_id") String userId);

    @POST("/api/v17/android/stm/{language}/phone/{density}/users/adult")
    Observable<BaseResponse2> updateAdultStatus(@Query("is_adult") boolean isAdult);

    @POST("/api/v17/android/stm/{language}/phone/{density}/user/nv/edit")
    Observable<BaseResponse2> setEighteenPlusContentState(@Body EighteenPlusStateRequest request);

    @GET("/api/v17/android/stm/{language}/phone/{density}/user/nv/config")
    Observable<EighteenPlusSettingBean> getEighteenPlusSetting();

    @POST("/api/v17/android/stm/{language}/phone/{density}/users/profile/edit")
    Observable<BaseResponse2> editProfile(@Body EditProfileModel model);

    @POST("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/avatar")
    Observable<BaseResponse2> uploadAvatar(@Path("user_id") String userId, @Body ImageUploadModel image);

    @GET("/api/v17/android/stm/{language}/phone/{density}/users/stage_name/suggest")
    Observable<SuggestStageNameModel> getSuggestStageName(@Query("stage_name") String stageName);

    @GET("/api/v17/android/stm/{language}/phone/{density}/users/register/info")
    Observable<NuxRegisterUserModel> getRegisterUserInfo();

    @POST("/api/v17/android/stm/{language}/phone/{density}/users/next_step")
    Observable<NextStepBean> postNextStepRequest(@Body NextStepBean.NextStepRequest request);

    /**
     * Follows each of the users at once (the new-user guide's friends step).
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/follow/multi")
    Observable<BaseResponse2> multiFollow(@Path("user_id") String userId, @Body List<String> targetIds);

    @GET("/api/v17/android/stm/{language}/phone/{density}/friending/pymk")
    Observable<FindFriendListBean> getPYMKList(@Query("reason") String reason, @Query("page") int page, @Query("param") String param, @Query("lang") String language);

    @GET("/api/v17/android/stm/{language}/phone/{density}/content-language/list")
    Observable<LanguageListModel> getContentLanguage(@Query("scene") String scene);

    @POST("/api/v17/android/stm/{language}/phone/{density}/content-language/update")
    Observable<BaseResponse2> updateContentLanguage(@Body LanguageItem language);

    @POST("/api/v17/android/stm/{language}/phone/{density}/users/check_in")
    Observable<CheckInModel> checkIn();

    @GET("/api/v17/android/stm/{language}/phone/{density}/users/check_in")
    Observable<CheckInPageModel> getCheckInPageData();

    @GET("/api/v17/android/stm/{language}/phone/{density}/deeplink/deferred")
    Observable<DeepLinkModel> getDeferredDeepLink(@Query("device_id") String deviceId);
}
