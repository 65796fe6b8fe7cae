/*
 * Chat and bullet ("danmu") input bar that shows above the soft keyboard. After inflating and
 * binding its children, it installs two text watchers: a 1000-character limit on all text, and a
 * 60-character cut that applies only while the danmu box is checked. While editing, a global
 * layout listener estimates keyboard height from the visible display frame. It shows or hides the
 * bar, notifies KeyboardListeners, and unchecks danmu when the keyboard closes. The presenter
 * supplies saved text, validates sends, and receives onSubmit whenever the keyboard is judged
 * hidden. An EventBus subscription lets other code hide (0) or show (1) the bar; it is disposed on
 * detach and recreated on attach.
 */
package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ScreenUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.contract.InputContract;
import com.lorrenia.ktvlib.presenter.CommentPresenter;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.quasato.general.comment.watcher.LengthLimitTextWatcher;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 评论输入框view
 */
public class CommentInputView extends RelativeLayout implements InputContract.InputListener {
    /**
     * Last keyboard height that passed the one-fifth-of-screen threshold; it is not reset when the
     * keyboard hides.
     */
    private int keyboardHeight = 0;
    /**
     * Last keyboard state seen by the layout listener; only a change in this value triggers a
     * visibility update and listener calls.
     */
    private boolean keyboardActive = false;

    /**
     * Must be set through setPresenter before showInput, clearCache or a send, since those call it
     * without a null check.
     */
    private InputContract.InputView presenter;
    @BindView(R.id.cb_danmu)
    CheckBox mDanmuBox;

    @Override
    public void setContent(String hint) {
        showInput();
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    @Override
    public void setHint(String hint) {
        // Checking the box fires its listener, which may set the gift-price hint; the hint set
        // below then replaces it.
        mDanmuBox.setChecked(true);
        showInput();
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    @Override
    public boolean isValid() {
        return mDanmuBox.isChecked();
    }

    @Override
    public void clear() {
        if (mEditText != null) {
            mEditText.setText("");
            // Restores the normal chat tip as hint after clearing the text.
            mEditText.setHint(R.string.party_room_chat_button_tip);
        }
    }

    @Override
    public void setError(String msg) {
        ToastUtilsKt.showToast(msg);
    }

    @Override
    public String getInputContent() {
        String value = "";
        if (mEditText != null && mEditText.getText() != null) {
            value = mEditText.getText().toString();
        }
        return value;
    }

    /**
     * Static so it keeps no reference to the view; it is handed to the 1000-character watcher and
     * shows the comment-limit toast.
     */
    private static class CommentLimitRunnable implements Runnable {
        @Override
        public void run() {
            ToastUtilsKt.showToastResId(R.string.comment_limited_exceed);
        }
    }

    @OnClick(R.id.fl_send_container)
    void onViewClicked(View view) {
        Editable editable = mEditText.getText();
        // Empty text never reaches the presenter.
        if (editable == null || TextUtils.isEmpty(editable)) {
            return;
        }

        // In danmu mode more than 60 characters only shows a toast; for example 61 characters with
        // the box checked sends nothing.
        if (mDanmuBox.isChecked() && editable.toString().length() > 60) {
            showBulletLimitToast();
        }else{
            // The presenter decides the outcome; a true result unchecks the box, whose listener
            // then restores the normal color and chat hint.
            boolean clearInput = presenter.validateInput(editable.toString());
            if (clearInput) {
                mDanmuBox.setChecked(false);
            }
        }
    }

    private void showBulletLimitToast() {
        //超过60字限制
        ToastUtilsKt.showToastResId(R.string.party_bullet_limited_exceed);
    }

    @BindView(R.id.edit_text)
    EditText mEditText;

    @BindView(R.id.fl_send_container)
    FrameLayout mContainer;

    @BindView(R.id.fl_gift_image)
    ImageView mGiftImage;

    /**
     * View passed to addGiftView; its enabled state follows whether the text is empty.
     */
    private View sendView;

    public CommentInputView(Context context) {
        this(context, null);
    }

    public CommentInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context ctx) {
        // Children are attached to this view, and ButterKnife binding must come after inflation so
        // the ids can be found.
        LayoutInflater.from(ctx).inflate(R.layout.layout_ktv_comment_input_view, this, true);
        ButterKnife.bind(this);
        setBackgroundColor(ResourceUtils.getColor2(R.color.comment_input_view_background));

        // Caps all input at 1000 characters, with CommentLimitRunnable as the callback.
        mEditText.addTextChangedListener(new LengthLimitTextWatcher(1000, mEditText, new CommentLimitRunnable()));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncation applies only in danmu mode; plain chat text is limited only by the
                // 1000-character watcher.
                if (mDanmuBox.isChecked()) {

                    Editable editable = mEditText.getText();
                    int len = editable.length();
                    if(len > 60) {
                        showBulletLimitToast();
                        // The cursor is read before setText, because replacing the text resets the
                        // selection.
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        //截取新字符串
                        String newStr = StringUtils.substring(str, 0,60);
                        // setText re-enters this watcher, but the second pass sees 60 characters
                        // and stops. For example, pasting up to 70 characters cuts the text to 60;
                        // a cursor at 70 is clamped to 60, while a cursor at 20 stays at 20.
                        mEditText.setText(newStr);
                        editable = mEditText.getText();

                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
                        if(selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // sendView stays null until addGiftView is called.
                if (sendView != null) {
                    if (s == null || s.length() == 0) {
                        sendView.setEnabled(false);
                    } else {
                        sendView.setEnabled(true);
                    }
                }
            }
        });

        mDanmuBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking turns the text pink; for a CommentPresenter the hint shows the normal and
            // VIP bullet gold prices from GiftCache, and any exception from that lookup is only
            // logged.
            if (isChecked) {
                mEditText.setTextColor(ResourceUtils.getColor2(R.color.st_pink));
                if (presenter instanceof CommentPresenter) {
                    try {
                        GiftInfoModel vipGiftModel = GiftCache.getVipDanmuGift();
                        GiftInfoModel gifiModel = GiftCache.getNormalDanmuGift();
                        mEditText.setHint(ResourceUtils.getFormattedString(R.string.party_danmu_input_hint, gifiModel.gold, vipGiftModel.gold));
                    } catch (Exception e) {
                        LogUtils2.e("CommentInputView", "error: " + e.getLocalizedMessage());
                    }
                }
                // The click is logged only when the top activity provides page names and the
                // presenter is a CommentPresenter, with the room id as extra data.
                Context context = StateManager.getInstance().getTopActivity();
                LogRecordBean logRecordBean = null;
                if (context instanceof LogPageProvider) {
                    logRecordBean = new LogRecordBean(((LogPageProvider) context).getCurrentPageName(),
                            ((LogPageProvider) context).getSourceName(), 0);
                }
                if (logRecordBean != null && presenter instanceof CommentPresenter) {
                    Map<String, Object> ex = new HashMap<>();
                    ex.put("room_id", ((CommentPresenter)presenter).getRoom().id);
                    EventLogger.getInstance().logClick(logRecordBean.getPage(), "bullet_msg",
                            logRecordBean.getSource(), ex);
                }
            } else {
                // Unchecking restores the normal text color and chat hint.
                mEditText.setTextColor(ResourceUtils.getColor2(R.color.comment_input_text));
                mEditText.setHint(R.string.party_room_chat_button_tip);
            }
        });

