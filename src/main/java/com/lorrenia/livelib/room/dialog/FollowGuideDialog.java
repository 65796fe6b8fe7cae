/*
 * Shows a bottom-anchored masked prompt inviting the viewer to follow a user in the live room.
 * setupWindow looks up the views, and bindUserInfo fills in the nickname and avatar from a
 * UserInfo. Tapping the follow button sends a follow request for that user's uid, closes the
 * dialog and logs a live_room event with the current song id. A successful request posts a
 * FollowInfo on the shared EventBus, and a failure shows a toast.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.model.FollowInfo;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FollowResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 引导关注弹窗
 */
public class FollowGuideDialog extends BaseMaskDialog implements View.OnClickListener {
    
    private TextView followButton;
    private TextView nickText;
    private CircleImageView avatarView;
    
    /**
     * Kept so requestFollow can read the uid later; it is stored even when bindUserInfo runs
     * before setupWindow.
     */
    private UserInfo userInfo;
    
    @Override
    public Activity getActivity() {
        return getLiveActivity();
    }
    
    public FollowGuideDialog(BaseLiveRoomActivity activity) {
        super(activity);
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.live_dialog_follow_guide;
    }
    
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
    
    @Override
    public void setupWindow(Window window) {
        followButton = window.findViewById(R.id.btn_follow);
        followButton.setOnClickListener(this);
        nickText = window.findViewById(R.id.txt_nick);
        avatarView = window.findViewById(R.id.iv_guard_avatar);
    }
    
    public void bindUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // followButton stays null until setupWindow has run, so a bind before that only stores the
        // user and leaves the views empty.
        if (followButton == null) {
            return;
        }
        nickText.setText(userInfo.getShortNickName());
        if (getLiveActivity() != null) {
            // The avatar shows default_head both while loading and when loading fails.
            GlideImageLoader.with(getLiveActivity().getApplicationContext())
                    .load(userInfo.profile_image)
                    .placeholder(R.drawable.default_head)
                    .error(R.drawable.default_head)
                    .dontAnimate()
                    .circleCrop()
                    .into(avatarView);
        }
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_follow) {
            if (followButton == null) {
                return;
            }
            requestFollow();
            // The dialog closes right after the request is sent, without waiting for its result;
            // the outcome is reported later through the EventBus post or a toast.
            dismiss();
            if (getLiveActivity() != null) {
                Map<String, Object> params = new HashMap<>();
                // When no song is current, song_id is logged as 0.
                params.put("song_id", RoomSongManager.INSTANCE.getCurrentSong() != null ? RoomSongManager.INSTANCE.getCurrentSong().id : Integer.valueOf(0));
                getLiveActivity().logEvent("live_room", "follow_guide", params);
            }
        }
    }
    
    private void requestFollow() {
        ApiObserver<FollowResponse> mFollowCallBack = new ApiObserver<FollowResponse>() {
            @Override
            public void onSuccess(FollowResponse model) {
                EventBus.getInstance()
                        .post(new FollowInfo(true, 3));
            }
            
            @Override
            public void onFinish() {
            }
            
            @Override
            public void onFailure(int code, String message) {
                // An empty server message is replaced with the local follow_fail string.
                ToastUtilsKt.showToast(StringUtils.isEmpty(message) ? ResourceUtils.getString(R.string.follow_fail) : message);
            }
            
            @Override
            public void onNetworkError() {
            }
        };
        UserManager.INSTANCE
                .fetchFollowStatus("live_follow_guide", String.valueOf(userInfo.uid))
                .subscribe(mFollowCallBack);
    }
    
    /**
     * Reads super.getActivity() because getActivity is overridden to call this method, so calling
     * the override here would recurse endlessly. The cast holds because the constructor only
     * accepts a BaseLiveRoomActivity.
     */
    public BaseLiveRoomActivity getLiveActivity() {
        return super.getActivity() != null ? (BaseLiveRoomActivity) super.getActivity() : null;
    }
}
