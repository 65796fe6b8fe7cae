/*
 * Stacks one XML child, found by its contentcontainer_content id, with a loading indicator, a
 * warning view and an empty-state view that the container builds itself, and shows one of them at
 * a time. initChildViews creates the three overlays and starts in the loading state. It runs from
 * the one-argument constructor or, for inflated layouts, from onFinishInflate, and the public
 * methods need it to have run first. Each show method sets all four visibilities and raises the
 * chosen view with bringChildToFront so it draws above the rest.
 */
package com.lorrenia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrenia.common.R;
import com.lorrenia.framework.utils.ResourceUtils;

/**
 * 内容容器, 带加载状态切换,错误提示,等
 */
public class ContentContainer extends FrameLayout {

    private STLoadingView loadingView;
    private View contentView;
    private WarningView warningView;
    private EmptyStateView emptyView;

    /**
     * Views built in code have no inflated children, so the overlays are set up here. contentView
     * then stays null unless a view with the content id is found, and content switching is
     * skipped.
     */
    public ContentContainer(Context context) {
        super(context);
        initChildViews();
    }

    /**
     * Inflation constructors leave setup to onFinishInflate, which runs after the XML children,
     * including the content view, have been added.
     */
    public ContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initChildViews();
    }


    /**
     * The loading view is added first and the warning and empty views after it, so later ones sit
     * above earlier ones until a show method reorders them.
     */
    private void initChildViews() {
        initLoadingView();
        initContentView();
        initWarningView();
        initEmptyView();
        showLoading();
    }

    public void showLoading() {
        setLoadingVisible(true);
        setContentVisible(false);
        setWarningVisible(false);
        setEmptyVisible(false);
    }

    public void showContent() {
        setLoadingVisible(false);
        setContentVisible(true);
        setWarningVisible(false);
        setEmptyVisible(false);
    }

    public void showWarning() {
        setLoadingVisible(false);
        setContentVisible(false);
        setWarningVisible(true);
        setEmptyVisible(false);
    }

    public void showEmpty() {
        setLoadingVisible(false);
        setContentVisible(false);
        setWarningVisible(false);
        setEmptyVisible(true);
    }

    /**
     * Fills the warning view with the message and a reconnect button label before switching to it.
     */
    public void showError(String errorString) {
        setWarningMessage(errorString);
        setWarningButtonText(ResourceUtils.getString(R.string.common_reconnect));
        showWarning();
    }

    /**
     * Toggles the warningLayout inside the warning view, not the warning view itself, so the state
     * picked by the show methods is unchanged.
     */
    public void hideWarning() {
        warningView.warningLayout.setVisibility(View.GONE);
    }

    public void displayWarning() {
        warningView.warningLayout.setVisibility(View.VISIBLE);
    }

    public void setWarningMessage(String msg) {
        warningView.setMessage(msg);
    }

    public void setWarningConnectMessage(String msg) {
        warningView.setReloadMessage(msg);
    }

    public void setWarningButtonText(String btnText) {
        warningView.setButtonText(btnText);
    }

    public void setWarmingBackground(int color){
        warningView.setWarmBackground(color);
    }

    public void setWarningClickListener(View.OnClickListener clickListener) {
        warningView.setOnButtonClickListener(clickListener);
    }

    /**
     * Hidden with GONE, unlike the warning and empty views; STLoadingView ends its bar animation
     * whenever it is set to anything but VISIBLE.
     */
    private void setLoadingVisible(boolean isVisible) {
        if (isVisible) {
            loadingView.setVisibility(View.VISIBLE);
            //保证loadingView能显示到最前面
            bringChildToFront(loadingView);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Fades in from alpha 0 to 1 over 260 ms only when the content was not already visible;
     * otherwise alpha is snapped to 1, so a repeated showContent does not restart the fade. Hiding
     * uses GONE, so hidden content takes no layout space.
     */
    private void setContentVisible(boolean isVisible) {
        if (contentView != null) {
            if (isVisible) {
                if (contentView.getVisibility() == View.VISIBLE) {
                    contentView.setAlpha(1.0f);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setAlpha(0.0f);
                    contentView.animate().alpha(1.0f).setDuration(260).start();
                }
                bringChildToFront(contentView);
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hidden with INVISIBLE rather than GONE, so the view keeps its full-size layout while hidden.
     */
    private void setWarningVisible(boolean isVisible) {
        warningView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        if (isVisible) {
            bringChildToFront(warningView);
        }

    }

    private void setEmptyVisible(boolean isVisible) {
        emptyView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        if (isVisible) {
            bringChildToFront(emptyView);
        }
    }


    private void initLoadingView() {
        loadingView = new STLoadingView(getContext());
        // Wrap-content and centred, so the indicator sits in the middle while the warning and
        // empty views fill the container.
        LayoutParams loadingLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingLP.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(loadingLP);
        addView(loadingView);
    }

    private void initContentView() {
        contentView = findViewById(R.id.contentcontainer_content);
    }

    private void initWarningView() {
        warningView = new WarningView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        warningView.setLayoutParams(lp);
        addView(warningView);
    }

    private void initEmptyView() {
        emptyView = new EmptyStateView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(lp);
        addView(emptyView);
    }

    /**
     * These empty-state setters only change the empty view's content; showEmpty is still needed to
     * reveal it.
     */
    public void setEmptyViewMsg(String msg) {
        emptyView.setMessage(msg);
    }

    public void setEmptyFeedback(String msg, View.OnClickListener clickListener) {
        emptyView.setFeedBackMsg(msg);
        emptyView.setFeedBackListener(clickListener);
    }

    public void setEmptyShown(boolean isShow) {
        emptyView.setShown(isShow);
    }

    public void startWarningLoading() {
        warningView.startLoading();
    }
}