        mGiftImage.setOnClickListener(v -> {
            if (null != giftClickListener) {
                giftClickListener.onGiftClick(v);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding ensures repeated attaches never register two layout listeners.
        removeLayoutListener();
        addLayoutListener();
        // The first subscription is made at field initialization, so a new one is only needed
        // after a detach has disposed it.
        if (eventSubscription.isDisposed()) {
            eventSubscription = subscribeEvents();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The subscription is disposed here and created again when the view is attached again.
        removeLayoutListener();
        eventSubscription.dispose();
        super.onDetachedFromWindow();
    }

    private void addLayoutListener() {
        if (layoutListener == null) {
            layoutListener = new KeyboardLayoutListener();
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    private void removeLayoutListener() {
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    /**
     * Set when the keyboard becomes active so the next layout pass runs updateVisibility again,
     * because updateVisibility returns early while this view's height is still 0.
     */
    private boolean pendingShow = false;
    /**
     * Gates the layout listener; showInput sets it and updateVisibility clears it when the
     * keyboard is gone.
     */
    private boolean editing = false;

    public void setPresenter(InputContract.InputView presenter) {
        this.presenter = presenter;
    }

    private final boolean disabled = false;

    /**
     * Posted on the EventBus: visibility 0 hides the bar after 100 ms, 1 calls showInput, and any
     * other value is ignored.
     */
    public static class InputViewVisualEvent {
        private int visibility;

        public InputViewVisualEvent(int visibility) {
            this.visibility = visibility;
        }

        public int getVisibility() {
            return this.visibility;
        }
    }

    public void showInput() {
        // editing is set first so the layout listener starts tracking the keyboard; the
        // presenter's saved text is restored with the cursor at the end.
        this.editing = true;
        if (this.mEditText != null) {
            String comment = this.presenter.getInput();
            this.mEditText.setText(comment);
            if (!TextUtils.isEmpty(comment)) {
                this.mEditText.setSelection(this.mEditText.getText().toString().length());
            }
            KeyboardUtils.showSoftInput(this.mEditText);
            setVisibility(VISIBLE);
        }
    }

    private void updateVisibility() {
        // With the keyboard up but this view not yet measured, nothing changes until the
        // pendingShow retry. With it down, the text is handed to the presenter and editing stops.
        if (this.keyboardActive) {
            if (this.getHeight() == 0) return;
            setVisibility(VISIBLE);
        } else {
            clearCache();
            this.editing = false;
            setVisibility(INVISIBLE);
        }
    }

    private KeyboardLayoutListener layoutListener = null;

    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private int screenHeight = 0;
        private Rect rect = new Rect();

        /**
         * Screen height is computed once and cached, so the navigation-bar flag is read only on
         * the first call.
         */
        private int getScreenHeight() {
            if (screenHeight > 0) {
                return screenHeight;
            }
            // Pick the height depending on whether the navigation bar is hidden
            if ((getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                screenHeight = ScreenUtils.getScreenHeight();
            } else {
                screenHeight = ScreenUtils.getRealScreenHeight();
            }
            return screenHeight;
        }

        @Override
        public void onGlobalLayout() {
            if (!editing) return;

            getWindowVisibleDisplayFrame(rect);
            int screenHeight = getScreenHeight();
            // For example, a screen height of 2000 and a visible bottom of 1200 give 800, which is
            // above 400 (one fifth), so the keyboard counts as active; a bottom of 1900 gives 100,
            // so it does not.
            final int keyboardHeight = screenHeight - rect.bottom;

            boolean keyboardActive = false;
            if (Math.abs(keyboardHeight) > screenHeight / 5) {
                keyboardActive = true;
                CommentInputView.this.keyboardHeight = keyboardHeight;
            }

            // The pending retry runs before the change check, on the layout pass after the
            // keyboard was first seen.
            if (pendingShow) {
                updateVisibility();
                pendingShow = false;
            }

            // Only transitions act: on show, pendingShow is armed and listeners get the height; on
            // hide, danmu is unchecked before listeners are told.
            if (keyboardActive != CommentInputView.this.keyboardActive) {
                CommentInputView.this.keyboardActive = keyboardActive;
                updateVisibility();

                if (CommentInputView.this.keyboardActive) {
                    pendingShow = true;
                    CommentInputView.this.notifyKeyboardShown(CommentInputView.this.keyboardHeight);
                } else {
                    mDanmuBox.setChecked(false);
                    CommentInputView.this.notifyKeyboardHidden();
                }
            }
        }
    }

    public void clearCache() {
        // Called from updateVisibility every time the keyboard is judged hidden.
        this.presenter.onSubmit();
    }

    public void addGiftView(View giftView) {
        // The added view also becomes sendView, so its enabled state tracks the text.
        sendView = giftView;
        mContainer.addView(giftView);
    }

    public void setSendImeAction() {
        // The Send action and the Enter key both go through the container's click, so they get the
        // same checks as tapping send.
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Send action or enter key triggers the send container
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                mContainer.performClick();
                return true;
            }
            return false;
        });
    }

    public interface KeyboardListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden();
    }

    public interface GiftClickListener {
        void onGiftClick(View view);
    }

    public void setOnGiftImageClickListener(GiftClickListener clickListener) {
        this.giftClickListener = clickListener;
    }

    public void addKeyboardListener(KeyboardListener listener) {
        keyboardListeners.add(listener);
    }

    private void notifyKeyboardShown(int height) {
        // Remembers the height, and null listeners in the list are skipped.
        lastKeyboardHeight = height;
        for (KeyboardListener listener : keyboardListeners) {
            if (listener != null) {
                listener.onKeyboardShown(height);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener listener : keyboardListeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    private int lastKeyboardHeight;
    private GiftClickListener giftClickListener;
    private final List<KeyboardListener> keyboardListeners = new LinkedList<>();
    /**
     * Subscribes during construction, before the view is attached.
     */
    private Disposable eventSubscription = subscribeEvents();

    private Disposable subscribeEvents() {
        return EventBus.getInstance()
            .observe(InputViewVisualEvent.class)
            .compose(CacheTransformers.getIoToMainTransformer())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // observe is keyed by InputViewVisualEvent.class, so each item is cast to that
                    // type.
                    handleEvent((InputViewVisualEvent) o);
                }

                public void handleEvent(InputViewVisualEvent event) throws Exception {
                    switch (event.getVisibility()) {
                        case 0:
                            // Hiding is posted on this view with a 100 ms delay; showing happens
                            // at once.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setVisibility(INVISIBLE);
                                }
                            }, 100);
                            break;

                        case 1:
                            showInput();
                            break;
                    }
                }
            });
    }
}
