/*
 * Runs the screen shown before a live broadcast starts. On construction it inflates the layout,
 * loads the user's cover picture, and fires two network requests. One prepares the live room,
 * giving the LiveModel, the categories and the saved room name. The other loads the stream
 * configuration into IRoomConfig, and both are retried through PrepareHandler when they fail. Both
 * successes call checkReadyToGoLive, which unlocks the category picker and the go-live button only
 * once both results exist. The start click checks network, title, category and elapsed time, then
 * passes the filled LiveModel and share choice to the PrepareListener; the close button and
 * release() cancel requests and pending handler messages.
 */
package com.lorrenia.livelib.room.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.Transformation;
import com.lorrenia.common.view.dialog.AlbumChooseDialog;
import com.lorrenia.framework.network.FileUploader;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.TransitionUtils;
import com.lorrenia.framework.utils.date.DateFormatType;
import com.lorrenia.framework.utils.date.DateFormatUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.model.LiveCategory;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.live.model.LiveStreamConfigModel;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.live.network.model.response.LiveModelResponse;
import com.lorrenia.live.network.model.response.LiveStreamConfigResponse;
import com.lorrenia.live.widget.view.LoadingImageView;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.bean.PhotoBean;
import com.lorrenia.livelib.LivePrefs;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.room.dialog.CoverPopupDialog;
import com.lorrenia.livelib.utils.RoomUiUtils;
import com.lorrenia.quasato.general.album.base.AlbumManager;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.iroom.config.IRoomConfig;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class RoomLivePrepareView extends FrameLayout {

    private static final String TAG = RoomLivePrepareView.class.getSimpleName();
    /**
     * The LiveModel from the prepare request is treated as stale after 330000 ms (5.5 minutes)
     * counted from startTime; a later start click opens the delay dialog instead of starting.
     */
    private static long prepareTimeoutMs = 330000L;
    //网络差重试次数
    public static int maxConfigRetries = 5;
    /**
     * Shared by every instance because it is static. The prepare retry counter is compared with
     * ">", so with the value 5 a failing prepare request is retried six times before the failure
     * dialog appears.
     */
    public static int maxPrepareRetries = 5;

    // rejects input containing surrogate characters (e.g. emoji)
    public static InputFilter NO_SURROGATE_CHARS_FILTER = (source, start, end, dest, dstart, dend) -> {
        for (int i = start; i < end; i++) {
            if (Character.getType(source.charAt(i)) == Character.SURROGATE) {
                return "";
            }
        }
        return null;
    };

    @BindView(R2.id.prep_head_iv)
    ImageView prepHeadIV;
    @BindView(R2.id.tv_start_live)
    TextView tv_start_live;
    @BindView(R2.id.switch_cover_tv)
    TextView switch_cover_tv;
    @BindView(R2.id.liv_user_back_btn)
    View mLayoutContent;
    @BindView(R2.id.ll_buttoms_layout)
    View mLayoutButtom;
    @BindView(R2.id.sharelayout)
    View mShareLayout;
    @BindView(R2.id.rlyt_category_select)
    RelativeLayout mRlytCategorySelect;
    @BindView(R2.id.live_cateogory)
    LiveCategoryView mLiveCategoryView;
    @BindView(R2.id.img_category_add)
    ImageView mImgCategoryAdd;
    @BindView(R2.id.live_room_name)
    EditText mRoomName;
    @BindView(R2.id.live_preparing_category)
    TextView mTxtCategory;
    @BindView(R2.id.share_facebook)
    ImageView imgFacebook;
    @BindView(R2.id.share_whatapp)
    ImageView imgWhatApp;
    @BindView(R2.id.layout_share_tip)
    View mShareTipView;
    @BindView(R2.id.liv_live_photo_loading)
    LoadingImageView mLoadingImageView;

    /**
     * Cancelled in switchCover when non-null; PrepareHandler assigns it from showCoverTipDialog.
     */
    Animation animationCover;
    /**
     * Built on the first switchCover call and kept for later calls, so the chooser listener is
     * created once per view.
     */
    AlbumChooseDialog albumChooserDialog;
    //reference of the activity hold the view
    private Activity hostActivity;
    /**
     * Created lazily in requestLiveBroadcast and set to null on close or release. A null value is
     * what stops the retry callbacks from posting further requests.
     */
    private PrepareHandler uiHandler;
    /**
     * Start of the prepare-timeout window: set at construction and reset when the delay dialog is
     * confirmed.
     */
    private long startTime = 0L;
    private CompositeDisposable disposables;
    private CoverPopupDialog animateCoverDialog;
    /**
     * Set when the user confirms the delay dialog, so that the next successful prepare makes
     * checkReadyToGoLive click the start button automatically.
     */
    private boolean pendingStart = false;
    /**
     * Stays null until a prepare request succeeds; the start click does nothing while it is null.
     */
    private LiveModel liveModel;
    private PrepareListener prepareListener;
    /**
     * Holds "share_value_facebook", "share_value_whatsapp" or "" for no share target, and is
     * persisted under "share_key".
     */
    private String shareType = "";
    private boolean showShareTip = true;
    /**
     * Failure counters for the two requests. The config counter is reset on success and after
     * giving up; the prepare counter is never reset in this class.
     */
    private int configRetryCount = 0;
    private int prepareRetryCount = 0;
    /**
     * Reused each time the delay dialog is shown, so its content, button and callback are set
     * again on every show.
     */
    private MaterialDialog.Builder delayDialogBuilder;
    /**
     * A null value or id 0 both mean no category chosen; the start click and the button alpha both
     * require an id above 0.
     */
    private LiveCategory selectedCategory;
    /**
     * The URL last passed to showCover; copied into liveModel.live_photo on start and stays null
     * if no cover was ever shown.
     */
    private String coverUrl;

    public RoomLivePrepareView(Context context) {
        this(context, null);
    }

    public RoomLivePrepareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomLivePrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast means this view must be created with an Activity context; any other Context
        // throws ClassCastException here.
        initView((Activity) context);
    }

    /**
     * Does the same cleanup as the close button but also dismisses the cover tip popup. It calls
     * onClose on the listener, so a host that calls release from its own onClose handler re-enters
     * it.
     */
    public void release() {
        disposeRequests();
        if (uiHandler != null) {
            // Passing null removes every pending retry, tip message and delayed runnable; nulling
            // the handler also stops callbacks still in flight from scheduling new retries.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        if (prepareListener != null)
            prepareListener.onClose();
        if (animateCoverDialog != null) {
            animateCoverDialog.dismiss();
            animateCoverDialog = null;
        }
    }

    private void initView(Activity activity) {
        hostActivity = activity;
        // Inflated into this FrameLayout (attachToRoot true) before ButterKnife.bind, because bind
        // resolves the @BindView fields from the inflated children.
        LayoutInflater.from(hostActivity).inflate(R.layout.live_create_room_view, this, true);
        ButterKnife.bind(this);
        mRoomName.setFilters(new InputFilter[] {NO_SURROGATE_CHARS_FILTER});
        mRoomName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-evaluates whether the start button looks enabled; the text is also
                // read later on the start click.
                updateStartButtonState();
            }
        });
        loadCoverImage();
        // Cleared before the config request so that a value left over from an earlier screen
        // cannot satisfy the readiness check in checkReadyToGoLive.
        IRoomConfig.roomConfig = null;
        // Must run before the share-tip delay below, because requestLiveBroadcast is where
        // uiHandler is created; if it ran later, the tip would never auto-hide.
        requestLiveBroadcast();
        requestStreamConfig();
        // The timeout window starts here, not when the requests return.
        startTime = System.currentTimeMillis();
        // Restores the last share target, defaulting to Facebook the first time.
        shareType = LivePrefs.getInstance().getString("share_key", "share_value_facebook");
        showShareTip = LivePrefs.getInstance().getBoolean("share_key_tip", true);
        updateShareIcons();
        if (showShareTip) {
            mShareTipView.setVisibility(VISIBLE);
        } else {
            mShareTipView.setVisibility(GONE);
        }
        // The tip flag is cleared right away, so the share tip is shown on the first prepare
        // screen only.
        LivePrefs.getInstance().putBoolean("share_key_tip", false);
        if (uiHandler != null) {
            // The delayed hide is held by the handler and removed with it on close, and it checks
            // for a null view first.
            uiHandler.postDelayed(() -> {
                if (mShareTipView != null) {
                    mShareTipView.setVisibility(GONE);
                }
            }, 3000L);
        }

        Editable mEditable = mRoomName.getText();
        // Puts the cursor at the start of any existing title text.
        Selection.setSelection(mEditable, 0);

        mRlytCategorySelect.setOnClickListener(v -> {
            // Category selection needs a listener to be set. The content panel slides out and is
            // only hidden when the animation ends, so it stays visible during the slide.
            if (prepareListener != null) {
                Animation slideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_inner);
                slideAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLayoutContent.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mLayoutContent.startAnimation(slideAnim);
                mLiveCategoryView.show();
            }
        });

        mLiveCategoryView.setListener(new LiveCategoryView.CategoryListener() {
            @Override
            public void onClose() {
                Animation slideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_outner);
                mLayoutContent.startAnimation(slideAnim);
                // Visibility is restored immediately while the slide-in animation plays, unlike
                // the open path, which hides at animation end.
                mLayoutContent.setVisibility(VISIBLE);
            }

            @Override
            public void onCategorySelected(LiveCategory liveCategory) {
                selectedCategory = liveCategory;
                // Picking a category refreshes both the label and the start button's alpha.
                updateCategoryText();
                updateStartButtonState();
            }
        });

        // Kept unclickable until checkReadyToGoLive has both the room model and the stream config.
        mRlytCategorySelect.setClickable(false);
        updateStartButtonState();
    }

    private void updateCategoryText() {
        // An id of 0 is treated the same as no selection and shows the add-category placeholder.
        if (selectedCategory == null || selectedCategory.getId() == 0) {
            mTxtCategory.setText(ResourceUtils.getString(R.string.live_category_add));
            mImgCategoryAdd.setVisibility(VISIBLE);
            mRlytCategorySelect.setBackgroundResource(R.drawable.live_tags_icon_bg);
        } else {
            // In Arabic locales the "#" goes after the name, so a category named Music shows as
            // "Music#" there and "#Music" elsewhere.
            if (ResourceUtils.isArabicLocale()){
                mTxtCategory.setText(String.format("%s#", selectedCategory.getName()));
            }else {
                mTxtCategory.setText(String.format("#%s", selectedCategory.getName()));
            }
            mImgCategoryAdd.setVisibility(GONE);
            mRlytCategorySelect.setBackgroundResource(R.drawable.live_tags_icon_bg_select);
        }
    }

    /**
     * Only changes the button's alpha (1.0 when a title and a category with id above 0 are
     * present, 0.5 otherwise). The button stays clickable, and onLiveBeginBtn repeats the checks
     * and shows a toast.
     */
    private void updateStartButtonState() {
        if (mRoomName.getText() != null
                && !TextUtils.isEmpty(mRoomName.getText().toString())
                && selectedCategory != null
                && selectedCategory.getId() > 0) {
            findViewById(R.id.rlyt_start_live).setAlpha(1.0f);
        } else {
            findViewById(R.id.rlyt_start_live).setAlpha(0.5f);
        }
    }

    private void updateShareIcons() {
        // Both icons are reset to unselected first, so an empty shareType leaves neither
        // highlighted.
        imgFacebook.setImageResource(R.drawable.live_share_icon_facebook);
        imgWhatApp.setImageResource(R.drawable.live_share_icon_whatapp);
        if ("share_value_facebook".equals(shareType)) {
            mShareTipView.setVisibility(GONE);
            imgFacebook.setImageResource(R.drawable.live_share_icon_facebook_select);
            imgWhatApp.setImageResource(R.drawable.live_share_icon_whatapp);
        } else if ("share_value_whatsapp".equals(shareType)) {
            mShareTipView.setVisibility(GONE);
            imgFacebook.setImageResource(R.drawable.live_share_icon_facebook);
            imgWhatApp.setImageResource(R.drawable.live_share_icon_whatapp_select);
        }
    }

    /**
     * shift the bottom layout up for the keyboard popup
     *
     * @param height
     */
    public void shiftForKeyboard(int height) {
        int NavigationBarHeight = RoomUiUtils.getNavigationBarHeight(hostActivity);
        // A negative translation moves the bottom bar up. The navigation bar height is subtracted,
        // so an 800 px keyboard with a 120 px bar lifts the bar by 680 px.
        ViewCompat.setTranslationY(mLayoutButtom, - (height - NavigationBarHeight));
        LogUtils2.debug(TAG, "h=" + NavigationBarHeight);
        if (mShareTipView != null) {
            mShareTipView.setVisibility(GONE);
        }
    }

    public void resetButtonTranslation() {
        ViewCompat.setTranslationY(mLayoutButtom, 0);
    }

    private String getDefaultCoverUrl() {
        // Falls back in order: the first album photo's cloudUrl, then the current user's avatar,
        // then an empty string when neither exists.
        UserAlbum album = AlbumManager.getInstance().getUserAlbum();
        if (album != null && album.photos != null && album.photos.size() > 0 && album.photos.get(0) != null) {
            return album.photos.get(0).cloudUrl;
        } else if (UserManager.INSTANCE.getCurrentUser() != null) {
            return UserManager.INSTANCE.getCurrentUser().avatar;
        } else {
            return "";
        }
    }

    /**
     * set the listener that receives the prepare screen events
     *
     * @param listener
     */
    public void setPrepareListener(PrepareListener listener) {
        this.prepareListener = listener;
    }

    protected void requestLiveBroadcast() {
        LogUtils2.info(TAG, "requestLiveBroadcast");
        // Created here so the retry and tip code that follows has a handler. This call runs during
        // initView, so the handler exists from construction on.
        if (uiHandler == null) {
            uiHandler = new PrepareHandler(this);
        }
        ProtocolCallback<LiveModelResponse> protocolResponse = new ProtocolCallback<LiveModelResponse>() {

            @Override
            public void onFailure(int code, String msg) {
                LogUtils2.info(TAG, "livePrepare fail,code:" + code + "," + msg);
                // For code 10712, msg is parsed as a JSON LiveModelResponse and its
                // expireTimestamp, in seconds, feeds the banned dialog. If parsing gives no data,
                // the failure dialog is shown with 20002, and neither path retries.
                if (code == 10712) {
                    LiveModelResponse lr = JsonUtils.fromJson(msg, LiveModelResponse.class);
                    if (lr != null && lr.getData() != null) {
                        showBannedDialog(lr.getData().expireTimestamp * 1000L);
                        return;
                    } else {
                        showBroadcastFailed(20002);
                        return;
                    }
                }
                // No retry once the handler is gone (closed or released). Trace: failures with the
                // counter at 0 through 5 each schedule a retry one second later, and the failure
                // with the counter at 6 shows the dialog.
                if (uiHandler != null){
                    if (prepareRetryCount > maxPrepareRetries) {
                        showBroadcastFailed(20002);
                    } else {
                        prepareRetryCount ++;
                        uiHandler.postDelayed(() -> {
                            requestLiveBroadcast();
                        }, 1000L);
                    }
                }
            }

            @Override
            public void onSuccess(LiveModelResponse boxValue) {
                LogUtils2.info(TAG, "livePrepare success");
                // A null response is retried after one second without touching the retry counter,
                // so it can repeat without limit while the handler exists.
                if (boxValue == null) {
                    if (uiHandler != null) {
                        uiHandler.postDelayed(() -> {
                            requestLiveBroadcast();
                        }, 1000L);
                    }
                } else {
                    LiveModelResponse.DataBean liveModelRet = boxValue.getData();
                    liveModel = liveModelRet;
                    // The server's saved category id is preselected by matching it against the
                    // returned list; if no entry matches, selectedCategory keeps its old value.
                    mLiveCategoryView.setCategories(liveModelRet.liveCategory, liveModelRet.userLiveCategory);
                    if (liveModelRet.userLiveCategory > 0) {
                        for (LiveCategory c : liveModelRet.liveCategory) {
                            if (c.getId() == liveModelRet.userLiveCategory) {
                                selectedCategory = c;
                                break;
                            }
                        }
                    }

                    // For stream_type "kax", call_limit is forced to 1 on the model that is later
                    // handed to onStartLive.
                    if ("kax".equals(RoomLivePrepareView.this.liveModel.stream_type)) {
                        RoomLivePrepareView.this.liveModel.call_limit = 1;
                    }
                    // A title the user already typed is kept over the server's saved name; the
                    // model's name is then taken from the field either way.
                    if (TextUtils.isEmpty(mRoomName.getText().toString())) {
                        mRoomName.setText(liveModelRet.userLiveName);
                    }
                    RoomLivePrepareView.this.liveModel.name = mRoomName.getText().toString();
                    RoomLivePrepareView.this.liveModel.creator = LiveSdk.buildLiveUser();

                    checkReadyToGoLive();
                }
            }
        };
        BaseResponseCallback<LiveModelResponse> responseCallback = new BaseResponseCallback<>(protocolResponse);
        String deviceModel = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        // Sends the current title together with the device model and manufacturer; the returned
        // disposable is tracked so close or release can cancel it.
        LiveRepository.instance.prepareLive(mRoomName.getText().toString(), deviceModel, manufacturer, responseCallback);
        addDisposable(responseCallback.getDisposable());
    }

    private void loadCoverImage() {
        UserModel user = UserManager.INSTANCE.getCurrentUser();
        // With no logged-in user id nothing is loaded, no cover is shown, and coverUrl stays null.
        if (user == null || TextUtils.isEmpty(user.userID)) {
            return;
        }
        LiveRepository.instance.loadCoverImage(user.userID, new Observer<PhotoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhotoBean coverImg) {
                handleCoverImage(coverImg);
            }

            public void handleCoverImage(PhotoBean coverImg) {
                LogUtils2.info("coverImg=>" + coverImg);
                // Nothing is shown when the activity is finishing or the result has no photo_url;
                // this path does not fall back to the default cover.
                if (ActivityUtils.isFinishing(RoomLivePrepareView.this.hostActivity) || coverImg == null || TextUtils.isEmpty(coverImg.photo_url)) {
                    return;
                }
                RoomLivePrepareView.this.showCover(coverImg.photo_url);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils2.info("coverImg=>" + e);
                if (ActivityUtils.isFinishing(RoomLivePrepareView.this.hostActivity)) {
                    return;
                }
                // Only a failed lookup falls back to getDefaultCoverUrl, which can be an empty
                // string.
                RoomLivePrepareView.this.showCover(RoomLivePrepareView.this.getDefaultCoverUrl());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void requestStreamConfig() {
        ProtocolCallback<LiveStreamConfigResponse> protocolResponse = new ProtocolCallback<LiveStreamConfigResponse>() {

            @Override
            public void onFailure(int i, String s) {
                // Trace with maxConfigRetries 5: failures 1 to 5 each schedule a retry one second
                // later. The sixth resets the counter and shows the failure dialog with 20001,
                // whose confirm button finishes the activity.
                if (uiHandler != null) {
                    configRetryCount++;
                    if (configRetryCount <= maxConfigRetries) {
                        uiHandler.postDelayed(() -> {
                            requestStreamConfig();
                        }, 1000L);
                    } else {
                        configRetryCount = 0;
                        showBroadcastFailed(20001);
                    }
                }
            }

            @Override
            public void onSuccess(LiveStreamConfigResponse pBoxValue) {
                // The counter is reset on any success. The readiness check runs only when data is
                // present and the activity reference is set; configuration is applied only if
                // isVailable() is true.
                LiveStreamConfigModel model = pBoxValue.getData();
                configRetryCount = 0;
                if (model != null && hostActivity != null) {
                    if (model.isVailable()) {
                        IRoomConfig.applyConfig(model);
                        // Uses the group id from the server when present and
                        // IRoomConfig.defaultGroupId otherwise.
                        if (!TextUtils.isEmpty(model.groupId)) {
                            IRoomConfig.initRoom(model.groupId);
                        } else {
                            IRoomConfig.initRoom(IRoomConfig.defaultGroupId);
                        }
                    }
                    checkReadyToGoLive();
                }
            }

        };
        BaseResponseCallback<LiveStreamConfigResponse> responseCallback = new BaseResponseCallback<>(protocolResponse);
        LiveRepository.instance.loadStreamConfig(responseCallback);
        addDisposable(responseCallback.getDisposable());
    }

    /**
     * Called by both request callbacks, so it runs after whichever finishes last. Both liveModel
     * and IRoomConfig.roomConfig must be non-null before the loading indicators are hidden and the
     * controls are unlocked.
     */
    private void checkReadyToGoLive() {
        if (liveModel != null && IRoomConfig.roomConfig != null) {
            findViewById(R.id.liv_start_live_loading).setVisibility(GONE);
            findViewById(R.id.liv_live_category_loading).setVisibility(GONE);
            mTxtCategory.setVisibility(VISIBLE);
            updateCategoryText();
            mRlytCategorySelect.setClickable(true);
            if (tv_start_live != null) {
                tv_start_live.setEnabled(true);
                tv_start_live.setText(ResourceUtils.getString(R.string.live_golive));
                tv_start_live.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            // Completes a start the user already confirmed in the delay dialog by routing a click
            // through onLiveBeginBtn, which performs the full validation again.
            if (pendingStart) {
                pendingStart = false;
                findViewById(R.id.rlyt_start_live).performClick();
            }

            // The cover-animation tip is scheduled one second out and the flag is cleared at once,
            // so it is offered only on the first ready screen.
            boolean show = LivePrefs.getInstance().getBoolean("show_cover_animate_tip", true);
            if (uiHandler != null && show) {
                uiHandler.sendEmptyMessageDelayed(PrepareHandler.MSG_SHOW_ANIMATE_DIALOG, 1000L);
                LivePrefs.getInstance().putBoolean("show_cover_animate_tip", false);
            }
        } else {
            // When only one of the two results has arrived, the button stays disabled;
            // onLiveBeginBtn returns early while it is disabled.
            tv_start_live.setEnabled(false);
        }
    }

    public void showDelayTooLongDialog() {
        if (!ActivityUtils.isFinishing(hostActivity)) {
            if (delayDialogBuilder == null) {
                delayDialogBuilder = new MaterialDialog.Builder(getContext());
            }
            delayDialogBuilder.content(ResourceUtils.getString(R.string.live_room_delay_too_long));
            delayDialogBuilder.positiveText(ResourceUtils.getString(R.string.txt_confirm));
            delayDialogBuilder.autoDismiss(true);
            delayDialogBuilder.cancelable(false);
            // Confirming restarts the timeout window, requests a new prepare, and sets
            // pendingStart, so the start happens automatically once that prepare succeeds. The
            // dialog cannot be cancelled, so confirming is the only way out.
            delayDialogBuilder.onPositive((dialog, which) -> {
                pendingStart = true;
                startTime = System.currentTimeMillis();
                requestLiveBroadcast();
            });
            delayDialogBuilder.show();
        }
    }

    @OnClick(R2.id.rlyt_start_live)
    public void onLiveBeginBtn(View view) {
        //收起键盘
        hideKeyboard();
        // The network check comes before the enabled check, so an offline click always gives a
        // toast even while loading.
        if (!NetworkUtils3.isConnected(getContext())){
            ToastUtilsKt.showToastResId(R.string.network_error);
            return;
        }
        // The click is ignored silently until checkReadyToGoLive has enabled the button and a room
        // model exists.
        if (tv_start_live.isEnabled() && liveModel != null) {
            if (selectedCategory == null || selectedCategory.getId() == 0 || TextUtils.isEmpty(mRoomName.getText())) {
                ToastUtilsKt.showToastResId(R.string.live_prepare_without_title_or_category);
                return;
            }

            long currentTime = System.currentTimeMillis();
            // With the 330000 ms limit, a click made 5.5 minutes or more after startTime shows the
            // delay dialog and does not start.
            if (currentTime - startTime >= prepareTimeoutMs) {
                showDelayTooLongDialog();
            } else {
                if (liveModel.creator == null) {
                    liveModel.creator = LiveSdk.buildLiveUser();
                }
                liveModel.live_photo = coverUrl;
                // Disabling the button before notifying the listener makes a second click do
                // nothing. Only checkReadyToGoLive enables it again.
                tv_start_live.setEnabled(false);
                liveModel.name = mRoomName.getText().toString();
                // The title, category and cover are copied into the model at click time, so edits
                // made after loading are included.
                liveModel.liveCategoryId = selectedCategory.getId();
                if (prepareListener != null)
                    prepareListener.onStartLive(liveModel, shareType, this);
            }
        }
    }

    @OnClick(R2.id.iv_close_live)
    void onCloseBtn(View view) {
        LogUtils2.info(TAG, "onCloseBtn");
        // Cancels the tracked requests; removing the handler also drops scheduled retries and tip
        // messages, and blocks retries from callbacks still in flight.
        disposeRequests();
        //收起键盘
        hideKeyboard();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (prepareListener != null) {
            prepareListener.onClose();
        }
    }

    @OnClick(R2.id.iv_switch_camera)
    public void changeCamera(View v) {
        LogUtils2.info(TAG, "changeCamera");
        if (prepareListener != null) {
            prepareListener.onSwitchCamera();
        }
    }

    @OnClick(R2.id.share_whatapp)
    public void clickWhatApp(View view) {
        LogUtils2.info(TAG, "clickWhatApp");
        // Tapping the already-selected target clears the choice to "", so each icon acts as a
        // toggle. The new value is saved for the next screen.
        if (!"share_value_whatsapp".equals(shareType)) {
            shareType = "share_value_whatsapp";
        } else {
            shareType = "";
        }
        updateShareIcons();
        mShareTipView.setVisibility(GONE);
        LivePrefs.getInstance().putString("share_key", shareType);
    }

    @OnClick(R2.id.share_facebook)
    public void clickFacebook(View view) {
        LogUtils2.info(TAG, "clickFacebook");
        if (!"share_value_facebook".equals(shareType)) {
            shareType = "share_value_facebook";
        } else {
            shareType = "";
        }
        updateShareIcons();
        mShareTipView.setVisibility(GONE);
        LivePrefs.getInstance().putString("share_key", shareType);
    }

    @OnClick({R2.id.switch_cover_tv})
    void onSwitchCover() {
        switchCover();
    }

    void hideKeyboard() {
        if (hostActivity != null) {
            // Uses the activity's focused view for the window token; with no focused view, nothing
            // is hidden.
            View vv = hostActivity.getCurrentFocus();
            if (vv != null) {
                InputMethodManager manager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(vv
                            .getWindowToken(), 0);
                }
            }
        }
    }

    private void switchCover() {
        if (uiHandler != null) {
            // Pending show and hide messages for the cover tip are dropped so the popup cannot
            // appear over the chooser.
            uiHandler.removeMessages(PrepareHandler.MSG_HIDE_ANIMATE_DIALOG);
            uiHandler.removeMessages(PrepareHandler.MSG_SHOW_ANIMATE_DIALOG);
        }
        if (animationCover != null)
            animationCover.cancel();
        switch_cover_tv.setVisibility(GONE);

        if (albumChooserDialog == null) {
            String title = ResourceUtils.getString(R.string.album_manager_choose_title);
            albumChooserDialog = new AlbumChooseDialog(getContext(), title, false, new AlbumChooseDialog.OnChooseListener() {
                @Override
                public void onTakePhoto() {
                    // Without camera permission, only the system request (request code 10) is
                    // made; the listener is not called on this tap. The result of the request is
                    // not handled in this class.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(((Activity) getContext()), new String[] {Manifest.permission.CAMERA}, 10);
                    } else {
                        if (prepareListener != null) {
                            // Source 1 means camera and 2 means album. The handler is passed
                            // along; PrepareHandler reacts to MSG_COVER_CHOSEN carrying a String
                            // path in obj.
                            prepareListener.onCoverSourceChosen(1, uiHandler);
                        }
                    }
                }

                @Override
                public void onChooseFromAlbum() {
                    if (prepareListener != null) {
                        prepareListener.onCoverSourceChosen(2, uiHandler);
                    }
                    TransitionUtils.applyOpenTransition((Activity) RoomLivePrepareView.this.getContext());
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onShow() {

                }
            });
        } else {
            // This branch shows the kept chooser on every call after the first.
            albumChooserDialog.show();
        }
    }

    /**
     * closes the category view if it is shown
     *
     * @return true if the back press was handled here
     */
    public boolean handleBackPress() {
        boolean handled = false;
        // Only an open category panel consumes the back press; otherwise false tells the caller to
        // handle it.
        if (mLiveCategoryView.getVisibility() == VISIBLE) {
            mLiveCategoryView.hide();
            handled = true;
        }
        return handled;
    }

    private void showCover(String url) {
        //store the url used as live photo
        try {
            // coverUrl is set before loading, so it holds the latest URL even if loading throws.
            coverUrl = url;
            // The picture is center-cropped, then its corners are rounded with a 4 dp radius
            // converted to pixels.
            GlideImageLoader.with(getContext()).load(url)
                    .transforms(new Transformation[] {new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils.dp2px(4.0F))})
                    .into(prepHeadIV);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadCover(String url) {
        showCoverLoading(true);
        // Three steps run in sequence: fetch upload URLs, upload the local file to
        // coverBean.upLoadUrl, then report coverBean.uId as uploaded. The flatMap flag true delays
        // errors, and any error at any step reaches the error handler.
        LiveRepository.instance.getApi().getLiveRoomCoverUploadUrls()
                .compose(CacheTransformers.getIoToMainTransformer())
                .flatMap(coverListBean ->
                        FileUploader.INSTANCE.upload(coverListBean.coverBean.upLoadUrl, url)
                                .compose(CacheTransformers.getIoToMainTransformer())
                                .flatMap(noBodyEntity -> Observable.just(coverListBean.coverBean), true), true)
                .flatMap(coverBean -> LiveRepository.instance.getApi().postLiveRoomCoverSuccess(coverBean.uId)
                        .compose(CacheTransformers.getIoToMainTransformer())
                        .flatMap(Observable::just, true), true)
                .subscribe(coverBean -> {
                    // The item received is the result of postLiveRoomCoverSuccess, and its
                    // cloudUrl replaces the local preview. A null item leaves the loading
                    // indicator visible.
                    if (coverBean != null) {
                        //upload success
                        onCoverUploaded(coverBean.cloudUrl, false);
                    }
                }, throwable -> {
                    //upload fail
                    onCoverUploaded(getDefaultCoverUrl(), true);
                });
    }

    private void showCoverLoading(boolean showLoading) {
        if (mLoadingImageView != null) {
            mLoadingImageView.setVisibility(showLoading ? VISIBLE : GONE);
        }
    }

    //on upload failure the default cover url is passed in
    private void onCoverUploaded(String cloudUrl, boolean error) {
        showCover(cloudUrl);
        showCoverLoading(false);
        if (!error){
            ToastUtilsKt.showLongToast(ResourceUtils.getString(R.string.upload_notification_success));
        }else {
            ToastUtilsKt.showLongToast(ResourceUtils.getString(R.string.change_cover_failed));
        }
    }

    private Animation showCoverTipDialog(boolean show) {
        if (show) {
            // Each show creates a new popup anchored above the cover image and schedules its
            // removal after three seconds.
            animateCoverDialog = new CoverPopupDialog(hostActivity);
            animateCoverDialog.showAbove(prepHeadIV);
            if (uiHandler != null) {
                uiHandler.sendEmptyMessageDelayed(PrepareHandler.MSG_HIDE_ANIMATE_DIALOG, 3000L);
            }
        } else {
            if (animateCoverDialog != null) {
                animateCoverDialog.dismiss();
                animateCoverDialog = null;
            }
        }
        // Returns null on both paths, so PrepareHandler's assignment clears animationCover.
        return null;
    }

    private void showBannedDialog(long expireTime) {
        if (!ActivityUtils.isFinishing(hostActivity)) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            // The caller multiplies the server's seconds by 1000, so an expireTimestamp of 0 stays
            // 0 and selects the permanent-ban text; any positive value is formatted as a date.
            if (expireTime > 0L) {
                String expireDate = DateFormatUtils.format(Long.valueOf(expireTime), DateFormatType.YYYY_MM_DD);
                expireDate = DateFormatUtils.formatDateString(expireDate, 1);

                builder.content(ResourceUtils.getFormattedString(R.string.live_room_host_notify_banned_till_date, expireDate));
            } else {
                builder.content(ResourceUtils.getString(R.string.live_room_host_nofity_banned_forever));
            }
            builder.positiveText(ResourceUtils.getString(R.string.live_confirm));
            builder.onPositive((dialog, which) -> dialog.dismiss());
            builder.show();
        }
    }

    private void showBroadcastFailed(int errorCode) {
        if (!ActivityUtils.isFinishing(hostActivity)) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            // The error code is shown in the message (20001 after the config retries run out,
            // 20002 for the prepare path). Confirming finishes the host activity.
            builder.content(ResourceUtils.getFormattedString(R.string.live_broadcasting_failed_by_network, errorCode));
            builder.positiveText(ResourceUtils.getString(R.string.live_confirm));
            builder.onPositive((dialog, which) -> {
                if (hostActivity != null) {
                    hostActivity.finish();
                }
            });
            builder.show();
        }
    }

    protected void addDisposable(Disposable d) {
        // Created lazily on the first tracked request.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    private void disposeRequests() {
        // By RxJava's CompositeDisposable contract, a disposable added after dispose() is disposed
        // at once, so requests tracked after closing are cancelled immediately.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * callbacks to the hosting screen
     */
    public interface PrepareListener {
        /**
         * the user starts the live
         *
         * @param liveModel
         * @param shareType
         * @param view
         */
        void onStartLive(LiveModel liveModel, String shareType, RoomLivePrepareView view);

        void onSwitchCamera();

        /**
         * the prepare screen is closed
         */
        void onClose();

        /**
         * a cover source was chosen (1 camera, 2 album)
         */
        void onCoverSourceChosen(int source, PrepareHandler handler);
    }

    /**
     * Holds the view weakly, so delayed messages do not keep the view alive; messages that arrive
     * after the view is collected are ignored.
     */
    public static class PrepareHandler extends Handler {
        final static int MSG_COVER_CHOSEN = 3;
        final static int MSG_SHOW_ANIMATE_DIALOG = 4;
        final static int MSG_HIDE_ANIMATE_DIALOG = 5;
        final static int MSG_HIDE_LABEL = 6;

        private WeakReference<RoomLivePrepareView> viewRef;

        PrepareHandler(RoomLivePrepareView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RoomLivePrepareView view = viewRef.get();
            if (view == null)
                return;
            switch (msg.what) {
                case MSG_COVER_CHOSEN:
                    // show the chosen picture and upload it as cover
                    String url = "";
                    // A non-String or null obj is treated as an empty path, which is still shown
                    // and uploaded.
                    if (msg.obj instanceof String) {
                        url = (String) msg.obj;
                    }
                    view.showCover(url);
                    // The local picture is shown first as a preview, and the upload later replaces
                    // it with the cloud URL or the default cover.
                    view.uploadCover(url);
                    break;
                case MSG_SHOW_ANIMATE_DIALOG:
                    view.animationCover = view.showCoverTipDialog(true);
                    break;
                case MSG_HIDE_ANIMATE_DIALOG:
                    view.animationCover = view.showCoverTipDialog(false);
                    break;
                case MSG_HIDE_LABEL:
                    view.switch_cover_tv.setVisibility(GONE);
                    break;
            }
        }
    }


}
