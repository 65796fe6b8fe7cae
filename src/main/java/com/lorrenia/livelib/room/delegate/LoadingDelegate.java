/*
 * Drives the room's loading overlay and a one-time guide tip for video calls. setView binds the
 * RoomLoadingView and fills its avatar and background from the creator. Room messages then start
 * or stop the loading animation and refresh the avatar. The guide tip is scheduled through a
 * weakly held Handler 10 seconds after showGuideTip. It slides in when the live model's call_limit
 * is 2, stays 3 seconds, slides out, and then clears a preference so it is not scheduled again.
 * hideGuideTip hides the tip, drops a pending schedule and cancels the running animation; it runs
 * on destroy and on the stop messages.
 */
package com.lorrenia.livelib.room.delegate;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.LivePrefs;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.view.RoomLoadingView;

import java.lang.ref.WeakReference;

public class LoadingDelegate extends BaseLiveDelegate {
    private static final String TAG = LoadingDelegate.class.getSimpleName();

    private RoomLoadingView loadingView;

    private View guideView;
    private Animation guideAnimation;
    private LoadingHandler guideHandler;
    /**
     * Preference key that defaults to true. It is set to false once the tip's 3-second stay has
     * elapsed.
     */
    private final String guideTipKey = "share_videocall_key_guide_tip";

    public LoadingDelegate(BaseLiveRoomActivity host) {
        super(host);
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        loadingView = (RoomLoadingView) view;
        // Other rooms also get the profile image as background; single-type rooms get only the
        // avatar. Without a running live or a creator, both are cleared with empty strings.
        if (isLiveRunning() && getLiveModel().creator != null) {
            loadingView.setUserAvatarUrl(getLiveModel().creator.getProfileImage());
            if (!isSingleType()) {
                loadingView.loadBackground(getLiveModel().creator.getProfileImage());
            }
        } else {
            loadingView.setUserAvatarUrl("");
            if (!isSingleType()) {
                loadingView.loadBackground("");
            }
        }
    }

    public void showGuideTip(View view) {
        guideView = view;
        if (guideView != null) {
            // Once false, the view is only hidden and nothing is scheduled.
            boolean isShowTips = LivePrefs.getInstance().getBoolean(guideTipKey, true);
            if (isShowTips) {
                // Created once and reused. It is bound to the looper of the thread that first
                // calls this method.
                if (guideHandler == null) {
                    guideHandler = new LoadingHandler(this);
                }
                TextView guildTv = guideView.findViewById(R.id.live_videocall_guide_tv);
                if (isSingleType()) {
                    guildTv.setText(ResourceUtils.getString2(R.string.live_videocall_show_tap_to_anchor));
                } else {
                    guildTv.setText(ResourceUtils.getString2(R.string.live_videocall_show_tap_to_audience));
                }
                // Clears any earlier schedule and animation first, so repeated calls (as from
                // message 7) restart the 10-second delay instead of queueing a second tip.
                hideGuideTip();
                guideHandler.sendEmptyMessageDelayed(LoadingHandler.MSG_GUILD_TIP, 10000L);
            } else {
                guideView.setVisibility(View.GONE);
            }
        }
    }

    private void hideGuideTip() {
        if (guideView != null) {
            guideView.setVisibility(View.GONE);
        }
        if (guideHandler != null) {
            guideHandler.removeMessages(LoadingHandler.MSG_GUILD_TIP);
        }
        if (guideAnimation != null) {
            guideAnimation.cancel();
        }
    }

