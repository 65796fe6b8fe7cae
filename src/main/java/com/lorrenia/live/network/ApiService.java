package com.lorrenia.live.network;

import com.lorrenia.live.network.model.request.SendBackPackRequest;
import com.lorrenia.live.network.model.request.SendGiftBoxRequest;
import com.lorrenia.live.network.model.request.SendGiftBoxResponse;
import com.lorrenia.live.network.model.request.SendGiftRequest;
import com.lorrenia.live.network.model.response.DrawerInfoResponse;
import com.lorrenia.live.network.model.response.EffectInfoResponse;
import com.lorrenia.live.network.model.response.EmojiListResponse;
import com.lorrenia.live.network.model.response.GiftBoxListResponse;
import com.lorrenia.live.network.model.response.GiftListResponse;
import com.lorrenia.live.network.model.response.GiftPropsInfoResponse;
import com.lorrenia.live.network.model.response.GiftShopInfoResponse;
import com.lorrenia.live.network.model.response.RecordingGiftRankResponse;
import com.lorrenia.live.network.model.response.SendGiftResponse;
import com.lorrenia.live.network.model.response.SendPropsResponse;
import com.lorrenia.live.network.model.response.StatisticsAssetsResponse;
import com.lorrenia.live.network.model.response.UserEffectInfoResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Gifts, props, effects and assets on the app's API server, shared by live and party rooms. Every
 * path carries the {flavor}, {language} and {density} placeholders that the client fills in.
 */
public interface ApiService {

    String LIVE = "/api/v17/android/{flavor}/{language}/phone/{density}/live/";

    @POST(LIVE + "gift/send")
    Observable<SendGiftResponse> sendGift(@Body SendGiftRequest request);

    @POST(LIVE + "gift/send-batch")
    Observable<SendGiftResponse> sendBatchGift(@Body SendGiftRequest request);

    @POST(LIVE + "props/send")
    Observable<SendPropsResponse> sendProps(@Body SendBackPackRequest request);

    @POST(LIVE + "gift-box/send")
    Observable<SendGiftBoxResponse> sendGiftBox(@Body SendGiftBoxRequest request);

    @GET(LIVE + "gift/list")
    Observable<GiftListResponse> getGiftList();

    @GET(LIVE + "gift-box/list")
    Observable<GiftBoxListResponse> getGiftBoxList();

    @GET(LIVE + "emoji/list")
    Observable<EmojiListResponse> getEmojiList();

    @GET(LIVE + "props/info")
    Observable<GiftPropsInfoResponse> getPropsInfo();

    @GET(LIVE + "statistics/assets")
    Observable<StatisticsAssetsResponse> getStatisticsAssets(@Query("fields") String fields);

    @GET(LIVE + "gift/rank/recording")
    Observable<RecordingGiftRankResponse> getRecordingGiftRank(@Query("recording_id") String recordingId);

    @GET(LIVE + "shop/info")
    Observable<GiftShopInfoResponse> getGiftShopInfo();

    @GET(LIVE + "drawer/info")
    Observable<DrawerInfoResponse> getDrawerInfo();

    @GET(LIVE + "effect/get-all-effect")
    Observable<EffectInfoResponse> getAllEffectInfo(@Query("uid") String uid);

    @GET(LIVE + "effect/get-user-effect")
    Observable<UserEffectInfoResponse> getUserEffectInfo(@Query("uid") String uid);
}
