/*
 * Lets the viewer ask to join the live room by video or by voice. The video and voice buttons
 * notify the listener and then log the choice. Close logs "none" without notifying the listener.
 * Every click dismisses the dialog. Dismissing calls onDismissed and drops the listener.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lorrenia.framework.App;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.quasato.user.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * @Description: 主动申请视频连麦弹窗
 */
public class VideoCallRequestDialog extends BaseSizedDialog implements View.OnClickListener {
    private VideoCallActionListener listener;

    public VideoCallRequestDialog(BaseLiveRoomActivity activity) {
        super(activity);
    }

    @Override
    public void setupWindow(Window window) {
        ImageView mIvClose = window.findViewById(R.id.iv_close);
        View mTxtVideoCall = window.findViewById(R.id.txt_video_call);
        View mTxtVoiceCall = window.findViewById(R.id.txt_voice_call);

        mIvClose.setOnClickListener(this);
        mTxtVideoCall.setOnClickListener(this);
        mTxtVoiceCall.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_room_dialog_videocall_request;
    }

    public void setListener(VideoCallActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface listener) {
        if (this.listener != null) {
            this.listener.onDismissed();
        }
        this.listener = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close is logged even when no listener is set. Video and voice are logged only when a
        // listener is present.
        if (id == R.id.iv_close) {
            reportConnectType(3);
        } else if (id == R.id.txt_video_call) {
            if (listener != null) {
                // The listener is called before the event is logged.
                listener.onVideoCall();
                reportConnectType(1);
            }
        } else if (id == R.id.txt_voice_call) {
            if (listener != null) {
                listener.onVoiceCall();
                reportConnectType(2);
            }
        }
        dismiss();
    }

    /**
     * Nothing is logged when there is no host activity. The "connect_type" event carries the
     * network type, live id, broadcaster id, current user id and media type, with 1, 2 and 3
     * mapped to video, audio and none.
     */
    private void reportConnectType(int type) {
        if (getHostActivity() != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
            params.put("live_id", getHostActivity() == null ? "" : getHostActivity().getLiveId());
            params.put("broadcaster_id", getHostActivity() == null ? "" : getHostActivity().getCreatorUid());
            params.put("user_id", UserManager.INSTANCE.getCurrentUserId());
            if (type == 1) {
                params.put("media_type", "video");
            } else if (type == 2) {
                params.put("media_type", "audio");
            } else if (type == 3) {
                params.put("media_type", "none");
            }
            EventLogger.getInstance().logClick("live_room", "connect_type", null, params);
        }
    }

    @Override
    public Activity getActivity() {
        return getHostActivity();
    }

    public BaseLiveRoomActivity getHostActivity() {
        return super.getActivity() != null ? (BaseLiveRoomActivity) super.getActivity() : null;
    }
}