    /**
     * Returns null without animating when guideView or activity is missing. The enter animation
     * shows the view and, when it ends, waits 3 seconds before playing the exit animation; the
     * exit animation hides the view when it ends. Timeline: 10 s wait, enter animation, 3 s stay,
     * exit.
     */
    private Animation playGuideAnimation(boolean enter) {
        Animation animation = null;
        if (guideView != null && activity != null) {
            if (enter) {
                guideView.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(activity, R.anim.popup_enter);
            } else {
                animation = AnimationUtils.loadAnimation(activity, R.anim.popup_exit);
            }
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Posted to the view, so the follow-up runs after the animation callback
                    // returns.
                    guideView.post(() -> {
                        if (enter) {
                            guideView.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // Skips the exit animation if the tip was hidden in the
                                    // meantime, but the preference is still cleared, so the tip
                                    // counts as seen.
                                    if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
                                        playGuideAnimation(false);
                                    }
                                    LivePrefs.getInstance().putBoolean(guideTipKey, false);
                                }
                            }, 3000L);
                        } else {
                            guideView.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            guideView.startAnimation(animation);
        }
        return animation;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending tip message so the handler does not fire after destroy.
        hideGuideTip();
        loadingView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void handleMessage(BaseDelegate delegate, Message msg) {
        switch (msg.what) {
            case 71:
                // Message 71 switches to the blurred background before refreshing the loading
                // state.
                loadingView.showBlurBg();
                refreshLoadingState();
                break;
            case 7:
                refreshLoadingState();
                hideGuideTip();
                // Reuses the last guide view to restart the tip timer.
                showGuideTip(guideView);
                if (!isSingleType() && getLiveModel() != null && getLiveModel().creator != null) {
                    loadingView.loadBlurBackground(getLiveModel().creator.getProfileImage(), true);
                }
                break;
            case 301:
                refreshLoadingState();
                break;
            case 302:
                startLoadingAnimation();
                break;
            case 303:
                stopLoadingAnimation();
                break;
            case 401:
            // Any of 401, 402 or 403 ends both the loading animation and the tip.
            case 402:
            case 403:
                stopLoadingAnimation();
                hideGuideTip();
                break;
            case 311:
                if (loadingView != null) {
                    if (isLiveRunning() && getLiveModel().creator != null) {
                        loadingView.setUserAvatarUrl(getLiveModel().creator.getProfileImage());
                    }
                }
                break;
        }
    }

    private void refreshLoadingState() {
        if (isLiveRunning() && getLiveModel().creator != null) {
            loadingView.setUserAvatarUrl(getLiveModel().creator.getProfileImage());
        }
        // Reads as (single type, view present and its animation done) or not single type. Other
        // rooms always start the loading animation; single-type rooms start it only after the
        // view's own animation has finished.
        if (isSingleType() && loadingView!= null && loadingView.isAnimationDone() || !isSingleType()) {
            startLoadingAnimation();
        }
    }

    public void resetLoadingView() {
        if (loadingView != null) {
            loadingView.startBroadcastAnimation();
        }
    }

    public void startLoadingAnimation() {
        Log.d("LoadingAnimation", "startLoadingAnimation");
        if (loadingView != null) {
            loadingView.showLoading();
            // Showing the loading state also hides the background root.
            loadingView.showBgRoot(false);
        }
    }

    public void stopLoadingAnimation() {
        Log.d("LoadingAnimation", "stopLoadingAnimation");
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }

    /**
     * Holds the delegate weakly, so a queued tip message does not keep a destroyed delegate alive.
     * Once the delegate has been collected, the message does nothing.
     */
    private static class LoadingHandler extends Handler {
        public static final int MSG_GUILD_TIP = 1;
        private WeakReference<LoadingDelegate> delegateRef;

        LoadingHandler(LoadingDelegate delegate) {
            delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingDelegate loadingDelegate = delegateRef.get();
            if (loadingDelegate == null) {
                return;
            }
            switch (msg.what) {
                case MSG_GUILD_TIP:
                    {
                        // The tip appears only when the model's call_limit is 2. The returned
                        // animation is kept so hideGuideTip can cancel it.
                        if (loadingDelegate.getLiveModel() != null && loadingDelegate.getLiveModel().call_limit == 2) {
                            loadingDelegate.guideAnimation = loadingDelegate.playGuideAnimation(true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
