/*
 * Builds requests for sending gifts, backpack props and gift boxes, plus the user-asset query.
 * Each one goes through LiveApiClient.getApi() and is composed with
 * CacheTransformers.getIoToMainTransformer(). sendGift and sendGiftWithEffects both funnel into
 * sendGiftInternal, which fills one SendGiftRequest and picks the batch or the single endpoint.
 * fetchStatistics routes its response through StatisticsMapper, which pushes the asset figures
 * into LiveSdk before any subscriber receives them.
 */
package com.lorrenia.live.network

import android.text.TextUtils
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.live.LiveSdk
import com.lorrenia.live.module.effect2.EffectManager
import com.lorrenia.live.network.model.request.SendBackPackRequest
import com.lorrenia.live.network.model.request.SendGiftBoxRequest
import com.lorrenia.live.network.model.request.SendGiftBoxResponse
import com.lorrenia.live.network.model.request.SendGiftRequest
import com.lorrenia.live.network.model.response.SendGiftResponse
import com.lorrenia.live.network.model.response.SendPropsResponse
import com.lorrenia.live.network.model.response.StatisticsAssetsResponse
import com.lorrenia.quasato.user.UserManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.Arrays
import java.util.UUID

/**
 * request 送礼 request 获取用户资产
 */
object LiveGiftRepository {
    /**
     * Numeric arguments are stored as strings, and a null argument leaves its request field null.
     * Only bubbleId and barrageId are non-null ints.
     */
    private fun sendGiftInternal(toUid: Long?, giftId: Int?,
                         workId: String?, count: Int?,
                         requestId: String?, activityIds: String?,
                         workType: Int?, scenes: String?,
                         toSubUid: Long?, singingId: Long?,
                         barrageMsg: String?, sendType: Int?,
                         ids: String?, uids: List<Long>?,
                         pkId: String?, bubbleId: Int,
                         barrageId: Int,batchToUids:String?): Observable<SendGiftResponse>{
        val request = SendGiftRequest()
        request.touid = toUid?.toString()
        request.gift_id = giftId?.toString()
        request.count = count?.toString()
        request.work_id = workId
        request.request_id = requestId
        request.activity_ids = activityIds
        request.work_type = workType?.toString()
        request.scenes = scenes?.toString()
        request.to_sub_uid = toSubUid?.toString()
        request.singing_id = singingId?.toString()
        request.barrage_msg = barrageMsg
        request.ids = ids
        request.send_type = sendType?.toString()
        request.pk_id = pkId
        request.bubble_id = bubbleId
        request.barrage_id = barrageId
        request.batch_to_uids=batchToUids
        uids?.let {
            // Produces the bracketed, comma-separated form: for example, listOf(3L, 7L) becomes
            // "[3, 7]". When uids is null, the field is left unset.
            request.uids = Arrays.toString(it.toTypedArray()).toString()
        }
        // Any non-empty batchToUids goes to sendBatchGift, while null or "" goes to sendGift.
        // sendGiftWithEffects passes "", so it always takes the single endpoint.
        return if (!TextUtils.isEmpty(batchToUids)){
            LiveApiClient.getApi().sendBatchGift(request)
                    .compose(CacheTransformers.getIoToMainTransformer())
        }else{
            LiveApiClient.getApi().sendGift(request)
                    .compose(CacheTransformers.getIoToMainTransformer())
        }
    }

    /**
     * 获取用户资产
     */
    fun fetchStatistics(): Observable<StatisticsAssetsResponse> {
        // A comma-separated list of the asset fields to ask for. StatisticsMapper reads these same
        // four names from the response.
        val filed = "starlight,send_gold,current_gold,receive_gold"
        return LiveApiClient.getApi().getStatisticsAssets(filed)
                .map(StatisticsMapper)
                .compose(CacheTransformers.getIoToMainTransformer())
    }

    /**
     * 送礼物
     */
    fun sendGift(toUid: Long?, giftId: Int?,
                         workId: String?, count: Int?,
                         requestId: String?, activityIds: String?,
                         workType: Int?, scenes: String,
                         toSubUid: Long?, singingId: Long?,
                         sendType: Int?, ids: String?,
                         pkId: String?,batchToUids:String?): Observable<SendGiftResponse> {
        // Plain gifts carry no barrage message, no uids list and 0 for both the bubble and barrage
        // ids.
        return sendGiftInternal(toUid,giftId,workId,count,requestId,activityIds,workType,
            scenes,toSubUid,singingId,null,sendType,ids,null,pkId,0,0,batchToUids)
    }

