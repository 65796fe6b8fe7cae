/*
 * Comment input bar that shows a login-gated, keyboard-tracking text field and hands finished text
 * to an InputContract.Presenter. Outside code opens it either by posting a VisibilityEvent on the
 * EventBus or by calling showWithHint or showWithHintAndContent; both routes check login, restore
 * the presenter's cached comment and raise the keyboard. A global layout listener, active only
 * while inputActive is true, measures the keyboard from the visible window frame and calls
 * handleKeyboardChange on each change. That method pads the bottom space above the keyboard or, on
 * hide, clears the cache and hides the view. setPresenter must be called before opening or
 * sending, since those paths call the presenter without a null check.
 */
package com.lorrenia.quasato.comment.input.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ScreenUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.comment.input.InputContract;
import com.lorrenia.quasato.general.comment.watcher.CommentLengthWatcher;
import com.lorrenia.quasato.general.view.hashtag.HashTagUtils;
import com.lorrenia.quasato.lofter.post.view.MentionHelper;
import com.lorrenia.quasato.lofter.post.view.RichEditText;
import com.lorrenia.quasato.user.LoginConstants;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.login.LoginChecker;
import com.lorrenia.quasato.user.model.UserModel;

public class InputView extends RelativeLayout implements InputContract.View {
    @BindView(R.id.edit_text)
    RichEditText mEditText;
    @BindView(R.id.fl_send_container)
    FrameLayout mContainer;
    @BindView(R.id.bottom_space)
    Space mBottomSpace;
    @BindView(R.id.avatar)
    AvatarView avatar;

    SoftInputListener softInputListener;

    View sendButton;

    private InputContract.Presenter presenter;

    // keyboard height
    private int keyboardHeight = 0;
    /**
     * Last state decided by KeyboardLayoutListener; handleKeyboardChange branches on it.
     */
    private boolean keyboardShown = false;
    /**
     * Set after a transition to shown so the next layout pass runs handleKeyboardChange once more,
     * for example when the first call returned early because getHeight() was still 0.
     */
    private boolean pendingShow = false;
    /**
     * Gate for KeyboardLayoutListener: set by restoreCachedComment and cleared when the keyboard
     * hides, so measuring happens only while the input is open.
     */
    private boolean inputActive = false;
    /**
     * Non-null exactly while registered on the ViewTreeObserver, which makes repeated register and
     * unregister calls harmless.
     */
    private KeyboardLayoutListener layoutListener = null;

    //接受外部输入事件,控制input可见性
    private io.reactivex.disposables.Disposable visualEventSubscription = subscribeVisualEvents();

    /**
     * Subscribes to VisibilityEvent on the EventBus through
     * CacheTransformers.getIoToMainTransformer(). It is also called from the field initializer, so
     * events arrive from construction and not only after attach. Value 0 hides the view, 1 starts
     * the login check and restore, and any other value is ignored.
     */
    private io.reactivex.disposables.Disposable subscribeVisualEvents() {
        return EventBus.getInstance().observe(VisibilityEvent.class)
            .compose(CacheTransformers.getIoToMainTransformer())
            .subscribe(inputViewVisualEvent -> {
                switch (inputViewVisualEvent.getVisibility()) {
                    case 0:
                        setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        checkLoginAndRestore();
                        break;
                }

            });
    }

    /**
     * Posted 400 ms after the keyboard is requested, so the view becomes visible even if the
     * layout listener has not shown it by then.
     */
    private final Runnable showInputRunnable = () -> {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    };


    /**
     * Payload for the EventBus subscription: 0 hides the input and 1 opens it.
     */
    public static class VisibilityEvent {
        private int visibility;

        public VisibilityEvent(int visibility) {
            this.visibility = visibility;
        }

        public int getVisibility() {
            return visibility;
        }
    }

    /**
     * Called from handleKeyboardChange after each detected keyboard show or hide.
     */
    public interface SoftInputListener {

        public void onKeyboardShown();

