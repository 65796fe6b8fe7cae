/*
 * Declares the chat backend's HTTP endpoints as Retrofit methods: conversation lookup, user info
 * and search, chat requests and approval, IM token refresh, reports, and group create, read,
 * update, invite, join, leave and avatar upload. Each method returns an RxJava Observable, so no
 * request is sent until something subscribes to it. All paths share the same flavor, language and
 * density segments. The @Path, @Query and @Body parameters fill in the rest of each request.
 */
package com.lorrenia.chatlib.network;

import com.lorrenia.chatlib.bean.request.ChatApprove;
import com.lorrenia.chatlib.bean.request.ChatRequest;
import com.lorrenia.chatlib.bean.request.ConversationInfo2;
import com.lorrenia.chatlib.bean.request.CouldChatBean;
import com.lorrenia.chatlib.bean.request.CreateGroupRequest;
import com.lorrenia.chatlib.bean.request.GroupAvatarUploadUrl;
import com.lorrenia.chatlib.bean.request.ImTokenBean;
import com.lorrenia.chatlib.bean.request.InviteGroupRequest;
import com.lorrenia.chatlib.bean.request.UpdateGroupRequest;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRequestMessageList;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean;
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Sends the imUuids list as the request body, serialized by the Retrofit converter in use, and
     * emits one ConversationInfo2 per entry the server returns.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/conversations")
    Observable<List<ConversationInfo2>> getConversationInfo(@Body List<Object> imUuids);

    /**
     * Posts the smids list as the body and emits the matching ChatUserBean list.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/app/user-info")
    Observable<List<ChatUserBean>> getUserInfo(@Body List<String> smids);

    /**
     * GET and POST share this path: this GET reads a ChatRequestMessageList, and the POST below
     * sends one ChatRequest.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/messages")
    Observable<ChatRequestMessageList> requestChatRequestMessage();

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/messages")
    Observable<BaseResponse2> requestChatMessage(@Body ChatRequest chatRequest);

    /**
     * The ChatApprove body carries the decision; only a BaseResponse2 comes back.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/approve")
    Observable<BaseResponse2> approveChatMessage(@Body ChatApprove chatApprove);

    /**
     * The imId argument fills the {user_id} segment. Retrofit rejects a null path value with an
     * IllegalArgumentException.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/{user_id}/im-token")
    Observable<ImTokenBean> refreshToken(@Path("user_id") String imId);

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/report")
    Observable<BaseResponse2> reportChatUser(@Body Map<String, String> body);

    /**
     * Uses the same {user_id} binding as refreshToken; the answer is a CouldChatBean.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/check/{user_id}")
    Observable<CouldChatBean> checkCouldChat(@Path("user_id") String imId);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/mutual-followers")
    Observable<List<ChatUserBean>> getMutualFollowers();

    /**
     * Both values go into the query string, URL-encoded. Retrofit leaves a null keyword out of the
     * URL, while page, an int, is always sent.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/search/people")
    Observable<List<ChatUserBean>> searchUser(@Query("keyword") String keyword, @Query("page") int page);

    /**
     * Shares its path with updateGroupDetail: this GET reads the group, and the POST writes an
     * UpdateGroupRequest.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/group/{group_id}")
    Observable<GroupDetailBean> getGroupDetail(@Path("group_id") String imGroupId);

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/group")
    Observable<GroupDetailBean> createGroup(@Body CreateGroupRequest createGroupRequest);

    /**
     * The group id goes in the path and the string map is the body.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/group/{group_id}/join")
    Observable<BaseResponse2> approveJoinGroupChat(@Path("group_id") String imGroupId, @Body Map<String, String> body);

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/group/{group_id}/invite")
    Observable<BaseResponse2> inviteGroup(@Path("group_id") String imGroupId, @Body InviteGroupRequest leaveGroupRequest);

    /**
     * The body maps each key to a list of strings, and the response is a plain string list.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/group/{group_id}/leave")
    Observable<List<String>> leaveGroup(@Path("group_id") String imGroupId, @Body Map<String, List<String>> leaveGroupRequest);

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/report-group")
    Observable<BaseResponse2> reportGroup(@Body Map<String, String> body);

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/group/{group_id}")
    Observable<GroupDetailBean> updateGroupDetail(@Path("group_id") String imGroupId, @Body UpdateGroupRequest createGroupRequest);

    /**
     * Emits a GroupAvatarUploadUrl for the group named in the path.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/group/{group_id}/upload-url")
    Observable<GroupAvatarUploadUrl> getGroupAvatarUploadUrl(@Path("group_id") String imGroupId);

}