    /**
     * 发送特效礼物 气泡和弹幕
     */
    fun sendGiftWithEffects(
        giftId: Int?,
        workId: String?,
        workType: Int?,
        barrageMsg: String?,
        uids: List<Long>?
    ): Observable<SendGiftResponse> {
        val currentUser = UserManager.INSTANCE.currentUser
        var bubbleId = 0
        var barrageId = 0
        val bubbleEffectModel = EffectManager.getInstance().getUserBubble()
        val barrageEffectModel = EffectManager.getInstance().getUserBarrage()
        // Effect ids are used only when a user is logged in and isNobleVisiable is true. Otherwise
        // both ids stay 0, even though the two models were already fetched.
        if (currentUser != null && currentUser.isNobleVisiable) {
            if (bubbleEffectModel != null && !TextUtils.isEmpty(bubbleEffectModel.privilegeId)) {
                // toInt throws NumberFormatException for a non-numeric privilegeId. That exception
                // leaves this method directly rather than arriving through the Observable.
                bubbleId = bubbleEffectModel.privilegeId.toInt()
            }
            if (barrageEffectModel != null && !TextUtils.isEmpty(barrageEffectModel.privilegeId)) {
                barrageId = barrageEffectModel.privilegeId.toInt()
            }
        }
        // Uses fixed values: toUid 0, count 1, sendType 0 and empty strings for the other text
        // fields. Each call gets a fresh random UUID as its request id.
        return sendGiftInternal(0L,giftId,workId,1, UUID.randomUUID().toString(),"",workType,
            "",0,0,barrageMsg,0,"",uids,"",bubbleId,barrageId,"")
    }


    /**
     * 背包送礼物
     */
    fun sendProps(toUid: String?, ids: String?,
                          propsId: String?, workId: String?,
                          workType: String?): Observable<SendPropsResponse> {
        // Copies each argument unchanged into the backpack request; nothing is converted or
        // defaulted.
        val request = SendBackPackRequest()
        request.to_uid = toUid
        request.ids = ids
        request.props_id = propsId
        request.work_id = workId
        request.work_type = workType
        return LiveApiClient.getApi().sendProps(request)
                .compose(CacheTransformers.getIoToMainTransformer())
    }

    /**
     * 宝盒送礼物
     */
    fun sendGiftBox(boxId: String?, toUid: String?,
                            workId: String?, workType: String?,
                            scenes: String?, toSubUid: String?,
                            singingId: String?, pkId: String?): Observable<SendGiftBoxResponse> {
        // The box request passes a fixed "1" as its third constructor argument, and every other
        // argument is forwarded as given.
        return LiveApiClient.getApi()
                .sendGiftBox(
                    SendGiftBoxRequest(
                        boxId,
                        toUid,
                        "1",
                        workId,
                        workType,
                        scenes,
                        toSubUid,
                        singingId,
                        pkId
                    )
                )
                .compose(CacheTransformers.getIoToMainTransformer())
    }

    /**
     * Runs as a map step before the composed transformer, so the LiveSdk updates happen on
     * whichever thread emits the network response.
     */
    private object StatisticsMapper : Function<StatisticsAssetsResponse, StatisticsAssetsResponse> {
        override fun apply(t: StatisticsAssetsResponse): StatisticsAssetsResponse {
            return cacheStatistics(t)
        }

        /**
         * 将返回的资产数据写入本地缓存
         */
        private fun cacheStatistics(response: StatisticsAssetsResponse): StatisticsAssetsResponse {
            // If data is null, LiveSdk is not touched and the response passes through unchanged.
            // Otherwise each of the four fields goes to its own LiveSdk call, in the order
            // written.
            response.data?.let {
                LiveSdk.refreshGold(it.send_gold)
                LiveSdk.consumeGold(it.starlight)
                LiveSdk.addGold(it.receive_gold)
                LiveSdk.setGold(it.current_gold)
            }
            return response
        }
    }
}
