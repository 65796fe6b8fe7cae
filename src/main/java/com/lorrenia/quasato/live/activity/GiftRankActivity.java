/*
 * Shows the gift ranking of one recording, with a follow button on each entry and a bottom prompt
 * inviting the viewer to send gifts. onCreate reads the intent extras and the static
 * RecordingHolder, and prefills the list from the holder's star users when there are any. Every
 * onResume then requests the ranking from the live API. RankResponseCallback replaces the list and
 * starts a batch user-info request, which overwrites profile fields by position. Follow changes
 * update models in place and post MSG_CHANGE_FOLLOW, so the main-thread Handler redraws the
 * adapter. A non-null rankModel marks that content is on screen, and this stops later loading or
 * error states from hiding it.
 */
package com.lorrenia.quasato.live.activity;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.animation.ViewAnimationUtils;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.model.RankModel;
import com.lorrenia.live.model.StarModel;
import com.lorrenia.live.network.LiveApiClient;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.live.network.model.response.RecordingGiftRankResponse;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.view.recyclerview.ScrollCallback;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.live.adapter.GiftRankAdapter;
import com.lorrenia.quasato.playdetail.PlayDetailActivity;
import com.lorrenia.quasato.player.PlayerExtras;
import com.lorrenia.quasato.player.PlayerFacader;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftRankActivity extends BaseActivity2 implements GiftRankAdapter.OnRankItemListener {
    /**
     * The only message the Handler acts on. It is posted after any change to the shown models,
     * whether follow flags or refreshed profiles, so that notifyDataSetChanged runs on the main
     * thread.
     */
    private static final int MSG_CHANGE_FOLLOW = 0x01;
    private final int sourceType = 1;
    @BindView(R.id.recycler_view)
    protected XRecyclerView recyclerView;
    @BindView(R.id.txt_title)
    protected TextView titleTv;
    @BindView(R.id.imb_rule)
    protected View searchIv;
    @BindView(R.id.lyt_error)
    protected View lytError;
    @BindView(R.id.icon_iv)
    protected CircleImageView iconIv;
    @BindView(R.id.txt_jump)
    protected TextView txtJump;
    @BindView(R.id.txt_content)
    protected TextView txtContent;
    @BindView(R.id.lyt_loading)
    protected STLoadingView lytLoading;
    @BindView(R.id.bottom_lyt)
    protected View bottomLayout;

    private GiftRankAdapter adapter;
    /**
     * Owner of the recording, from the "userId" extra. When it matches the signed-in user, the
     * send-gift button is hidden and the bottom tip never shows.
     */
    protected String userId = "";
    private String recordingId;
    /**
     * Ranking currently displayed. While it is non-null, showLoading and showError do nothing, so
     * a refresh keeps the old list visible until the new one arrives.
     */
    private RankModel rankModel;
    private UserModel currentUser;
    /**
     * Created in initHandler at the start of onCreate. Any call made before that skips its post
     * because of the null checks.
     */
    private Handler handler = null;
    /**
     * Both are copied from RecordingHolder in initData. starBean seeds the first list and receives
     * FollowEvent updates; homeData supplies the recording that the jump button plays.
     */
    private Recordings.StarBean starBean;
    private Recordings homeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_gift_rank_activity);
        // initHandler must come first because initData may call showRecordingError, which posts to
        // the handler. Views and the adapter already exist at this point, since setContentView
        // triggers onContentChanged.
        initHandler();
        initData();
        subscribeFollowEvents();
        logVisit();
    }

    private void subscribeFollowEvents() {
        // Applies follow changes announced elsewhere to starBean.users. Only the first user with a
        // matching userID is updated, and a redraw is posted even if none matched. Events without
        // a userID, or arriving while starBean or its users are null, are ignored.
        Disposable mFollowStateEvent = EventBus.getInstance()
                .observe(FollowEvent.class)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(event -> {
                    if (event != null && !TextUtils.isEmpty(event.userID) && starBean != null && starBean.users != null) {
                        for (UserModel model : starBean.users) {
                            if (model != null && !TextUtils.isEmpty(model.userID) && model.userID.equals(event.userID)) {
                                model.isFollowed = event.isFollow;
                                break;
                            }
                        }
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_CHANGE_FOLLOW);
                        }
                    }
                });
        addDisposable(mFollowStateEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so coming back from a profile or the player refreshes the
        // ranking. Once rankModel is set, the spinner no longer appears.
        loadGiftRank();
    }

    @Override
    public String getPageName() {
        return "recording_gift_ranking";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is a process-wide singleton, so clearing it keeps this recording's star users
        // out of the next GiftRankActivity. This screen already took its own copies in initData.
        RecordingHolder.getInstance().setData(null, null);
        rankModel = null;
        lytLoading.stopAnimation();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GiftRankAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
        recyclerView.setObservableRecyclerViewCallback(new ScrollCallback() {
            @Override
            public void onScroll(int scrollY) {

            }
        });
    }

    private void logVisit() {
        // The "from" extra defaults to 1 when absent. It is logged with the current user id under
        // the cover page name, not under getPageName.
        int from = getIntent().getIntExtra("from", 1);
        String page = "gift_ranking_cover";
        Map<String, Object> params = new HashMap<>();
        params.put("from", from);
        params.put("userid", UserManager.INSTANCE.getCurrentUserId());
        EventLogger.getInstance().sendLog(page, "visit", "", getSourceName(), params);
    }

    protected void initData() {
        searchIv.setVisibility(View.GONE);
        titleTv.setText(R.string.stgift_gift_ranking);
        txtJump.setText(R.string.stgift_button_send_topfans);
        txtContent.setText(R.string.stgift_guide_send_topfans);
        currentUser = UserManager.INSTANCE.getCurrentUser();
        if (currentUser != null) {
            // Lets the adapter tell the viewer's own row apart. It stays unset when nobody is
            // signed in.
            adapter.setCurrentUid(currentUser.userID);
        }
        // Read from the singleton before onDestroy clears it. Either field may be null when
        // nothing was stored.
        homeData = GiftRankActivity.RecordingHolder.getInstance().homeData;
        starBean = GiftRankActivity.RecordingHolder.getInstance().starBean;
        userId = getIntent().getStringExtra("userId");
        LogUtils2.info("GiftRankActivity", "mHomeData=" +  JsonUtils.toJson(homeData));
        // The send-gift button is hidden only when someone is signed in and owns this recording.
        if (currentUser != null && UserManager.INSTANCE.isCurrentUser(userId)) {
            txtJump.setVisibility(View.GONE);
        } else {
            txtJump.setVisibility(View.VISIBLE);
        }
        recordingId = getIntent().getStringExtra("recordingId");
        // Without a recording id there is nothing to request, so the screen shows an error toast
        // and closes after one second.
        if (TextUtils.isEmpty(recordingId)) {
            LogUtils2.error("player", "handleRecordingIdOnShown recordingId null");
            showRecordingError();
        } else if (starBean != null && starBean.users != null && !starBean.users.isEmpty()) {
            rankModel = new RankModel();
            List<StarModel> list = new ArrayList<>();
            for (UserModel bean : starBean.users) {
                if (bean != null) {
                    StarModel model = new StarModel();
                    copyUserToStar(model, bean);
                    model.send_gold = bean.wealth;
                    model.sg_abbr = bean.getWealthStr();
                    model.sl_abbr = bean.getStarlightStr();
                    list.add(model);
                }
            }
            rankModel.lists = list;
            showRankData(rankModel);
        }
    }

    /**
     * Copies identity, level, follow and decoration fields from a user onto a rank entry. It is
     * used both to build entries and to overwrite them with batch user info. send_gold, sg_abbr
     * and sl_abbr are not touched, so a refresh keeps the ranking's own amounts. Does nothing if
     * either argument is null.
     */
    private void copyUserToStar(StarModel model, UserModel bean) {
        if (model == null || bean == null) {
            return;
        }
        model.starlight = bean.starlight;
        model.uid = bean.userID;
        model.portrait = bean.avatar;
        model.nick = bean.stageName;
        model.isVip = bean.isVip;
        model.vipLevel = bean.vipLevel;
        model.userLevel = bean.userLevel;
        model.isFollow = bean.isFollowed;
        model.isNoble = bean.isNoble;
        model.isNobleVisiable = bean.isNobleVisiable;
        model.nobleUserModel = bean.nobleUserModel;
        model.userNameColorModel = bean.userNameColorModel;
        model.portraitPendantInfo = bean.portraitPendantInfo;
        model.verifiedInfoModel = bean.verifiedInfo;
    }

    private void initHandler() {
        // The no-argument Handler binds to the looper of the calling thread, which here is the
        // main thread. Posts from Rx callbacks therefore still redraw on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CHANGE_FOLLOW:
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    protected void loadGiftRank() {
        // The callback holds the activity weakly. The request runs on an io thread and its result
        // is delivered on the main thread.
        BaseResponseCallback<RecordingGiftRankResponse> baseResponseCallback = new BaseResponseCallback<>(new RankResponseCallback(this));
        LiveApiClient.INSTANCE.getApi()
                .getRecordingGiftRank(recordingId)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(baseResponseCallback);
        addDisposable(baseResponseCallback.getDisposable());
        // The spinner shows only when nothing is displayed yet. If a ranking is already held, the
        // current list stays on screen while the request runs.
        if (rankModel == null) {
            showLoading();
        } else {
            showContent();
        }
    }

    /**
     * showContent runs first and hides the error layout. The error layout is shown again only when
     * the new list is null or empty, and in that case the adapter keeps its previous items.
     */
    private void showRankData(RankModel model) {
        showContent();
        rankModel = model;
        List<StarModel> list = model.lists;
        if (list != null && !list.isEmpty()) {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
            lytError.setVisibility(View.GONE);
        } else {
            lytError.setVisibility(View.VISIBLE);
        }
        // When the ranking carries a portrait, it is loaded round into the icon, and the bottom
        // tip slides in only once the image is ready. Both listener methods return false so Glide
        // finishes the request as usual; a failed load simply means no tip.
        if (!TextUtils.isEmpty(rankModel.portrait)) {
            GlideImageLoader.with(getApplicationContext())
                    .load(rankModel.portrait)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            showBottomTips();
                            return false;
                        }
                    })
                    .dontAnimate()
                    .circleCrop()
                    .into(iconIv);
        }
        LogUtils2.info("GiftRankActivity", "mUserBean=" + JsonUtils.toJson(currentUser) + ";mRankModel=" + JsonUtils.toJson(rankModel) + "; user_id=" + userId);
    }

    /**
     * Refreshes every ranked entry with current profile data in one batch request, and does
     * nothing until a ranking exists. Each uid must parse as a long for the request to be built.
     */
    private void loadUserInfos() {
        if (rankModel != null) {
            List<StarModel> list = rankModel.lists;
            List<Long> uids = new ArrayList<>();
            for (StarModel model : list) {
                uids.add(Long.valueOf(model.uid));
            }
            ApiObserver<List<UserModel>> callback = new ApiObserver<List<UserModel>>() {

                @Override
                public void onSuccess(List<UserModel> data) {
                    // Replies are matched to entries by position, not by id: data[i] overwrites
                    // list[i]. Replies beyond the list and null items are skipped. The list
                    // updated is the one captured when the request started, even if a newer
                    // ranking has replaced it.
                    if (data != null && !data.isEmpty() && handler != null) {
                        for (int i = 0; i < data.size(); i++) {
                            UserModel bean = data.get(i);
                            if (bean != null && i < list.size()) {
                                StarModel starModel = list.get(i);
                                if (starModel != null) {
                                    copyUserToStar(starModel, bean);
                                }
                            }
                        }
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_CHANGE_FOLLOW);
                        }
                    }
                }

                @Override
                public void onFinish() {

                }

                // Failures and network errors leave the entries as they were.
                @Override
                public void onFailure(int code, String message) {

                }

                @Override
                public void onNetworkError() {

                }
            };
            QuasaToApplication.getInstance().getApiClient().getBatchUserInfo(uids).subscribe(callback);
            addDisposable(callback.getDisposable());
        }
    }

    private void showRecordingError() {
        // Waits one second, then shows the toast and finishes. If the handler does not exist yet,
        // nothing happens.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtilsKt.showLongToastResId(R.string.play_online_error);
                    finish();
                }
            }, 1000L);
        }
    }

    @OnClick({
            R.id.imb_backward,
            R.id.ll_nodata_refresh,
            R.id.txt_jump
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imb_backward:
                finish();
                break;
            // The no-data refresh button reruns the same request as onResume.
            case R.id.ll_nodata_refresh:
                loadGiftRank();
                break;
            case R.id.txt_jump:
                jumpToPlayDetail();
                break;
        }
    }

    /**
     * If a recording is at hand, it is played with operation area 1 opened. Otherwise the play
     * detail screen opens with the gift-rank action. This screen closes either way.
     */
    private void jumpToPlayDetail() {
        if (homeData != null && homeData.recording != null) {
            openRecordingPage(1);
        } else {
            PlayDetailActivity.launch(this, "action_gift_rank", null);
        }
        finish();
    }

    /**
     * Starts autoplay of homeData's recording through PlayerFacader, logging this page and source.
     * Does nothing without a recording.
     */
    public void openRecordingPage(int openOperationArea) {
        if (homeData != null && homeData.recording != null) {
            PlayerExtras extras = PlayerExtras.create(LogRecordBean.obtain(getPageName(), getSourceName()));
            extras.setAutoPlay(true);
            extras.setOpenOperationArea(openOperationArea);
            PlayerFacader.playSingle(homeData, extras, getSourceName());
        }
    }

    @Override
    public void onItemClick(StarModel item, int position) {
        if (item != null) {
            // Opens the profile of the tapped entry, passing no log record.
            ActivityJumpUtil.openProfile(getApplicationContext(), String.valueOf(item.uid), (LogRecordBean) null);
        }
    }

    @Override
    public void onFollowClick(StarModel item) {
        // Ignored when nobody is signed in. Unfollowing is confirmed in a dialog first, while
        // following is sent at once. In both cases the entry's flag flips and a redraw is posted
        // right after the request is subscribed, without waiting for the reply, and the click is
        // logged with result "success". A failed request only shows a toast from the callback.
        if (item != null && currentUser != null){
            boolean isFollow = item.isFollow;
            if (isFollow) {
                // Ask for confirmation before unfollowing
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_profile_unfollow, null, false);
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setView(view);

                ImageView avatar = view.findViewById(R.id.avatar);
                TextView title = view.findViewById(R.id.text_unfollow_name);

                title.setText(Html.fromHtml(String.format(getString(R.string.dialog_unfollow_name_format), item.nick)));
                GlideImageLoader.with(getApplicationContext()).load(item.portrait).transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).dontAnimate().into(avatar);
                // The dialog is dismissed only while the activity is alive. The unfollow request,
                // the flag change and the log run in any case.
                view.findViewById(R.id.btn_unfollow).setOnClickListener(view1 -> {
                    if (!ActivityUtils.isActivityDestroyed(this)) {
                        dialog.dismiss();
                    }
                    UnfollowCallback callback = new UnfollowCallback(false);
                    UserManager.INSTANCE.unfollowUser("GiftRankActivity", item.uid).subscribe(callback);
                    item.isFollow = false;
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_CHANGE_FOLLOW);
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", "success");
                    map.put("user_id", currentUser.userID);
                    map.put("target_id", item.uid);
                    EventLogger.getInstance().logClick(getPageName(), "unfollow", getSourceName(), map);
                });
                view.findViewById(R.id.btn_cancel).setOnClickListener(view12 -> {
                    if (!ActivityUtils.isActivityDestroyed(this)) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                FollowCallback callback = new FollowCallback(true);
                Observable<FollowResponse> observable = UserManager.INSTANCE.follow("GiftRankActivity", item.uid);
                observable.subscribe(callback);
                item.isFollow = true;
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_CHANGE_FOLLOW);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("result", "success");
                map.put("user_id", currentUser.userID);
                map.put("target_id", item.uid);
                EventLogger.getInstance().logClick(getPageName(), "follow", getSourceName(), map);
            }
        }
    }

    public void showBottomTips() {
        // Slides the prompt in only if it is not already showing and the viewer does not own the
        // recording. It is called from the portrait listener, so it depends on the portrait having
        // loaded.
        if (bottomLayout != null && bottomLayout.getVisibility() != View.VISIBLE && !UserManager.INSTANCE.getCurrentUserId().equals(userId)) {
            ViewAnimationUtils.showFromBottom(bottomLayout, 3000, null);
        }
    }

    /**
     * Shows the list and hides both the error and loading layouts, whatever rankModel holds.
     */
    public void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        lytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.GONE);
    }

    public void showError() {
        // Acts only when no ranking is held, so a failed refresh keeps the current list on screen.
        if (rankModel == null) {
            recyclerView.setVisibility(View.GONE);
            lytError.setVisibility(View.VISIBLE);
            lytLoading.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        // Uses the same guard as showError, so a reload over existing content shows no spinner.
        if (rankModel == null) {
            recyclerView.setVisibility(View.GONE);
            lytError.setVisibility(View.GONE);
            lytLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, and reaches the activity through a WeakReference, so a pending request does not keep
     * a closed screen in memory.
     */
    private static class RankResponseCallback extends ProtocolCallback<RecordingGiftRankResponse> {

        private WeakReference<GiftRankActivity> activityRef;

        RankResponseCallback(GiftRankActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFailure(int code, String msg) {
            GiftRankActivity activity = activityRef.get();
            if (!ActivityUtils.isActivityDestroyed(activity)) {
                activity.showError();
            }
        }

        @Override
        public void onSuccess(RecordingGiftRankResponse object) {
            GiftRankActivity activity = activityRef.get();
            if (activity == null || object == null) {
                return;
            }
            if (ActivityUtils.isActivityDestroyed(activity)) {
                return;
            }
            // A reply missing data, current_user or lists is dropped with no state change, so a
            // spinner that is already showing stays up.
            if (object.getData() == null || object.getData().getCurrent_user() == null || object.getData().getLists() == null) {
                return;
            }
            List<RecordingGiftRankResponse.DataBean.ListsBean> list = object.getData().getLists();
            // A non-empty list becomes the shown ranking and then triggers loadUserInfos, which
            // needs rankModel to be set first. An empty list shows the error layout only if
            // nothing was shown before.
            if (list != null && !list.isEmpty()) {
                RankModel rankModel = new RankModel(object.getData());
                activity.showRankData(rankModel);
                activity.loadUserInfos();
            } else {
                activity.showError();
            }
            LogUtils2.info("GiftRankActivity", "list=" + JsonUtils.toJson(list));
        }
    }

    /**
     * Holds the recording and its star data handed to this screen by the caller.
     */
    public static class RecordingHolder {
        /**
         * Created lazily on the first getInstance and kept for the life of the process. initData
         * reads its fields directly, and onDestroy resets both with setData(null, null).
         */
        private static RecordingHolder instance;
        Recordings.StarBean starBean;
        Recordings homeData;

        private RecordingHolder() {
        }

        public static RecordingHolder getInstance() {
            if (instance == null) {
                instance = new RecordingHolder();
            }
            return instance;
        }

        public void setData(Recordings home, Recordings.StarBean star) {
            this.homeData = home;
            this.starBean = star;
        }
    }

    /**
     * Handles follow replies. Success needs no work, because the flag was already flipped in
     * onFollowClick. An API error toasts the server message, or the generic follow-failure text
     * when that message is empty. A network error is only logged.
     */
    private class FollowCallback extends ApiObserver<FollowResponse> {

        boolean follow;

        public FollowCallback(boolean follow) {
            this.follow = follow;
        }

        @Override
        public void onSuccess(FollowResponse model) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(int code, String message) {
            LogUtils2.warn("GiftRankActivity", "Follow/Unfollow onApiError: " + code + message);
            ToastUtilsKt.showToast(StringUtils.isEmpty(message) ? ResourceUtils.getString2(R.string.follow_fail) : message);
        }

        @Override
        public void onNetworkError() {
            LogUtils2.warn("GiftRankActivity", "Follow/Unfollow onNetError");
        }
    }

    /**
     * Handles unfollow requests the same way FollowCallback handles follow replies; only the reply
     * type differs, being the plain response type.
     */
    private class UnfollowCallback extends ApiObserver<BaseResponse2> {

        boolean follow;

        public UnfollowCallback(boolean follow) {
            this.follow = follow;
        }

        @Override
        public void onSuccess(BaseResponse2 model) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(int code, String message) {
            LogUtils2.warn("GiftRankActivity", "Follow/Unfollow onApiError: " + code + message);
            ToastUtilsKt.showToast(StringUtils.isEmpty(message) ? ResourceUtils.getString2(R.string.follow_fail) : message);
        }

        @Override
        public void onNetworkError() {
            LogUtils2.warn("GiftRankActivity", "Follow/Unfollow onNetError");
        }
    }
}