        public void onKeyboardHidden();
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and binds the fields before anything uses them. A
     * logged-in user gets their avatar and a hint with their stage name; otherwise the avatar is
     * hidden and the layout's own hint stays.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_comment_input_view, this, true);
        ButterKnife.bind(this);
        UserManager userManager = UserManager.INSTANCE;
        if (userManager != null && !userManager.isLoggedOut()) {
            UserModel userModel = userManager.getCurrentUser();
            if (userModel != null) {
                avatar.setAvatar(userModel.avatar);
            }
            mEditText.setHint(ResourceUtils.getFormattedString(R.string.detail_input_hint_username, userManager.getCurrentStageName()));

        } else {
            avatar.setVisibility(GONE);
        }
        // Gives the length watcher a limit of 1000 and a runnable that shows the
        // comment_limited_exceed toast.
        mEditText.addTextChangedListener(new CommentLengthWatcher(
                1000,
                mEditText,
                new CommentLimitToast()
        ));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the send button enabled only while the text has a non-whitespace
                // character; before setSendButton there is no button to update.
                if (sendButton != null) {
                    if (isTextEmpty(editable)) {
                        sendButton.setEnabled(false);
                    } else {

                        sendButton.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * True for null, empty or whitespace-only text; for example, "   " counts as empty.
     */
    private boolean isTextEmpty(Editable editable) {
        return editable == null || editable.length() == 0 || TextUtils.isEmpty(editable.toString().trim());
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes again if a detach disposed the subscription, so a view re-attached to a
        // window receives events again.
        if (visualEventSubscription == null || visualEventSubscription.isDisposed()) {
            visualEventSubscription = subscribeVisualEvents();
        }
        registerLayoutListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops events from reaching a detached view; onAttachedToWindow restores the
        // subscription.
        visualEventSubscription.dispose();
        unregisterLayoutListener();
        super.onDetachedFromWindow();
    }


    private void registerLayoutListener() {
        if (layoutListener == null) {
            layoutListener = new KeyboardLayoutListener();
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    private void unregisterLayoutListener() {
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    @Override
    public void setPresenter(InputContract.Presenter inputContractPresenter) {
        this.presenter = inputContractPresenter;
    }


    /**
     * 检测登录后,拉起软键盘
     */
    public void checkLoginAndRestore() {
        // Only a true login result continues to restoreCachedComment; a false result leaves the
        // input closed.
        final LoginChecker loginChecker = new LoginChecker(getContext());
        loginChecker.checkLogin(false, LoginConstants.TIP_COMMENT)
                .subscribe(isLogin -> {
                    if (isLogin) {
                        restoreCachedComment();
                    }
                });
    }


    private void restoreCachedComment() {
        // Turns the layout listener on before the keyboard is raised, so the keyboard's appearance
        // is measured.
        inputActive = true;
        if (mEditText != null) {
            // Refills the field with the presenter's cached text and places the cursor at its end.
            CharSequence content = presenter.getCachedComment();
            mEditText.setText(content);
            if (!TextUtils.isEmpty(content)) {
                mEditText.setSelection(content.length());
            }

            // Waits 50 ms before raising the keyboard, then another 400 ms before forcing the view
            // visible.
            postDelayed(() -> {
                KeyboardUtils.showKeyboard(mEditText);
                postDelayed(showInputRunnable, 400);
            }, 50L);
        }
    }

    @Override
    public void showWithHint(String hint) {
        checkLoginAndRestore();
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    @Override
    public void showWithHintAndContent(String hint, String content) {
        checkLoginAndRestore();
        if (mEditText != null) {
            mEditText.setHint(hint);
            setEditTextContent(content);
        }
    }

    /**
     * The cursor moves to the end of whatever text was set.
     */
    private void setEditTextContent(String content) {
        mEditText.setText(content);
        mEditText.setSelection(mEditText.getText().length());
    }

    @Override
    public void hideSoftInput() {
        if (mEditText != null) {
            KeyboardUtils.hideKeyboard(mEditText.getWindowToken());
        }
    }

    @Override
    public void resetInput() {
        if (mEditText != null) {
            // Empties the field and restores the default hint built from the current stage name,
            // replacing any hint set by showWithHint.
            mEditText.setText("");
            mEditText.setHint(ResourceUtils.getFormattedString(R.string.detail_input_hint_username, UserManager.INSTANCE.getCurrentStageName()));
        }
    }

    @Override
    public void showPostSuccess() {
        ToastHelper.showToast(R.string.post_comment_success);
    }

    @Override
    public void showError(String errorMsg) {
        ToastHelper.showToast(errorMsg);
    }

    @Override
    public CharSequence getInputContent() {
        // Returns the field's live Editable, so later edits show through the returned object.
        return mEditText.getEditableText();
    }

    /**
     * Drops the presenter's cached comment; handleKeyboardChange calls it each time the keyboard
     * hides.
     */
    public void clearCache() {
        presenter.clearCachedComment();
    }

    /**
     * Puts the caller's view into the send container and makes it the send trigger; the view must
     * not already have a parent, or addView throws.
     */
    public void setSendButton(View view) {
        sendButton = view;
        mContainer.addView(sendButton);

        sendButton.setOnClickListener(clickedView -> {
            Editable editable = mEditText.getText();

            if (!isTextEmpty(editable)) {
                // Hashtag content is converted to plain text before the presenter sends it; empty
                // or whitespace-only text is never sent.
                String sendResult = HashTagUtils.toPlainText(editable);
                presenter.sendComment(sendResult);
            }
        });

    }


    /**
     * 插入@
     */
    public void insertMention(String stageName, String userId) {
        // Delegates to MentionHelper to insert an @ mention for the given user into the field.
        MentionHelper.insertAtMention(mEditText, stageName, userId);
    }

    /**
     * Applies the state in keyboardShown. On show it waits until this view has a height, sets the
     * bottom space to keyboardHeight so the field sits above the keyboard, shows the view after 50
     * ms and notifies the listener. On hide it notifies the listener, discards the cached comment,
     * turns the layout listener off and hides the view.
     */
    private void handleKeyboardChange() {
        if (keyboardShown) {
            if (getHeight() == 0) {
                return;
            }
            // The cast requires the parent of mBottomSpace in the layout to be a ConstraintLayout.
            ConstraintLayout.LayoutParams bottomLayoutParams = (ConstraintLayout.LayoutParams) mBottomSpace.getLayoutParams();
            if (bottomLayoutParams != null) {
                bottomLayoutParams.height = keyboardHeight;
                mBottomSpace.setLayoutParams(bottomLayoutParams);
                postDelayed(() -> setVisibility(View.VISIBLE), 50);
                if (softInputListener != null) {
                    softInputListener.onKeyboardShown();
                }
            }
        } else {
            if (softInputListener != null) {
                softInputListener.onKeyboardHidden();
            }
            clearCache();
            inputActive = false;
            setVisibility(View.INVISIBLE);
        }
    }

    public void addInputFilter(InputFilter filter) {
        mEditText.addInputFilter(filter);
    }


    private static class CommentLimitToast implements Runnable {
        @Override
        public void run() {
            ToastUtilsKt.showToastResId(R.string.comment_limited_exceed);
        }
    }

    public void setSoftInputListener(SoftInputListener softInputListener) {
        this.softInputListener = softInputListener;
    }


    /**
     * Works out keyboard visibility and height from how far the visible window frame falls short
     * of the screen height.
     */
    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private int lastHeight = 0;
        private Rect visibleFrame = new Rect();

        @Override
        public void onGlobalLayout() {
            // Ignores layout passes while the input is not open, so unrelated layout changes
            // cannot show or hide it.
            if (!inputActive) {
                return;
            }
            getWindowVisibleDisplayFrame(visibleFrame);

            int visibleHeight = visibleFrame.bottom;
            int windowHeight = ScreenUtils.isLandscape()
                    ? ScreenUtils.getLandscapeScreenHeight()
                    : ScreenUtils.getPortraitScreenHeight();
            // Example: portrait height 2000, visible bottom 1200 and status bar 60 give 740, which
            // is above 2000/5 = 400, so the keyboard counts as shown with keyboardHeight 740; a
            // visible bottom of 1940 gives 0 and counts as hidden.
            int currentHeight = windowHeight - visibleHeight - ScreenUtils.getStatusBarHeight();

            // keyboardHeight keeps its last value when no keyboard is detected.
            boolean shown = false;
            // keyboard height should greater than 1/5 screen height
            if (Math.abs(currentHeight) > windowHeight / 5) {
                shown = true;
                keyboardHeight = currentHeight;
            }

            // Runs the follow-up pass requested by the previous show before checking for a new
            // transition.
            if (pendingShow) {
                handleKeyboardChange();
                pendingShow = false;
            }

            // Acts only on transitions, so repeated layouts with the same state change nothing
            // here.
            if (shown != keyboardShown) {
                keyboardShown = shown;
                handleKeyboardChange();
                if (keyboardShown) {    // input view shown
                    pendingShow = true;
                }
            }
        }
    }

}
