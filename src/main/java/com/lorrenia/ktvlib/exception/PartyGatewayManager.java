/*
 * Wraps the KTV room gateway requests of the shared KtvRoomRequest instance for the UI layer, in
 * two styles. Room, queue, song and chorus calls return a cold RxJava Observable. It sends its
 * request when subscribed, emits the single response or a KtvException, and delivers on the
 * Android main thread through observeOn. Seat, transfer and emoji calls return nothing and report
 * through the one registered ItemListener instead: the raw response goes out on success, and on
 * failure a Message carries the return code and text. Seat loading retries itself using a failure
 * counter kept on the singleton.
 */
package com.lorrenia.ktvlib.exception;

import android.os.Message;

import com.lorrenia.framework.gateway.ClientManager;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.gateway.GatewayInfo;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.extensions.UriExtKt;
import com.lorrenia.ktvlib.callback.ItemListener;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.quasato.online.bean.EmojiMessageBean;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.seat.CommonResC;
import com.lorrenia.quasato.online.smgateway.bean.seat.GetSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.seat.CommonResA;
import com.lorrenia.quasato.online.smgateway.bean.seat.CommonResB;
import com.lorrenia.quasato.online.smgateway.bean.seat.CommonResD;
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem;
import com.lorrenia.quasato.online.smgateway.bean.seat.CommonResE;
import com.lorrenia.quasato.online.smgateway.bean.response.ChorusSettlementRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStreamInfoRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.bean.response.UpdateQueueStatusRes;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.KtvRoomRequest;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

 /**
  * Singleton that holds state shared by the callback-style methods: the current listener and the
  * getSeats failure counter.
  */
 public class PartyGatewayManager {

    /**
     * Set by getInstance on first use; the private constructor leaves no other way to obtain an
     * instance.
     */
    private static PartyGatewayManager instance;

     /**
      * Receiver for every callback-style result. It is read when each response arrives, not when
      * the request is made, so the listener set at that moment gets the event, and a null listener
      * means the event is dropped.
      */
     private ItemListener messageListener;

    /**
     * Creates the manager on the first call and hands the same object to later calls that find it
     * already set.
     */
    public static PartyGatewayManager getInstance() {
        if (instance == null)
           instance =  new PartyGatewayManager();

        return instance;
    }

     /**
      * Number of consecutive getSeats failures since the last success or the last reported
      * failure. Because it lives on the singleton, overlapping getSeats requests all add to the
      * same count.
      */
     private int failureCount = 0;
     /**
      * Fixed at 3 by the constructor; getSeats reports a failure to the listener only once
      * failureCount reaches this value.
      */
     private final int maxFailures;


    private PartyGatewayManager() {
        // 最大失败次数
        maxFailures = 3;
    }

    /**
     * Builds a gateway client for the given host and port, identified as the current user and
     * authenticated with the live SDK session token.
     */
    public ClientManager createGatewayClient(String host, int port) {
        // The current user id string is converted to a long by toLongOrZero before it becomes the
        // uid. The timeout passed is 1, in whatever unit GatewayInfo uses.
        GatewayInfo gatewayInfo = new GatewayInfo.Builder()
                .setHost(host)
                .setPort(port)
                .setUid(UriExtKt.toLongOrZero(UserManager.INSTANCE.getCurrentUserId()))
                .setToken(LiveSdk.getSessionToken())
                .setTimeout(1).build();

        // Each call creates a new client; this class keeps no reference to it, so ownership and
        // shutdown stay with the caller.
        return Gateway.createClient(gatewayInfo);
    }

     /**
      * Replaces any previously set listener, since only one receiver is kept for all seat,
      * transfer and seat-load events.
      */
     public void setMessageListener(ItemListener gateWayMessage) {
        this.messageListener = gateWayMessage;
    }
    public void clearMessageListener() {
        // Responses still in flight after this are discarded, because every callback checks for
        // null before notifying.
        this.messageListener = null;
    }

    // 获取房间信息
    public Observable<GetSingerStreamInfoRes> getRoomInfo(long roomId) {
        // Observable.create defers the request: nothing is sent until something subscribes, and
        // each new subscriber triggers its own getStreamInfo call for the room id.
        return Observable.create(new ObservableOnSubscribe<GetSingerStreamInfoRes>() {
            @Override
            public void subscribe(ObservableEmitter<GetSingerStreamInfoRes> emitter) throws Exception {
                KtvRoomRequest.getInstance().getStreamInfo(roomId, new GatewayResponseCallback<GetSingerStreamInfoRes>() {
                    @Override
                    public void onSuccess(GetSingerStreamInfoRes result) {
                        // If the subscriber has disposed before the response arrives, the result
                        // is ignored, so no event reaches a disposed emitter.
                        if (!emitter.isDisposed()) {
                            // The stream carries exactly one item, with onNext immediately
                            // followed by onComplete, so operators that wait for completion finish
                            // right after the response.
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }
                    @Override
                    public void onFailure(int retCode, String msg) {
                        if (!emitter.isDisposed()) {
                            // Gateway failures become a KtvException holding the return code and
                            // message, and subscribers receive it in onError on the main thread.
                            emitter.onError(new KtvException(retCode, msg));
                        }
                    }
                });

            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    // 进入房间
    public Observable<JoinRoomRes> enterRoom(long roomID, String password, String nickName) {
        // Follows the same single-shot pattern as getRoomInfo. Each subscription sends one
        // joinRoom request with the room id, password and nick name as given; this method does not
        // check any of them.
        return Observable.create(new ObservableOnSubscribe<JoinRoomRes>() {
            @Override
            public void subscribe(ObservableEmitter<JoinRoomRes> emitter) throws Exception {
                // 网关实际逻辑
                KtvRoomRequest.getInstance().joinRoom(roomID, password, nickName, new GatewayResponseCallback<JoinRoomRes>() {
                        @Override
                        public void onSuccess(JoinRoomRes result) {
                            if (!emitter.isDisposed()) {
                                emitter.onNext(result);
                                emitter.onComplete();
                            } 
                        }
                        @Override
                        public void onFailure(int retCode, String msg) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new KtvException(retCode, msg));
                            }
                        }
                    });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    // 获取排麦列表数据
    public Observable<GetQueueRes> getQueue(int retryCount) {
        // retryCount does not cause any retry here. It is only passed into the KtvException built
        // on failure, and a successful response ignores it.
        return Observable.create(new ObservableOnSubscribe<GetQueueRes>() {
                    @Override
                    public void subscribe(ObservableEmitter<GetQueueRes> emitter) throws Exception {
                        KtvRoomRequest.getInstance().getQueue(new GatewayResponseCallback<GetQueueRes>() {
                            @Override
                            public void onSuccess(GetQueueRes result) {
                                // Logs every success callback, including one with a null result,
                                // before the disposal check, so the log entry appears even for a
                                // disposed subscriber.
                                LogUtils2.d("PartyGatewayManager" , "onSuccess() called with: result = [" + result + "]");
                                if (!emitter.isDisposed()) {
                                    // Unlike the other Observable methods, a null response becomes
                                    // an error rather than being emitted, because RxJava does not
                                    // allow null values in onNext.
                                    if (result != null){
                                        emitter.onNext(result);
                                        emitter.onComplete();
                                    } else {
                                        // A plain Exception is used here, not KtvException. A
                                        // subscriber that sorts errors by type therefore sees a
                                        // null response differently from a gateway failure, and
                                        // this error carries no return code.
                                        emitter.onError(new Exception("GetQueueRes is null"));
                                    }
                                }
                            }
                            @Override
                            public void onFailure(int retCode, String msg) {
                                if (!emitter.isDisposed()) {
                                    // Uses the three-argument KtvException form, with retryCount
                                    // placed before the gateway return code and message.
                                    emitter.onError(new KtvException(retryCount ,retCode, msg));
                                }
                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    //获取歌曲信息
    public Observable<ChorusSettlementRes> getSongInfo(long singing_id) {
        // Sends the singing id to getSingerStarlight and emits its ChorusSettlementRes once. A
        // null result is passed straight to onNext, with no null check like the one in getQueue.
        return Observable.create(new ObservableOnSubscribe<ChorusSettlementRes>() {
            @Override
            public void subscribe(ObservableEmitter<ChorusSettlementRes> emitter) throws Exception {
                KtvRoomRequest.getInstance().getSingerStarlight(singing_id,new GatewayResponseCallback<ChorusSettlementRes>() {
                    @Override
                    public void onSuccess(ChorusSettlementRes result) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }
                    @Override
                    public void onFailure(int retCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new KtvException(retCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    // 排麦
    public Observable<JoinQueueRes> submitSong(long songId, int duration, String songName, int singWay, int singPart) {
        // Each subscription sends one joinQueue request with the song id, duration, name, sing way
        // and part unchanged. Subscribing again, for example through a retry operator, sends the
        // request a second time.
        return Observable.create(new ObservableOnSubscribe<JoinQueueRes>() {
                    @Override
                    public void subscribe(ObservableEmitter<JoinQueueRes> emitter) throws Exception {
                        KtvRoomRequest.getInstance().joinQueue(songId, duration, songName, singWay, singPart,new GatewayResponseCallback<JoinQueueRes>() {
                            @Override
                            public void onSuccess(JoinQueueRes result) {
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            }
                            @Override
                            public void onFailure(int retCode, String msg) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new KtvException( retCode, msg));
                                }
                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread());

    }

    // 下麦，退出排麦
    public Observable<SMGatewayResponse> pushQueueItem(QueueItem queueItem) {
        // Sends quitQueue for the given item and emits the generic SMGatewayResponse once on the
        // main thread.
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
                    @Override
                    public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                        KtvRoomRequest.getInstance().quitQueue(queueItem, new GatewayResponseCallback<SMGatewayResponse>() {
                            @Override
                            public void onSuccess(SMGatewayResponse result) {
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            }
                            @Override
                            public void onFailure(int retCode, String msg) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new KtvException(retCode, msg));
                                }
                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    // 删除排麦
    public Observable<SMGatewayResponse> removeQueueItem(QueueItem queueItem) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
                    @Override
                    public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                        // Removes an item through kickQueue, whereas pushQueueItem sends
                        // quitQueue; both take the same QueueItem type and report in the same way.
                        KtvRoomRequest.getInstance().kickQueue(queueItem, new GatewayResponseCallback<SMGatewayResponse>() {
                            @Override
                            public void onSuccess(SMGatewayResponse result) {
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            }
                            @Override
                            public void onFailure(int retCode, String msg) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new KtvException(retCode, msg));
                                }
                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    // 踢歌手
    public Observable<SMGatewayResponse> kickSinger(Singer singer) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
                    @Override
                    public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                        // Only singing_id is read from the Singer. That read happens inside
                        // subscribe, so a null singer makes the subscription fail, and
                        // Observable.create passes the thrown exception to the subscriber as
                        // onError.
                        KtvRoomRequest.getInstance().kickSinger(singer.singing_id, new GatewayResponseCallback<SMGatewayResponse>() {
                            @Override
                            public void onSuccess(SMGatewayResponse result) {
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            }
                            @Override
                            public void onFailure(int retCode, String msg) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new KtvException(retCode, msg));
                                }
                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    // 移动排麦
    public Observable<SMGatewayResponse> moveQueueItem(QueueItem queueItem, int diff) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
                    @Override
                    public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                        // diff is passed to modifyQueue unchanged along with the item, and this
                        // method puts no bounds on its value.
                        KtvRoomRequest.getInstance().modifyQueue(queueItem, diff, new GatewayResponseCallback<SMGatewayResponse>() {
                            @Override
                            public void onSuccess(SMGatewayResponse result) {
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            }
                            @Override
                            public void onFailure(int retCode, String msg) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new KtvException( retCode, msg));
                                }
                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    // 更新唱歌状态
    public Observable<UpdateQueueStatusRes> updateSingerStatus(int status, long chorusUid, String streamInfo, long singingId, int reason, int streamType) {
        return Observable.create(new ObservableOnSubscribe<UpdateQueueStatusRes>() {
                    @Override
                    public void subscribe(ObservableEmitter<UpdateQueueStatusRes> emitter) throws Exception {
                        // All six values go to updateSingerStatus unchecked and in the same order
                        // as this method's parameters, so callers must match the gateway's
                        // expected values.
                        KtvRoomRequest.getInstance().updateSingerStatus(status,chorusUid,streamInfo,singingId,reason,streamType, new GatewayResponseCallback<UpdateQueueStatusRes>() {
                            @Override
                            public void onSuccess(UpdateQueueStatusRes result) {
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            }
                            @Override
                            public void onFailure(int retCode, String msg) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new KtvException(retCode, msg));
                                }
                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    // 获取房间状态
    public Observable<SMGatewayResponse> getRoomState() {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
                    @Override
                    public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                        // Sends KtvRoomRequest.leaveRoom and emits its SMGatewayResponse once,
                        // delivering any failure as a KtvException.
                        KtvRoomRequest.getInstance().leaveRoom(new GatewayResponseCallback<SMGatewayResponse>() {
                            @Override
                            public void onSuccess(SMGatewayResponse result) {
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            }
                            @Override
                            public void onFailure(int retCode, String msg) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new KtvException(retCode, msg));
                                }
                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

     // 踢用户
     public Observable<SMGatewayResponse> kickUser(long kickUid) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
                    @Override
                    public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                        // Sends kickRoomUser with the target uid. Errors come back only through
                        // onError; no listener event is raised.
                        KtvRoomRequest.getInstance().kickRoomUser(kickUid, new GatewayResponseCallback<SMGatewayResponse>() {
                            @Override
                            public void onSuccess(SMGatewayResponse result) {
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            }
                            @Override
                            public void onFailure(int retCode, String msg) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new KtvException(retCode, msg));
                                }
                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    // 合唱申请（静麦状态）
    public Observable<SMGatewayResponse> switchLeadSinger(boolean isSinger, long lead_singer_uid, long singing_id) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
                    @Override
                    public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                        // The boolean is sent as an int flag, 1 for true and 0 for false. The
                        // argument order also differs from this method's parameters, with the lead
                        // singer uid and singing id placed ahead of the flag.
                        KtvRoomRequest.getInstance().applyChorus(lead_singer_uid, singing_id, isSinger ? 1: 0, new GatewayResponseCallback<SMGatewayResponse>() {
                            @Override
                            public void onSuccess(SMGatewayResponse result) {
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            }
                            @Override
                            public void onFailure(int retCode, String msg) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new KtvException(retCode, msg));
                                }
                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    // 转让
    public void transferSeat(final SeatItem seatItem, long toUid) {
        // Callback style: the outcome goes to messageListener rather than back to the caller.
        // Success and failure use two separate event codes, 720013 and 720014, so the listener can
        // tell them apart.
        KtvRoomRequest.getInstance().broadcastSeatItem(seatItem, toUid,new GatewayResponseCallback<SMGatewayResponse>() {
            @Override
            public void onSuccess(SMGatewayResponse result) {
                // On success the raw SMGatewayResponse is the event payload, so the listener has
                // to cast by event code to read it.
                if (messageListener != null)
                    messageListener.onItemChanged(720013, result);
            }
            @Override
            public void onFailure(int retCode, String msg) {
                // The failure is packed into an android.os.Message, with the return code in what
                // and the text in obj. Every seat failure event uses this same shape. The Message
                // is built directly, not taken from the message pool.
                Message sendMsg = new Message();
                sendMsg.what = retCode;
                sendMsg.obj = msg;
                if (messageListener != null)
                    messageListener.onItemChanged(720014, sendMsg);
            }
        });

    }

    // 获取seat数据
    public void getSeats() {
        // Requests the seat list and reports it through the listener, retrying failed requests by
        // itself before giving up.
        KtvRoomRequest.getInstance().getSeats(new GatewayResponseCallback<GetSeatRes>() {
            @Override
            public void onSuccess(GetSeatRes result) {
                // A success clears the failure streak, so the next failure starts counting from
                // one again.
                failureCount = 0;
                if (messageListener != null) {
                    messageListener.onItemChanged(720001, result);
                }
            }
            @Override
            public void onFailure(int retCode, String msg) {
                // With maxFailures at 3: the first failure sets the count to 1 and retries, and
                // the second sets it to 2 and retries. The third sets it to 3, reports event
                // 720002 with the last return code and message, and resets the count to 0.
                failureCount += 1;
                // Retries happen immediately with no delay. Each one is a new request whose
                // callback runs through this same counting logic, and only the outcome of the
                // final attempt reaches the listener.
                if (failureCount >= maxFailures) {
                    Message sendMsg = new Message();
                    sendMsg.what = retCode;
                    sendMsg.obj = msg;
                    if (messageListener != null) {
                        messageListener.onItemChanged(720002, sendMsg);
                    }
                    // 失败次数达到3次，重置条件
                    failureCount = 0;
                } else {
                    // 在此处重试
                    getSeats();
                }
            }
        });
    }

    // 加入麦位
    public void joinSeat(int seatId, int joinType) {
        // The join result goes to the listener with its CommonResA on success, or as a Message on
        // failure. Unlike getSeats, a failure here is reported at once with no retry.
        KtvRoomRequest.getInstance().joinSeat(seatId, joinType, new GatewayResponseCallback<CommonResA>() {
            @Override
            public void onSuccess(CommonResA result) {
                if (messageListener != null)
                    messageListener.onItemChanged(720003, result);
            }
            @Override
            public void onFailure(int retCode, String msg) {
                // The Message is created even when no listener is set, in which case it is simply
                // discarded.
                Message sendMsg = new Message();
                sendMsg.what = retCode;
                sendMsg.obj = msg;
                if (messageListener != null)
                    messageListener.onItemChanged(720004, sendMsg);
            }
        });

    }


    // 离开麦位
    public void leaveSeat(int seatId) {
        // Reports leaving a seat the same way joinSeat reports joining, using its own pair of
        // success and failure event codes and a CommonResB payload.
        KtvRoomRequest.getInstance().leaveSeat(seatId, new GatewayResponseCallback<CommonResB>() {
            @Override
            public void onSuccess(CommonResB result) {
                if (messageListener != null)
                    messageListener.onItemChanged(720005, result);
            }
            @Override
            public void onFailure(int retCode, String msg) {
                Message sendMsg = new Message();
                sendMsg.what = retCode;
                sendMsg.obj = msg;
                if (messageListener != null)
                    messageListener.onItemChanged(720006, sendMsg);
            }
        });

    }

    // 指定上麦
    public void inviteToSeat(int seatId, long uid) {
        // Asks the gateway, through assignSeat, to place the given uid on the seat. The outcome is
        // reported only to the listener, and this method does no checks of its own.
        KtvRoomRequest.getInstance().assignSeat(seatId, uid,new GatewayResponseCallback<CommonResC>() {
            @Override
            public void onSuccess(CommonResC result) {
                if (messageListener != null)
                    messageListener.onItemChanged(720007, result);
            }
            @Override
            public void onFailure(int retCode, String msg) {
                Message sendMsg = new Message();
                sendMsg.what = retCode;
                sendMsg.obj = msg;
                if (messageListener != null)
                    messageListener.onItemChanged(720008, sendMsg);
            }
        });

    }

    // 换麦位
    public void swapSeats(int fromSeatId, int toSeatId) {
        // Sends moveSeat from one seat id to another. The two ids are passed as given, so equal or
        // out-of-range ids are left for the gateway to reject through onFailure.
        KtvRoomRequest.getInstance().moveSeat(fromSeatId, toSeatId,new GatewayResponseCallback<CommonResD>() {
            @Override
            public void onSuccess(CommonResD result) {
                if (messageListener != null)
                    messageListener.onItemChanged(720009, result);
            }
            @Override
            public void onFailure(int retCode, String msg) {
                Message sendMsg = new Message();
                sendMsg.what = retCode;
                sendMsg.obj = msg;
                if (messageListener != null)
                    messageListener.onItemChanged(720010, sendMsg);
            }
        });

    }

    // 静麦、取消静麦
    public void setSeatState(int seatId, int state) {
        // The state value goes to setSeatState unchanged, and the result is reported as a
        // CommonResE or as a failure Message with its own event codes.
        KtvRoomRequest.getInstance().setSeatState(seatId, state, new GatewayResponseCallback<CommonResE>() {
            @Override
            public void onSuccess(CommonResE result) {
                if (messageListener != null)
                    messageListener.onItemChanged(720011, result);
            }
            @Override
            public void onFailure(int retCode, String msg) {
                Message sendMsg = new Message();
                sendMsg.what = retCode;
                sendMsg.obj = msg;
                if (messageListener != null)
                    messageListener.onItemChanged(720012, sendMsg);
            }
        });

    }

    // 点赞表情
    public void sendEmoji(EmojiMessageBean emojiMessageBean) {
        // Fire-and-forget: both callbacks are empty, so neither the caller nor the listener learns
        // whether the emoji broadcast succeeded or failed.
        KtvRoomRequest.getInstance().broadcastEmoji(emojiMessageBean, new GatewayResponseCallback<SMGatewayResponse>() {
            @Override
            public void onSuccess(SMGatewayResponse result) {

            }

            @Override
            public void onFailure(int retCode, String msg) {

            }
        });
    }
}
