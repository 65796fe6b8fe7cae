/*
 * Shows a live room's bottom panel of video-call users and waitlist in one of two layouts chosen
 * by liveMode. Mode 1 builds a tabbed ViewPager backed by VideoCallPagerAdapter, and any other
 * mode adds a single LiveVideoCallWaitFragment as a child fragment. The host opens and closes the
 * panel with showVideoCall and hideVideoCall or dismissVideoCall, and a StringPair event on the
 * EventBus can also close it. The child lists report back through LiveVideoCallWaitListener, and
 * this fragment passes join, quit, user and count changes on to the LiveVideoCallCallback set with
 * setCallback. The isJoined flag decides whether the join button offers joining or quitting.
 */
package com.lorrenia.livelib.room.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.model.StringPair;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.adapter.VideoCallPagerAdapter;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.LiveConnectUserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于显示连麦用户列表
 */
public class LiveVideoCallFragment extends BaseFragment3 implements View.OnClickListener, LiveVideoCallWaitListener {
    private String TAG = LiveVideoCallFragment.class.getSimpleName();
    @BindView(R.id.layout_videocall)
    View mLayoutVideocall;
    @BindView(R.id.layout_users)
    View mLayoutUsers;
    @BindView(R.id.layout_videocall_user)
    View mLayoutVideocallUser;
    @BindView(R.id.live_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.live_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.layout_videocall_audience)
    View mLayoutVideocallAudience;
    @BindView(R.id.txt_join)
    TextView mTxtJoin;
    @BindView(R.id.layout_videocall_audience_content)
    View mLayoutVideocallAudienceContent;
    @BindView(R.id.txt_waitlist_count)
    TextView mTxtWaitlistCount;

    private BaseLiveRoomActivity liveActivity;
    private LiveVideoCallWaitFragment waitFragment;
    private VideoCallPagerAdapter videoCallAdapter;
    private LiveVideoCallCallback callback;

    /**
     * Defaults to 2, and 2 is also the fallback when the bundle lacks a mode; only the value 1
     * selects the tabbed user layout, and every other value selects the audience waitlist layout.
     */
    private int liveMode = 2;
    private boolean isJoined = false;
    private long liveId = 0;
    private int userCount = 0;

