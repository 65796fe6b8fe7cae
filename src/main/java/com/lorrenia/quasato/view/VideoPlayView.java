/*
 * A layout that shows video on a SurfaceView and passes that surface to PlayerManager's player. It
 * inflates its layout, binds the frame and surface, and registers itself as the surface's holder
 * callback. When the surface is created it is handed to the player, and when it is destroyed the
 * player is told to clear it. adjustSurfaceSize resizes the surface so the video, scaled evenly,
 * covers this view completely.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.player.StarPlayer;

public class VideoPlayView extends EnhancedRelativeLayout implements SurfaceHolder.Callback {
    @BindView(R.id.video_frame)
    AspectRatioFrameLayout mLytVideoFrame;
    @BindView(R.id.video_surface)
    SurfaceView mSfcVideo;

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    private void initView() {
        // Inflates into this view and attaches immediately, so the bind call that follows can find
        // both ids under this.
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_play, this, true);
        ButterKnife.bind(this);
        setGravity(Gravity.CENTER_VERTICAL);
        // Registering here means the create and destroy callbacks follow the surface's lifecycle
        // for as long as this view exists.
        mSfcVideo.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils2.debug("player", "surfaceCreated");
        // The surface is given to the player every time it is created, including after a destroy.
        PlayerManager.getInstance().setSurface(holder.getSurface());
        // The seek targets the position the player already reports, so progress is unchanged. It
        // is skipped when there is no player.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 6.0 以下系统在 Surface 就绪后重新定位到当前播放进度
            StarPlayer player = PlayerManager.getInstance().getPlayer();
            if (null != player) {
                long curTime = player.getCurrentPosition();
                player.seekTo(curTime);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils2.debug("player", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils2.debug("player", "surfaceDestroyed");
        // Only the player's binding to this particular surface is cleared, and only when a player
        // exists.
        StarPlayer player = PlayerManager.getInstance().getPlayer();
        if (null != player) {
            player.clearSurface(holder.getSurface());
        }
    }

    /**
     * 调整视频尺寸（视频播放器使用 AspectRatioFrameLayout调整尺寸对surface无效，需隐形代码实现）
     *
     * @param videoWidth
     * @param videoHeight
     * @param unappliedRotationDegrees       旋转度
     * @param pixelWidthHeightRatio
     */
    public void adjustSurfaceSize(int videoWidth, int videoHeight, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Each scale is this view's size over the video's size on that axis, with the width
        // corrected by the pixel ratio. The larger scale wins, so the surface fills both axes and
        // overflows on one.
        float yScale = getMeasuredWidth() * 1.0f / (videoWidth * pixelWidthHeightRatio);
        float xScale = getMeasuredHeight() * 1.0f / videoHeight;
        if(!(yScale > xScale)){
            yScale = xScale;
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, a 1080x1920
        // view with 1920x1080 video at ratio 1 has scales 0.5625 and 1.778, and the surface
        // becomes 3413x1920.
        int surfaceWidth = (int)((videoWidth * pixelWidthHeightRatio) * yScale + 0.5);
        int surfaceHeight = (int)(videoHeight * yScale + 0.5);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mSfcVideo.getLayoutParams();
        lp.width = surfaceWidth;
        lp.height = surfaceHeight;
        mSfcVideo.setLayoutParams(lp);
    }

}
