/*
 * Drives the bottom chat bar of a live room: it binds the bar's buttons in setView, switches
 * between the collapsed default row and the text input, and sends typed text either as a plain
 * comment posted on the EventBus or, when the danmu checkbox is ticked, as a bullet message
 * through the DanmuPresenter. Button actions are passed on as numbered messages through
 * sendEmptyMessage and its variants, while handleMessage reacts to numbered messages by updating
 * the connect badge, its visibility and the input state. Plain comments are capped at 80
 * characters and bullet messages at 60, enforced by an InputFilter and by trimming in the text
 * watcher. Mentions arrive as UserIdentity events on a subscription opened when the object is
 * built; each is appended as "@name" and kept in atUsers until the next send. setView must run
 * before any method that touches the views, and onDestroy closes the popups and disposes the
 * subscription.
 */
package com.lorrenia.livelib.room.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorrenia.common.view.LiveBadgeIconTextView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.UriExtKt;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.module.effect.EffectSound;
import com.lorrenia.live.module.effect.EffectSoundDialog;
import com.lorrenia.live.module.gift.play.GiftManager;
import com.lorrenia.live.widget.AnchoredPopup;
import com.lorrenia.livelib.ActivityJumpUtil;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.model.ChatMessage;
import com.lorrenia.livelib.model.UserIdentity;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.dialog.InteractionDialog;
import com.lorrenia.livelib.room.dialog.LiveRoomDrawerDialog;
import com.lorrenia.livelib.room.dialog.MoreActionDialog;
import com.lorrenia.livelib.room.pk.LivePKRoleManager;
import com.lorrenia.livelib.room.sdk.PILiveCallModel;
import com.lorrenia.livelib.room.widget.LiveCameraSettingPopup;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.user.login.LoginChecker;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class LiveRoomInputDelegate extends BaseLiveDelegate implements View.OnClickListener {
    /**
     * Tag used for every LogUtils2 call in this class.
     */
    private String logTag = LiveRoomInputDelegate.class.getSimpleName();

    private View chatDefaultView;
    private View chatInputView;
    private View chatEditLayout;
    private View sendButton;
    private EditText chatEditText;
    private View giftButton;
    private View cameraButton;
    private View shareRoomButton;
    private View drawerEnterView;
    private CheckBox danmuCheckBox;
    private TextView chatHintText;
    private View moreButton;
    private LiveBadgeIconTextView connectButton;
    private View pkButton;
    private View msgButton;
    private View audioButton;

    private DanmuPresenter danmuDelegate;
    private EffectSoundDialog giftPanel;

    /**
     * Mentioned users from the current draft, keyed by display name with the user id as value; a
     * second mention of the same name overwrites the id. A copy is handed on with each send and
     * the map is then cleared.
     */
    private final Map<String, Long> atUsers = new HashMap<>();
    /**
     * Ids of callers announced by message 45 and removed by message 46; when it becomes empty the
     * badge and callCount are reset to zero.
     */
    private HashSet<Long> callUids = new HashSet<>();
    /**
     * Number shown on the connect badge; kept separately from callUids and never allowed to go
     * below zero.
     */
    private int callCount = 0;
    int inputState = 1;

    private LiveRoomDrawerDialog linkDialog;
    private LiveCameraSettingPopup cameraSettingPopup;



    /**
     * Only stores the danmu presenter that sendDanmu forwards to; the views are looked up later,
     * when setView calls initViews.
     */
    public LiveRoomInputDelegate(BaseLiveRoomActivity activity, DanmuPresenter liveRoomDanMuDelegate) {
        super(activity);
        this.danmuDelegate = liveRoomDanMuDelegate;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Drops focus from the chat field when the room resumes, so the field does not come back
        // focused.
        if (chatEditText != null && chatEditText.hasFocus()) {
            chatEditText.clearFocus();
        }
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        // All view fields are null until this runs, so setView must come before showChatInput,
        // resetInput and the other view methods.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(cameraSettingPopup !=null){
            cameraSettingPopup.dismiss();
            // The null is cast to CameraSettingListener to pick that overload of
            // setDismissListener, clearing the camera callbacks on the reused popup.
            cameraSettingPopup.setDismissListener((LiveCameraSettingPopup.CameraSettingListener) null);
        }
        cameraSettingPopup = null;
        // The mention subscription was opened during construction, so it is disposed here to stop
        // it touching views after destroy.
        if (!chatSubscription.isDisposed()) {
            chatSubscription.dispose();
        }
        // The drawer dialog is only dismissed and cleared while it is showing; a closed one keeps
        // its reference until showLinkDrawer replaces it.
        if (linkDialog != null && linkDialog.isShowing()) {
            linkDialog.dismiss();
            linkDialog = null;
        }
    }

    @Override
    public void handleMessage(BaseDelegate delegate, Message msg) {
        switch (msg.what){
            // Codes 71 and 79, like 77 below, only re-run the connect visibility rules.
            case 71:
            case 79:
                updateConnectVisibility();
                break;
            case 45:
                // Example: a 45 message with fromUid "123" adds 123 to callUids, raises callCount
                // from 0 to 1 and shows 1 on the badge.
                if (msg.obj != null && msg.obj instanceof PILiveCallModel) {
                    PILiveCallModel callModel = (PILiveCallModel) msg.obj;
                    callUids.add(UriExtKt.toLongOrZero(callModel.fromUid));
                    callCount++;
                    try {
                        connectButton.setNum(callCount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 46:
                // The count is decremented even when no uid comes with the message; continuing the
                // example, a 46 with "123" empties the set, so the badge and count both drop to 0.
                if (msg.obj != null) {
                    callUids.remove(UriExtKt.toLongOrZero((String) msg.obj));
                }
                if (callCount > 0) {
                    callCount--;
                }else {
                    callCount = 0;
                }
                // Once no caller ids remain, the badge and counter are forced to zero even if
                // callCount was still above it.
                if (callUids.isEmpty()) {
                    connectButton.setNum(0);
                    callCount = 0;
                }
                break;
            case 73:
                try {
                    // A negative arg1 means decrement by one, floored at zero; any other value
                    // replaces the count outright, so arg1 = 3 sets callCount to 3. The badge is
                    // not redrawn here and keeps its number until the next 45 or 46.
                    if (msg.arg1 < 0) {
                        if (callCount > 0) {
                            callCount--;
                        }else {
                            callCount = 0;
                        }

                    } else {
                        callCount = msg.arg1;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    if (callCount > 0) {
                        callCount--;
                    }else {
                        callCount = 0;
                    }
                }
                break;
            case 76:
                // In a single type room the connect button is hidden outright, without going
                // through updateConnectVisibility.
                if (isSingleType()) {
                    connectButton.setVisibility(View.GONE);
                }
                break;
            case 501:
                // 501 opens the text input and keyboard, the same as tapping the message button.
                showChatInput();
                break;
            case 201:
                // 201 closes the input; the gift button posts this code before the gift flow.
                resetInput();
                break;
            case 202:
                // 202 only reveals the collapsed chat row, without touching the input row or the
                // checkbox.
                chatDefaultView.setVisibility(View.VISIBLE);
                break;
            case 77:
                updateConnectVisibility();
                break;
            default:
                break;
        }
    }


    private void initViews() {

        chatDefaultView = findView(R.id.live_chat_default);
        chatInputView = findView(R.id.live_chat_input);
        chatEditLayout = findView(R.id.layout_chat_edittext);
        sendButton = findView(R.id.btn_send);
        chatEditText = (EditText) findView(R.id.edittext_chat);
        giftButton = findView(R.id.img_gift);
        cameraButton = findView(R.id.img_camera);
        shareRoomButton = findView(R.id.img_shareroom);
        drawerEnterView = findView(R.id.live_drawer_enter);
        danmuCheckBox = (CheckBox) findView(R.id.cb_danmu);
        chatHintText = (TextView) findView(R.id.txv_chat);
        moreButton = findView(R.id.img_more);
        connectButton = (LiveBadgeIconTextView) findView(R.id.img_connect);
        pkButton = findView(R.id.img_pk);
        msgButton = findView(R.id.img_msg);
        audioButton = findView(R.id.img_audio);

        chatEditLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        shareRoomButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        pkButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        // The drawer entry is made visible and clickable only outside single type rooms; otherwise
        // it keeps whatever visibility the layout gave it.
        if(!isSingleType()){
            drawerEnterView.setVisibility(View.VISIBLE);
            drawerEnterView.setOnClickListener(this);
        }

        // Ticking the checkbox switches the field to bullet mode: it opens the input, colours text
        // and hint pink, shows both danmu gift prices in the hint and lowers the limit to 60. If
        // the gift lookup throws, for example on a missing gift, the hint and the 80 limit from
        // before stay in place, and only the trimming below and in the watcher keeps bullets at
        // 60.
        danmuCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showChatInput();
                chatEditText.setTextColor(ResourceUtils.getColor2(R.color.st_pink));
                chatEditText.setHintTextColor(ResourceUtils.getColor2(R.color.st_pink));
                try {
                    GiftInfoModel normalGift = GiftCache.getNormalDanmuGift();
                    GiftInfoModel vipDanmuGift = GiftCache.getVipDanmuGift();
                    chatEditText.setHint(ResourceUtils.getFormattedString(R.string.party_danmu_input_hint, normalGift.gold, vipDanmuGift.gold));
                    chatEditText.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(60)
                    });
                } catch (Exception e) {
                    LogUtils2.error(logTag, "error: " + e.getLocalizedMessage());
                }

                // Bullet messages are limited to 60 characters
                Editable editable = chatEditText.getText();
                // An InputFilter only acts on later edits, so text already longer than 60 when
                // bullet mode is turned on must be cut here.
                if (editable.length() > 60) {
                    showBulletLimitToast();
                    trimToLimit(editable);
                }
                // The bullet_msg click is logged each time bullet mode is switched on, not when a
                // bullet is actually sent.
                logBulletSend();

            } else {
                // Unticking restores white text, the comment hint, the 80 limit and the collapsed
                // row's hint text.
                chatEditText.setTextColor(ResourceUtils.getColor2(R.color.white));
                chatEditText.setHintTextColor(ResourceUtils.getColor2(R.color.white));
                chatEditText.setHint(R.string.live_comment);
                chatEditText.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(80)
                });
                chatHintText.setText(R.string.live_comment);
            }
        });
        // The send button starts dimmed and is brightened by afterTextChanged as soon as the field
        // holds any text.
        sendButton.setAlpha(0.5f);
        // Live type 1 shows the camera, more, PK and audio buttons and hides gift and share; every
        // other type shows gift and share and hides the rest.
        if (getLiveType() == 1) {
            cameraButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            shareRoomButton.setVisibility(View.GONE);
            giftButton.setVisibility(View.GONE);
            pkButton.setVisibility(View.VISIBLE);
            audioButton.setVisibility(View.VISIBLE);
        } else {
            cameraButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            giftButton.setVisibility(View.VISIBLE);
            shareRoomButton.setVisibility(View.VISIBLE);
            pkButton.setVisibility(View.GONE);
            audioButton.setVisibility(View.GONE);
        }

        // Enter is always consumed, so it never inserts a line break. Both the key-down and key-up
        // events arrive here, and once a send has cleared the field the empty check makes the
        // second event a no-op.
        chatEditText.setOnKeyListener((v, keyCode, event) -> {
            boolean consumed = false;
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String input = chatEditText.getText().toString();
                if (!TextUtils.isEmpty(input)) {
                    sendInput();
                }
                consumed = true;
            }
            return consumed;
        });
        // Default limit for plain comments; prefillInput applies the same 80 character bound.
        chatEditText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(80)
        });

        chatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Only bullet mode is checked here. Reaching exactly 60 shows the limit toast, and
                // text past 60 is trimmed; the trim's own setText runs this method again at length
                // 60, so a trim also shows the toast.
                if (danmuCheckBox.isChecked()) {
                    Editable editable = chatEditText.getText();
                    int len = editable.length();
                    if (len == 60) {
                        showBulletLimitToast();
                    }
                    if (len>60) {
                        trimToLimit(editable);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Once the host context is gone the send button is left as it is.
                if (getHostContext() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(str)) {
                    sendButton.setAlpha(1f);

                } else {
                    sendButton.setAlpha(0.5f);
                }
            }
        });

        updateConnectVisibility();
    }

    /**
     * Cuts the text to its first 60 characters while keeping the caret where it was if possible.
     * Example: with the caret at 75 in a 75 character text, the new length is 60 and the caret is
     * clamped to 60; a caret at 10 stays at 10.
     */
    private void trimToLimit(Editable editable) {
        int selEndIndex = Selection.getSelectionEnd(editable);
        String newStr = StringUtils.safeSubstring(editable.toString(), 0, 60);
        chatEditText.setText(newStr);
        // setText replaces the field's content, so the Editable is fetched again before the
        // selection is set on it.
        editable = chatEditText.getText();

        int newLen = editable.length();
        if (selEndIndex > newLen) {
            selEndIndex = editable.length();
        }
        Selection.setSelection(editable, selEndIndex);
    }

    private void sendInput() {
        // The checkbox decides the channel; both sends pass false, so the keyboard stays open for
        // the next message.
        if (danmuCheckBox.isChecked()) {
            sendDanmu(false);
        } else {
            sendComment(false);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_msg) {
            // LoginChecker emits whether the user is logged in, and the input opens only on true;
            // the returned subscription is not kept, which is why CheckResult is suppressed.
            new LoginChecker(activity)
                    .checkLogin(true, null)
                    .subscribe(it -> {
                                if (it) {
                                    showChatInput();
                                }
                            }
                    );
        } else if (id == R.id.img_gift) {
            new LoginChecker(getActivity())
                    .checkLogin(true, null)
                    .subscribe(it -> {
                        if (it) {
                            // 201 is the code that handleMessage maps to resetInput.
                            sendEmptyMessage(201);
                            LivePKRoleManager livePKRoleManager = LivePKRoleManager.Companion.getInstance();
                            // The gift pick is logged only during an active PK, as
                            // gift_pick_punish in the punish phase and gift_pick_pking otherwise,
                            // with a copy of the PK manager's basic log params.
                            if (livePKRoleManager.isPkActive()) {
                                String event = "gift_pick_pking";
                                if (TextUtils.equals(livePKRoleManager.getPkStatus(), "pk_status_punish")) {
                                    event = "gift_pick_punish";
                                }

                                HashMap<String, Object> params = new HashMap<>(livePKRoleManager.getLogBasicParams());

                                trackPageEvent("live_entertainment", event, params);
                            }
                        }
                    });
        } else if (id == R.id.img_camera) {
            showCameraSettings();
        } else if (id == R.id.btn_send) {
            sendInput();
        } else if (id == R.id.img_shareroom) {
            // Share posts 502, the same code the more dialog's share entry uses, and logs the
            // current song id, or 0 when no song is playing, with the follow state.
            sendEmptyMessage(502);
            if (getLiveModel() != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("song_id", RoomSongManager.INSTANCE.getCurrentSong() != null ? RoomSongManager.INSTANCE.getCurrentSong().id :0);
                params.put("follow_state", getLiveModel().isFollow ? "followed" : "unfollow");

                trackPageEvent("live_room", "share", params);
            }

        } else if (id == R.id.img_more) {
            showMoreDialog();
        } else if (id == R.id.img_connect) {
            // After login, connect logs the click, posts 504 and clears the caller ids and the
            // badge number.
            new LoginChecker(activity)
                    .checkLogin(true, null)
                    .subscribe(it -> {
                                if (it) {
                                    logConnect();
                                    sendEmptyMessage(504);
                                    callUids.clear();
                                    connectButton.setNum(0);
                                }
                            }
                    );

        } else if (id == R.id.img_pk) {
            // PK posts 83 before opening the interaction dialog.
            sendEmptyMessage(83);
            showInteractionDialog();
        } else if (id == R.id.img_audio) {
            showAudioPanel();
        } else if (id == R.id.live_drawer_enter) {
            showLinkDrawer();
        }
    }

    /**
     * A new drawer dialog is built on every call; the field keeps only the latest so onDestroy can
     * dismiss it.
     */
    private void showLinkDrawer() {
        linkDialog = new LiveRoomDrawerDialog(activity);
        linkDialog.setAdapterListener(entity -> {
            if(entity!=null){
                // The link's placeholders are filled in: XXXXXX becomes the live id and YYYYYY
                // becomes 1, so with live id 42 both markers become 42 and 1. A null entry opens
                // nothing.
                String deeplink = entity.getLinkUrl().replace("XXXXXX",String.valueOf(getLiveId())).replace("YYYYYY",String.valueOf(1));
                DeepLinkHandler.INSTANCE.openUrl(activity,deeplink);
            }
        });

        linkDialog.show();
    }

    public void hideInputPanel(){
        // The input is reset first so the keyboard is closed and bullet mode is off before the
        // whole bar is hidden.
        resetInput();
        if(view!=null){
            view.setVisibility(View.GONE);
        }
    }

    public void showInputPanel(){
        if(view!=null){
            view.setVisibility(View.VISIBLE);
        }
        // Showing the bar again re-checks the connect rules, since the live model or PK state may
        // have changed meanwhile.
        updateConnectVisibility();
    }

    private void updateConnectVisibility() {
        // This can run from handleMessage or showInputPanel before initViews has set up the
        // views, so a null button is skipped.
        if (connectButton != null) {
            // Connecting requires call_limit 2, and this line needs a non-null live model.
            boolean inviteOpen = getLiveModel().call_limit == 2;
            // The button is hidden if any one holds: call_limit not 2, Android below API 18, a
            // single type room with an active PK, or stream type "3T" on an x86 device; && binds
            // tighter than ||. Example: call_limit 2, API 30, a room that is not single type,
            // stream "3T" on an ARM device gives a visible button.
            if(!inviteOpen || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || isSingleType() && LivePKRoleManager.Companion.getInstance().isPkActive() || TextUtils.equals(getLiveModel().stream_type, "3T") && DeviceUtils.isX86()) {
                connectButton.setVisibility(View.GONE);
            } else {
                connectButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Swaps the collapsed row for the input row, hides the message button, shows the bullet
     * checkbox, and focuses the field before asking for the keyboard.
     */
    public void showChatInput() {
        chatEditText.requestFocus();
        chatEditText.setCursorVisible(true);
        chatInputView.setVisibility(View.VISIBLE);
        chatDefaultView.setVisibility(View.GONE);
        msgButton.setVisibility(View.GONE);
        danmuCheckBox.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(chatEditText);
    }

    public void prefillInput(String input) {
        // input must be non-null. Up to 80 characters it replaces the field's text with the caret
        // at the end and opens the input; longer text only shows the max length toast and leaves
        // the field unchanged.
        if(input.length() <=80){
            chatEditText.setText(input);
            chatEditText.setSelection(input.length());
            showChatInput();
        }else {
            ToastUtilsKt.showToast(ResourceUtils.getString2(R.string.live_input_view_max_length_hint));
        }
    }

    public void resetInput() {
        // refreshHintText runs before the checkbox is cleared. If bullet mode was on, clearing it
        // fires the checkbox listener, which sets the collapsed hint back to the comment text, so
        // after a reset the hint always reads live_comment.
        KeyboardUtils.hideKeyboard(host);
        refreshHintText();
        danmuCheckBox.setChecked(false);
        msgButton.setVisibility(View.VISIBLE);
        danmuCheckBox.setVisibility(View.GONE);
    }

    /**
     * Collapses the input row and sets the collapsed row's hint: in bullet mode with both danmu
     * gifts cached it shows their prices, otherwise the comment hint. The cursor is hidden until
     * showChatInput turns it on.
     */
    private void refreshHintText() {
        chatInputView.setVisibility(View.GONE);
        chatDefaultView.setVisibility(View.VISIBLE);
        if (danmuCheckBox.isChecked()) {
            GiftInfoModel vipGift = GiftCache.getVipDanmuGift();
            GiftInfoModel normalGift = GiftCache.getNormalDanmuGift();
            if (normalGift != null && vipGift != null)
                chatHintText.setText(ResourceUtils.getFormattedString(R.string.party_danmu_input_hint, normalGift.gold, vipGift.gold));
            else
                chatHintText.setText(R.string.live_comment);
        } else {
            chatHintText.setText(R.string.live_comment);
        }
        chatEditText.setCursorVisible(false);
    }

    private String getInputText() {
        // Returns an empty string instead of failing when the field is not bound yet or has no
        // text.
        String input = "";
        if (chatEditText != null && chatEditText.getText() != null)
            input = chatEditText.getText().toString();
        return input;
    }

    private void showBulletLimitToast() {
        ToastUtilsKt.showLongToastResId(R.string.party_bullet_limited_exceed);
    }

    private void logBulletSend() {
        // The click is logged only when the top activity implements LogPageProvider, which
        // supplies the page and source; otherwise nothing is recorded.
        Context context = StateManager.getInstance().getTopActivity();
        LogRecordBean logBean = null;
        if(context instanceof LogPageProvider){
            logBean = new LogRecordBean(((LogPageProvider) context).getPage(),((LogPageProvider) context).getSource(),0);
        }
        if (logBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("room_id", getLiveModel().live_id);
            EventLogger.getInstance().logClick(logBean.getPage(), "bullet_msg", logBean.getSource(),
                    params);
        }
    }


    private void logConnect() {
        // Without a live model no connect click is logged; the event carries the network type,
        // live id, broadcaster id and current user id, with no source.
        if (getLiveModel() != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
            params.put("live_id", getLiveModel().live_id);
            params.put("broadcaster_id", getBroadcasterId());
            params.put("user_id", UserManager.INSTANCE.getCurrentUserId());

            EventLogger.getInstance().logClick("live_room", "connect", null, params);
        }
    }

    private void sendComment(boolean isHiddenKeyboard) {
        // Nothing happens without a live model. Empty text shows a toast, and text made only of
        // whitespace closes the input without sending anything.
        if (getLiveModel() == null)
            return;
        final String comment = chatEditText.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            ToastUtilsKt.showToast("say something");
            return;
        }
        if (TextUtils.isEmpty(comment.trim())) {
            resetInput();
            return;
        }

        // The comment is posted trimmed, with a copy of the mentions and type 1; copying before
        // clear() keeps the posted map intact.
        EventBus.getInstance().post(new ChatMessage(comment.trim(), new HashMap<>(atUsers), 1));
        atUsers.clear();
        chatEditText.setText("");
        if (isHiddenKeyboard) {
            resetInput();
        }
        // Sending a comment clears the shared static noCommentSent flag on LiveCommentState.
        LiveCommentState.noCommentSent = false;

        Map<String, Object> params = new HashMap<>();
        params.put("song_id", RoomSongManager.INSTANCE.getCurrentSong() != null ? RoomSongManager.INSTANCE.getCurrentSong().id :0);
        params.put("follow_state", getLiveModel().isFollow ? "followed" : "unfollow");

        trackPageEvent("live_room", "comment", params);
    }

    /**
     * Bullets are sent untrimmed, so whitespace is kept. Both danmu gifts must be cached;
     * otherwise a preload is requested, a generic error toast shows, and the text and mentions are
     * kept for a retry.
     */
    private void sendDanmu(boolean isHiddenKeyboard) {
        if (danmuDelegate == null)
            return;
        final String comment = chatEditText.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            ToastUtilsKt.showToast("say something");
            return;
        }
        GiftInfoModel normalGift = GiftCache.getNormalDanmuGift();
        GiftInfoModel vipDanmuGift = GiftCache.getVipDanmuGift();
        if (normalGift != null && vipDanmuGift != null) {
            danmuDelegate.sendDanmu(comment, new HashMap<>(atUsers));
            atUsers.clear();
            chatEditText.setText("");
        } else {
            LogUtils2.error(logTag, "danmu gift is null");
            GiftManager.getInstance().preload();
            ToastUtilsKt.showToast(ResourceUtils.getString2(R.string.tip_unknown_error));
        }
        if (isHiddenKeyboard) {
            resetInput();
        }
    }

    /**
     * The popup is built once and reused, and it is not shown while host is null.
     */
    private void showCameraSettings() {
        if(host !=null){
            if (cameraSettingPopup == null) {
                cameraSettingPopup = new LiveCameraSettingPopup(host);
                // The two setDismissListener calls use different overloads: one takes the dismiss
                // callback, the other the camera setting listener.
                cameraSettingPopup.setDismissListener(new AnchoredPopup.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        LogUtils2.debug(logTag, "mLiveCameraSettingPopup : onDismiss");
                    }
                });
                cameraSettingPopup.setDismissListener(new LiveCameraSettingPopup.CameraSettingListener() {
                    @Override
                    public void onFlashModeChanged(boolean isOverTurn) {
                        LogUtils2.debug(logTag, "mLiveCameraSettingPopup : isOverTurn=" + isOverTurn);
                        // Each camera toggle is forwarded as a numbered message: 306 and 307 carry
                        // nothing, 308 carries the mirror flag as arg1 1 or 0, and 309 carries the
                        // beauty flag as a Boolean obj.
                        sendEmptyMessage(306);
                    }

                    @Override
                    public void onFlashToggled(boolean isShanGuang) {
                        LogUtils2.debug(logTag, "mLiveCameraSettingPopup : isShanGuang=" + isShanGuang);
                        sendEmptyMessage(307);
                    }

                    @Override
                    public void onMirrorToggled(boolean isOutputMirrorChanged) {
                        sendMessageWithArg1(308, isOutputMirrorChanged ? 1 : 0);
                    }

                    @Override
                    public void onBeautyToggled(boolean isBeauty) {
                        LogUtils2.debug(logTag, "mLiveCameraSettingPopup : isBeauty=" + isBeauty);
                        sendMessageWithObj(309, isBeauty);
                    }
                });

            }
            // Anchored at the camera button, with the button's right edge passed as the offset.
            cameraSettingPopup.showAtAnchor(cameraButton, cameraButton.getRight());
        }


    }

    private void showInteractionDialog() {
        InteractionDialog dialogInteraction = new InteractionDialog(host, getLiveModel());
        // Types 1, 3 and 5 post a message and close the dialog, and 1 and 3 also log their item;
        // types 2, 4 and 6 only show a tip and leave the dialog open. Other types do nothing.
        dialogInteraction.setActionListener(type -> {
            switch (type) {
                case 1:
                    sendEmptyMessage(14);
                    dialogInteraction.dismiss();
                    trackPageEvent("live_entertainment", "entertainment_item_sing", null);
                    break;
                case 2:
                    showMessageDialog(ResourceUtils.getString2(R.string.live_room_sing_song_tip));
                    break;
                case 3:
                    sendEmptyMessage(505);
                    dialogInteraction.dismiss();
                    trackPageEvent("live_entertainment", "entertainment_item_pk", null);
                    break;
                case 4:
                    showMessageDialog(ResourceUtils.getString2(R.string.live_room_pk_tip));
                    break;
                case 5:
                    sendEmptyMessage(508);
                    dialogInteraction.dismiss();
                    break;
                case 6:
                    showMessageDialog(ResourceUtils.getString2(R.string.live_room_random_pk_tip));
                    break;
            }
        });
        dialogInteraction.show();

        LivePKRoleManager livePKRoleManager = LivePKRoleManager.Companion.getInstance();
        String event = "entertainment_click";
        // A started PK takes precedence over the punish status, so the punish event is logged only
        // when no PK has started.
        if (livePKRoleManager.isPkStarted()) {
            event = "entertainment_click_pking";
        } else if (TextUtils.equals(livePKRoleManager.getPkStatus(), "pk_status_punish")) {
            event = "entertainment_click_punish";
        }

        trackPageEvent("live_entertainment", event, null);

    }

    private void showAudioPanel() {
        // The panel is created once and reused until releaseAudioPanel; the listener is set again
        // on each show and posts the chosen effect as message 506.
        if (giftPanel == null) {
            giftPanel = new EffectSoundDialog(host);
        }
        giftPanel.setListener(new EffectSoundDialog.OnEffectSelectedListener() {
            @Override
            public void onEffectSelected(EffectSound entity) {
                sendMessageWithObj(506, entity);

            }
        });
        giftPanel.show(10);
    }

    public void releaseAudioPanel() {
        // After dismiss and release the field is cleared so the next showAudioPanel builds a fresh
        // panel.
        if (giftPanel != null) {
            giftPanel.dismiss();
            giftPanel.release();
        }
        giftPanel = null;
    }

    private void showMessageDialog(String content) {
        // A plain content-only dialog on the activity, used for the interaction tips.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.content(content);
        builder.show();
    }

    private void showMoreDialog() {

        // A new dialog each time: share posts 502, audio effects posts 507, and the admin list
        // opens only while a live model exists, with that model's room id.
        new MoreActionDialog(host, new MoreActionDialog.MoreActionListener() {
            @Override
            public void onShare() {
                sendEmptyMessage(502);
            }

            @Override
            public void onAudioEffects() {
                sendEmptyMessage(507);
            }

            @Override
            public void onAdminList() {
                if (getLiveModel() != null) {
                    ActivityJumpUtil.openAdminList(host, getLiveModel(), getLiveModel().room_id);
                }
            }
        }).show();
    }

    // Appends "@name" to the input when a user is mentioned from the chat
    @SuppressLint("CheckResult")
    private Disposable chatSubscription = EventBus.getInstance().observe(UserIdentity.class)
            .compose(CacheTransformers.getIoToMainTransformer())
            .subscribe(liveChatAtEvent -> {
                // Each UserIdentity event from the bus first passes a login check. A non-empty
                // name with a non-zero id is recorded in atUsers and appended: "hi" with name Ann
                // and id 7 becomes "hi @Ann " and an empty field becomes "@Ann ". Otherwise the
                // current text is prefilled unchanged, which still opens the input.
                if (liveChatAtEvent == null)
                    return;
                new LoginChecker(getActivity())
                        .checkLogin(true, null)
                        .subscribe(it -> {
                                    if (it) {
                                        long atUid = liveChatAtEvent.getUserId();
                                        String atName = liveChatAtEvent.getUserName();
                                        String comment = getInputText();
                                        if (!StringUtils.isEmpty(atName) && atUid != 0) {
                                            atUsers.put(atName, atUid);
                                            if (!TextUtils.isEmpty(comment)) {
                                                comment = comment + " @" + atName + " ";
                                            } else {
                                                comment = "@" + atName + " ";
                                            }
                                        }
                                        prefillInput(comment);
                                    }
                                }
                        );
            });
}