    /**
     * Stores the arguments under the same keys that onCreate and onSaveInstanceState read;
     * videoCallCount becomes userCount, which is handed to the adapter or the wait fragment.
     */
    public static LiveVideoCallFragment newInstance(int liveMode, long liveId, int videoCallCount) {
        LiveVideoCallFragment fragment = new LiveVideoCallFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE_LIVE_MODE", liveMode);
        bundle.putLong("TYPE_LIVE_ID", liveId);
        bundle.putInt("TYPE_USER_NUM", videoCallCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the mode and id come from the saved state, otherwise from the
        // arguments; userCount is always read from the arguments because onSaveInstanceState does
        // not save it.
        if (savedInstanceState != null) {
            liveMode = savedInstanceState.getInt("TYPE_LIVE_MODE", 2);
            liveId = savedInstanceState.getLong("TYPE_LIVE_ID");
        } else {
            liveMode = getArguments().getInt("TYPE_LIVE_MODE", 2);
            liveId = getArguments().getLong("TYPE_LIVE_ID");
        }
        userCount = getArguments().getInt("TYPE_USER_NUM");
        // The cast requires the host to be a BaseLiveRoomActivity, or it throws
        // ClassCastException.
        liveActivity = (BaseLiveRoomActivity) getActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("TYPE_LIVE_MODE", liveMode);
        outState.putLong("TYPE_LIVE_ID", liveId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_room_videocall_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to run before initViews because it fills the @BindView fields that initViews
        // uses.
        ButterKnife.bind(this, view);
        initViews();
        subscribeEvents();
    }

    private void initViews() {
        mLayoutVideocall.setOnClickListener(this);
        mTxtJoin.setOnClickListener(this);

        if (liveMode == 1) {
            mLayoutVideocallUser.setVisibility(View.VISIBLE);
            mLayoutVideocallAudience.setVisibility(View.GONE);
            // This branch and the else branch take the live id from the activity rather than from
            // the liveId field.
            videoCallAdapter = new VideoCallPagerAdapter(getChildFragmentManager(),
                    liveActivity.getLiveId(), liveActivity.getLiveType(), this, userCount);
            mViewPager.setAdapter(videoCallAdapter);
            mTabLayout.setViewPager(mViewPager);
        } else {
            mLayoutVideocallUser.setVisibility(View.GONE);
            mLayoutVideocallAudience.setVisibility(View.VISIBLE);
            waitFragment = LiveVideoCallWaitFragment.newInstance("waitlist",
                    liveActivity.getLiveId(), liveActivity.getLiveType(), userCount);
            waitFragment.setWaitListener(this);

            // Children fade in and out; commitAllowingStateLoss lets the commit go through even
            // after the state has been saved, but the change can then be lost on restore.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.alpha_fade_in, R.anim.alpha_fade_out);
            if (!waitFragment.isAdded()) {
                ft.add(R.id.layout_videocall_audience_content, waitFragment, LiveVideoCallWaitFragment.class.getName());
            }  else {
                ft.show(waitFragment);
            }
            ft.commitAllowingStateLoss();
        }
        // Tells the host that the panel was rebuilt; this is skipped when setCallback has not yet
        // been called.
        if (callback != null) {
            callback.onVideoCallReset();
        }
    }

    private void subscribeEvents() {
        // Events are observed on the main thread because dismissing touches views. The panel is
        // dismissed when first names this class, or when first is empty and second names any other
        // class. For example, ("", "OtherDialog") dismisses, ("", "LiveVideoCallFragment") does
        // not, and ("OtherDialog", anything) does not.
        addDisposable(EventBus.getInstance().observe(StringPair.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveDialogHideEvent -> {
                    if (!TextUtils.isEmpty(liveDialogHideEvent.first)) {
                        if (TextUtils.equals(liveDialogHideEvent.first, LiveVideoCallFragment.class.getSimpleName())) {
                            dismissVideoCall();
                        }
                    } else {
                        if (!TextUtils.equals(liveDialogHideEvent.second, LiveVideoCallFragment.class.getSimpleName())) {
                            dismissVideoCall();
                        }
                    }
                }));
    }

    private void updateWaitlistCount(int num) {
        // The field is null before binding and after unbind. A count of 3 shows the label followed
        // by "(3)"; a count of 0 or less shows the label alone.
        if (mTxtWaitlistCount != null) {
            mTxtWaitlistCount.setAllCaps(true);
            if (num > 0) {
                String countString = ResourceUtils.getString2(R.string.live_videocall_waitlist) + "(" + num + ")";
                mTxtWaitlistCount.setText(countString);
            } else {
                mTxtWaitlistCount.setText(ResourceUtils.getString2(R.string.live_videocall_waitlist));
            }
        }
    }

    public int getWaitlistCount() {
        // Returns 0 in mode 1, because initViews creates the wait fragment only in the other mode.
        return waitFragment != null ? waitFragment.getWaitingCount() : 0;
    }

    public void setJoined(boolean isJoin) {
        this.isJoined = isJoin;
    }

    public void updateJoinVisibility(boolean isParticipant) {
        if (mTxtJoin != null) {
            if (isParticipant) {
                mTxtJoin.setVisibility(View.GONE);
            } else {
                mTxtJoin.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCallback(LiveVideoCallCallback callback) {
        this.callback = callback;
    }

    public boolean isVideoCallVisible() {
        // Needs the views to be bound; mLayoutVideocall is used here without a null check.
        return mLayoutVideocall.getVisibility() == View.VISIBLE;
    }

    /**
     * Searches whichever list the current mode built; returns false when that list has not been
     * created.
     */
    public boolean isUserInCall(String loginName) {
        if (liveMode == 1) {
            if (videoCallAdapter != null) {
                return videoCallAdapter.isUserInWaitlist(loginName);
            }
        } else {
            if (waitFragment != null) {
                return waitFragment.isUserWaiting(loginName);
            }
        }
        return false;
    }

    /**
     * Returns null when the user is not found or the current mode's list does not exist.
     */
    public LiveConnectUserModel getUserModel(String loginName) {
        LiveConnectUserModel userInfo = null;

        if (liveMode == 1) {
            if (videoCallAdapter != null) {
                userInfo = videoCallAdapter.getWaitUser(loginName);
            }
        } else {
            if (waitFragment != null) {
                userInfo = waitFragment.getWaitingUser(loginName);
            }
        }
        return userInfo;
    }

    /**
     * Mode 1 clears the count label and refreshes the adapter's pages. The other mode updates the
     * join button, clears and reloads the waitlist, and shows its current count. Both then slide
     * the panel in.
     */
    public void showVideoCall(int userNum) {
        if (liveMode == 1) {
            updateWaitlistCount(0);
            mLayoutVideocallUser.setVisibility(View.VISIBLE);
            mLayoutVideocallAudience.setVisibility(View.GONE);
            if (videoCallAdapter != null) {
                videoCallAdapter.refreshFragments();
            }
        } else {
            mLayoutVideocallUser.setVisibility(View.GONE);
            mLayoutVideocallAudience.setVisibility(View.VISIBLE);

            // update waitlist fragment
            updateJoinButton();
            if (waitFragment != null) {
                waitFragment.clearData();
                waitFragment.refresh();
                updateWaitlistCount(waitFragment.getWaitingCount());
            }
        }
        // Both checks run in either mode, but only the object that initViews created for the
        // current mode is non-null, so userNum reaches just that one.
        if (waitFragment != null) {
            waitFragment.updateWaitingHint(userNum);
        }
        if (videoCallAdapter != null) {
            videoCallAdapter.setUserNum(userNum);
        }

        mLayoutVideocall.setVisibility(View.VISIBLE);
        mLayoutUsers.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(liveActivity, R.anim.bottomview_anim_enter);
        mLayoutUsers.startAnimation(animation);
    }

    private void updateJoinButton() {
        // Called from showVideoCall and whenever the wait fragment reports a change in the current
        // user's waiting state.
        if (isJoined) {
            mTxtJoin.setText(R.string.live_videocall_quit);
            mTxtJoin.setTextColor(ResourceUtils.getColor2(R.color.chat_voice_info_bg_color));
        } else {
            mTxtJoin.setText(R.string.live_videocall_join);
            mTxtJoin.setTextColor(ResourceUtils.getColor2(R.color.common_base_color));
        }
    }

    public void dismissVideoCall() {
        hideVideoCall(null);
    }

    /**
     * Cancels any running enter animation first so that the exit animation replaces it.
     */
    public void hideVideoCall(final HideCallback callback) {
        cancelAnimation(mLayoutUsers);
        Animation animation = AnimationUtils.loadAnimation(liveActivity, R.anim.bottomview_anim_exit);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The views become GONE only when the exit animation ends. The callback here is
                // the HideCallback parameter, not the LiveVideoCallCallback field, and it runs
                // after both views are hidden.
                mLayoutUsers.setVisibility(View.GONE);
                mLayoutVideocall.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onHidden();
                }
            }
        });
        mLayoutUsers.startAnimation(animation);
    }

    private void cancelAnimation(View view) {
        Animation animation = view.getAnimation();
        // Only an animation that has been initialized gets cancelled.
        if (animation != null && animation.isInitialized())
            animation.cancel();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the panel's outer layout dismisses it; join clicks are ignored when no callback
        // is set.
        if (id == R.id.layout_videocall) {
            LogUtils2.log(TAG, "layout_videocall  hideFragment");
            dismissVideoCall();
        } else if (id == R.id.txt_join && callback != null) {
            hideVideoCall(null);
            // The join flag is inverted because a click while not joined is a join request.
            // isJoined itself does not change here; it changes only through setJoined or
            // onCurrentUserWaitingChanged.
            trackConnectEvent(!isJoined);
            if (isJoined) {
                callback.onQuitConnect();
            } else {
                callback.onJoinConnect();
            }
        }
    }

    private void trackConnectEvent(boolean isJoin) {
        // Logs a join_connect or quit_connect click with the network type, live id, broadcaster id
        // and current user id; nothing is logged when there is no activity.
        if (liveActivity != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
            map.put("live_id", liveId);
            map.put("broadcaster_id", liveActivity.getCreatorUid());
            map.put("user_id", UserManager.INSTANCE.getCurrentUserId());
            String event = isJoin ? "join_connect" : "quit_connect";
            EventLogger.getInstance().logClick("live_room", event, null, map);
        }
    }

    @Override
    public void onUserClick(LiveConnectUserModel userInfo, int dataType) {
        // The user is serialized to JSON only for the log line; the same user and dataType are
        // then passed to the callback.
        LogUtils2.log(TAG, "dataType=" + dataType + "; userInfo=" + JsonUtils.toJson(userInfo));
        if (callback != null) {
            callback.onUserDataChanged(userInfo, dataType);
        }
    }

    @Override
    public void onWaitCountChanged(int count) {
        updateWaitlistCount(count);
        if (callback != null) {
            callback.onWaitlistCountChanged(count);
        }
        // Rebinding the tab layout makes it rebuild its tabs from the current adapter. This is
        // skipped outside mode 1, where the pager has no adapter.
        if (mTabLayout != null && mViewPager != null && mViewPager.getAdapter() != null) {
            mTabLayout.setViewPager(mViewPager);
        }
    }

    @Override
    public void onCurrentUserWaitingChanged(boolean isParticipant) {
        // Keeps the stored flag and the button label in step with the waitlist's view of the
        // current user.
        isJoined = isParticipant;
        updateJoinButton();
    }

    /**
     * Host-side hooks for join and quit requests, user clicks in the list, panel rebuilds and
     * waitlist count changes.
     */
    public interface LiveVideoCallCallback {
        void onJoinConnect();

        void onQuitConnect();

        void onUserDataChanged(LiveConnectUserModel user, int dataType);

        void onVideoCallReset();

        void onWaitlistCountChanged(int waitCount);
    }

    /**
     * Runs once, after the exit animation has hidden the panel.
     */
    public interface HideCallback {
        void onHidden();
    }
}
