/*
 * A hidden vertical strip that hosts a web-page Fragment for a given URL, sliding in and out with
 * enter and exit animations. showUrl records the FragmentManager, places the fragment in the inner
 * container under a fixed tag and plays the enter animation. hide plays the exit animation, and
 * only when it ends does it hide the view and remove the fragment. pageActive, fragmentManager and
 * fragment together decide isShowing, and the click span closes the page only while cancelable is
 * true.
 */
package com.lorrenia.livelib.room.dialog;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.ScreenUtils;
import com.lorrenia.livelib.R;

/**
 * 直播间下部出现的WebView
 */
public final class LiveWebPageLayout extends LinearLayout {
    /**
     * Set by showUrl and cleared by hide as the exit animation starts, so isShowing turns false
     * before the view is actually gone.
     */
    private boolean pageActive;
    /**
     * Stays null until showUrl; without it no fragment is loaded or removed.
     */
    private FragmentManager fragmentManager;
    private boolean cancelable = true;
    private Fragment fragment;

    public LiveWebPageLayout(Context context) {
        this(context, null);
    }

    public LiveWebPageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveWebPageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflates the layout into this view itself (attachToRoot true). The strip starts GONE and
        // becomes visible only when the enter animation starts.
        LayoutInflater.from(context).inflate(R.layout.web_page_framelayout, this, true);
        this.setVisibility(GONE);
        this.setOrientation(LinearLayout.VERTICAL);

        // live_web_page_click_span 的点击事件, 可取消时点击则收起
        this.findViewById(R.id.live_web_page_click_span)
                .setOnClickListener(v -> {
                    if(cancelable) hide();
                });
    }

    private final String tag = "WebPageFrameLayout";
    /**
     * Returns the tag under which loadFragment registers the page fragment in the FragmentManager.
     */
    public final String getFragmentTag() {
        return tag;
    }

    @SuppressWarnings("unused")
    private void getContentHeight() {
        ScreenUtils.getScreenHeight();
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * 显示WebView条
     * @param url Url网页地址
     * @param fragmentManager FragmentManager用于加载Fragment
     */
    public void showUrl(String url, FragmentManager fragmentManager) {
        // The manager must be stored before loadFragment, which reads the field. A null manager
        // skips loading but still marks the page active and animates it in.
        this.fragmentManager = fragmentManager;
        pageActive = true;
        loadFragment(url);
        playEnterAnimation();
    }

    private void playEnterAnimation() {
        Animation enterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.live_web_page_anim_enter);
        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at animation start so the view can be drawn while it slides in.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // nothing
            }
        });
        this.startAnimation(enterAnim);
    }

    /**
     * 收起WebView条
     */
    public void hide() {
        pageActive = false;
        playExitAnimation();
    }

    /**
     * True only after a showUrl with a non-null manager and before hide. The fragment field is not
     * cleared on removal, so pageActive carries the hidden state.
     */
    public boolean isShowing() {
        return pageActive && fragmentManager != null && fragment != null;
    }

    private void playExitAnimation() {
        Animation exitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.live_web_page_anim_exit);
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                removeFragment();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // nothing
            }
        });
        this.startAnimation(exitAnim);
    }

    private void removeFragment() {
        // Guards against hide being called before any page was loaded, while the manager or the
        // fragment is still null.
        if(fragmentManager != null && fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if(transaction != null) {
                transaction.remove(fragment);
                transaction.commit();
            }
        }
    }

    private void loadFragment(String url) {
        // 载入Fragment
        if(fragmentManager != null) {
            // replace drops whatever fragment the container held, so a second showUrl swaps the
            // page rather than stacking a new one.
            fragment = AppRouter.getWebPageFragment(url);
            fragmentManager.beginTransaction()
                    .replace(R.id.live_web_page_fragment_lay, fragment, tag)
                    .commit();
        }
    }

    /**
     * Returns true when it started hiding, so the caller can tell whether the request was handled.
     * A false result leaves the state untouched.
     */
    public boolean hideIfShowing() {
        // 如果WebView处于显示状态, 则收起WebView条
        if(isShowing()) {
            hide();
            return true;
        }
        return false;
    }
}
