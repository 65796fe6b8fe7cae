/*
 * Base screen for a live room. It keeps the current LiveModel, plus a cached live id and creator
 * uid that stay usable when the model is absent. A lazily built DelegateManager receives the
 * start, resume, pause and stop callbacks and the room messages, and is torn down in onDestroy.
 * The helpers add network type, live id and broadcaster id to each analytics event. An upgrade
 * check may show a dialog that sends the user to the store page.
 */
package com.lorrenia.livelib.room;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.presenter2.DelegateManager;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.live.session.LiveSession;
import com.lorrenia.quasato.online.bean.UpgradeInfoBean;
import com.lorrenia.quasato.online.network.OnlineApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseLiveRoomActivity extends BaseActivity2 {

    /**
     * Created only by getRoomHelper, including through attachDelegate and sendMessage; the
     * lifecycle callbacks read this field directly, so delegates get lifecycle calls only once
     * something has created the manager.
     */
    protected DelegateManager roomHelper;
    /**
     * Holds the dialog from showUpgradeDialog so that its buttons and onDestroy can dismiss it;
     * each of them resets it to null afterwards.
     */
    private AlertDialog upgradeDialog;
    public DelegateManager getRoomHelper() {
        if (roomHelper == null) {
            roomHelper = new DelegateManager();
        }
        return roomHelper;
    }

    protected LiveModel liveModel;

    /**
     * liveId and creatorUid are copied from each non-null model in setLiveModel and serve as
     * fallbacks when the model is null; liveId stays 0 until then.
     */
    protected long liveId;
    protected String creatorUid;
    protected UserProfileBean creatorProfile;
    /**
     * reportWatchStats reports only while this is 2; no code here changes it.
     */
    protected int liveType = 2;

    public LiveModel getLiveModel() {
        return liveModel;
    }

    public boolean hasLiveCreator() {
        return liveModel!=null && liveModel.creator != null;
    }


    public UserProfileBean getCreatorProfile() {
        return creatorProfile;
    }

    /**
     * A non-null model must have a creator, because its uid is read here. For a null model the
     * cached id and uid keep their old values, while LiveSession is still given null.
     */
    public void setLiveModel(LiveModel liveModel) {
        this.liveModel = liveModel;
        // The call_limit override goes onto the same object that LiveSession receives below.
        if (liveModel != null && "kax".equals(liveModel.stream_type)) {
            this.liveModel.call_limit = 1;
        }
        if (liveModel != null) {
            this.liveId = liveModel.live_id;
            this.creatorUid = liveModel.creator.getUid();
        }
        LiveSession.getInstance().setLiveModel(this.liveModel);
    }


    public long getLiveId() {
        // Prefers the model's id and falls back to the cached one, so it returns 0 until a model
        // has been set; the logging methods treat 0 as no room.
        return liveModel != null ? liveModel.live_id : this.liveId;
    }

    public String getCreatorUid() {
        // Uses the model's creator when both are present and otherwise the uid cached by
        // setLiveModel, which is null if none was ever set.
        return (liveModel == null || liveModel.creator == null) ? this.creatorUid : liveModel.creator.getUid();
    }


    public int getLiveType() {
        return liveType;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    protected void onSetup() {}

    @Override
    public String getSourceName() {
        // An empty or null source from super becomes "popular_live"; every log helper passes this
        // value on.
        String sourceNameFromIntent = super.getSourceName();
        if (TextUtils.isEmpty(sourceNameFromIntent)) {
            sourceNameFromIntent = "popular_live";
        }
        return sourceNameFromIntent;
    }

    /**
     * Fetches the creator's profile on an io thread and stores it on the main thread.
     * getCreatorProfile stays null until a response succeeds, and a failure leaves the previous
     * value in place.
     */
    protected void loadCreatorProfile() {
        ApiObserver<UserProfileBean> callback = new ApiObserver<UserProfileBean>() {
            @Override
            public void onSuccess(UserProfileBean model) {
                creatorProfile = model;
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onNetworkError() {

            }
        };
        LiveRepository.INSTANCE.getUserProfile(String.valueOf(this.getCreatorUid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
        // The subscription goes through addDisposable along with the activity's other
        // subscriptions.
        addDisposable(callback.getDisposable());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(roomHelper!=null) {
            roomHelper.resumeAll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(roomHelper!=null) {
            roomHelper.pauseAll();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(roomHelper!=null) {
            roomHelper.startAll();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(roomHelper!=null) {
            roomHelper.stopAll();
        }
    }


    @Override
    protected void onDestroy() {
        // Delegates are destroyed before they are removed. The field is then nulled, so a later
        // getRoomHelper call builds a new, empty manager. The dialog is dismissed before
        // super.onDestroy.
        if(roomHelper!=null) {
            roomHelper.destroy();
            roomHelper.clearDelegates();
        }
        roomHelper = null;
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
            upgradeDialog = null;
        }
        super.onDestroy();
    }

    /**
     * attachDelegate passes the message to one delegate, while sendMessage broadcasts it to all;
     * both create the manager if needed.
     */
    public void attachDelegate(BaseDelegate delegate, Message msg) {
        this.getRoomHelper().forwardMessage(delegate, msg);
    }

    public void sendMessage(Message msg) {
        this.getRoomHelper().broadcastMessage(msg);
    }

    @Override
    public void addDisposable(Disposable d) {
        super.addDisposable(d);
    }

    /**
     * All six log helpers share these rules. They return at once for live id 0. An empty page
     * becomes getPageName(). A null map is replaced by a new one, and a caller's map is changed in
     * place, with "network", "live_id" and "broadcaster_id" overwritten. For example, with live id
     * 88 and no extras, the map sent holds the network type, 88 and the creator uid.
     */
    public void logEvent(String page, String objectName, Map<String, Object> extras) {
        if (getLiveId() == 0) return;
        if (TextUtils.isEmpty(page)) page = getPageName();
        if (extras == null) extras = new HashMap<>();
        extras.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
        extras.put("live_id", getLiveId());
        extras.put("broadcaster_id", this.getCreatorUid());
        EventLogger.getInstance().logClick(page, objectName, getSourceName(), extras);
    }

    /**
     * Same steps as logEvent, but reported through logVisit.
     */
    public void logVisitEvent(String page, String objectName, Map<String, Object> extras) {
        if (getLiveId() == 0) return;
        if (TextUtils.isEmpty(page)) page = getPageName();
        if (extras == null) extras = new HashMap<>();
        extras.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
        extras.put("live_id", getLiveId());
        extras.put("broadcaster_id", this.getCreatorUid());
        EventLogger.getInstance().logVisit(page, objectName, getSourceName(), extras);
    }

    /**
     * pagename 一般不需要改变因为已经取值于getPageNAme
     */
    public void logQuitEvent(String page, String objectName, Map<String, Object> extras) {
        if (getLiveId() == 0) return;
        if (TextUtils.isEmpty(page)) page = getPageName();
        if (extras == null) extras = new HashMap<>();
        extras.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
        extras.put("live_id", getLiveId());
        extras.put("broadcaster_id", this.getCreatorUid());
        EventLogger.getInstance().logQuit(page, objectName, getSourceName(), extras);
    }

    /**
     * Same steps as logEvent, but reported through logShow.
     */
    public void logShowEvent(String page, String objectName, Map<String, Object> extras) {
        if (getLiveId() == 0) return;
        if (TextUtils.isEmpty(page)) page = getPageName();
        if (extras == null) extras = new HashMap<>();
        extras.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
        extras.put("live_id", getLiveId());
        extras.put("broadcaster_id", this.getCreatorUid());
        EventLogger.getInstance().logShow(page, objectName, getSourceName(), extras);
    }

    /**
     * Sent through sendLog with "broadcasting" as the second argument.
     */
    public void logBroadcastingEvent(String page, String objectName, Map<String, Object> extras) {
        if (getLiveId() == 0) return;
        if (TextUtils.isEmpty(page)) page = getPageName();
        if (extras == null) extras = new HashMap<>();
        extras.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
        extras.put("live_id", getLiveId());
        extras.put("broadcaster_id", this.getCreatorUid());
        EventLogger.getInstance().sendLog(page, "broadcasting", objectName, getSourceName(), extras);
    }

    /**
     * Takes no page argument: it always sends page "gateway" with "receive".
     */
    public void logReceiveEvent(String objectName, Map<String, Object> extras) {
        if (getLiveId() == 0) return;
        if (extras == null) extras = new HashMap<>();
        extras.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
        extras.put("live_id", getLiveId());
        extras.put("broadcaster_id", this.getCreatorUid());
        EventLogger.getInstance().sendLog("gateway", "receive", objectName, getSourceName(), extras);
    }

    /**
     * Stops for any id of 0 or below, where the log helpers stop only at exactly 0. The dialog is
     * shown only when the response carries a non-empty upgrade_msg.
     */
    public void checkAppUpgrade() {
        if (getLiveId() <= 0) return;
        ApiObserver<UpgradeInfoBean> appUpgradeInfoCallback = new ApiObserver<UpgradeInfoBean>() {
            @Override
            public void onSuccess(UpgradeInfoBean model) {
                LogUtils2.log(TAG, "AppUpgradeInfoBean=" + JsonUtils.toJson(model));
                if (!TextUtils.isEmpty(model.upgrade_msg))
                    showUpgradeDialog(model);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onNetworkError() {
            }
        };

        OnlineApi.INSTANCE.getApi().getAppUpgradeInfo("live", getLiveId()).compose(CacheTransformers.getIoToMainTransformer()).subscribe(appUpgradeInfoCallback);
        addDisposable(appUpgradeInfoCallback.getDisposable());
    }

    /**
     * When is_link is set, the dialog has a single OK button and cannot be cancelled; otherwise it
     * has OK and cancel and can be cancelled. Either OK opens this app's store page and finishes
     * the room. Any exception while building or showing the dialog is caught, and no dialog
     * appears.
     */
    private void showUpgradeDialog(UpgradeInfoBean model) {
        // The response can arrive after the room has begun closing, so no dialog is built then.
        if (!isFinishing()) {
            if (!TextUtils.isEmpty(model.upgrade_msg)) {
                try {
                    if (model.is_link) {
                        // Forced upgrade: the only option opens the store page and closes the room
                        String okTitle = ResourceUtils.getString2(R.string.OK);
                        upgradeDialog = DialogUtils.showDialog(this, "",
                                model.upgrade_msg, okTitle, (dialog, which) -> {
                                    if (upgradeDialog != null) {
                                        upgradeDialog.dismiss();
                                        upgradeDialog = null;
                                    }
                                    // The market URI is built from this app's own package name;
                                    // finish() runs after the store activity has been started.
                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
                                    startActivity(intent);
                                    finish();
                                });
                        upgradeDialog.setCancelable(false);
                    } else {
                        String okTitle = ResourceUtils.getString2(R.string.OK);
                        String cancleTitle = ResourceUtils.getString2(R.string.cancle);
                        upgradeDialog = DialogUtils.showDialog(this, "", model.upgrade_msg, okTitle, (dialog1, which) -> {
                                    if (upgradeDialog != null) {
                                        upgradeDialog.dismiss();
                                        upgradeDialog = null;
                                    }
                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
                                    startActivity(intent);
                                    finish();
                                }
                                , cancleTitle, (dialog1, which) -> {
                                    if (upgradeDialog != null) {
                                        upgradeDialog.dismiss();
                                        upgradeDialog = null;
                                    }
                                }
                        );
                        upgradeDialog.setCancelable(true);
                    }
                    // Reached from both branches; setCancelable is already set by this point.
                    upgradeDialog.show();
                } catch (Exception ex) {
                }
            }
        }

    }

    /**
     * Reports only for live type 2 with a model present. The stats go through logQuitEvent, so
     * they are sent via logQuit on page "live_room".
     */
    public void reportWatchStats() {
        // The extras below are sent through logQuitEvent, which adds network, live_id and
        // broadcaster_id to them; the same values are also written to the Android log.
        if (getLiveId() == 0) return;
        LiveModel liveModel = getLiveModel();

        if (liveModel != null && this.getLiveType() == 2) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("stream_type", liveModel.stream_type);
            extras.put("buffer", liveModel.buffer);
            extras.put("watch_time", liveModel.getLiveTime());
            extras.put("live_time", liveModel.getLiveTime());
            extras.put("video_load_time", liveModel.getVideoLoadTime());
            extras.put("end_type", liveModel.end_type);
            extras.put("video_quality", liveModel.video_quality);

            logQuitEvent("live_room", "watch_live", extras);
            android.util.Log.i(TAG, "stream_type:" + String.valueOf(liveModel.stream_type));
            android.util.Log.i(TAG, "buffer:" + liveModel.buffer);
            android.util.Log.i(TAG, "watch_time:" + liveModel.getLiveTime());
            android.util.Log.i(TAG, "video_load_time:" + liveModel.getVideoLoadTime());
            android.util.Log.i(TAG, "video_quality:" + String.valueOf(liveModel.video_quality));
            android.util.Log.i(TAG, "end_type:" + String.valueOf(liveModel.end_type));
            android.util.Log.i(TAG, "video_quality:" + String.valueOf(liveModel.video_quality));
        }

    }
}
