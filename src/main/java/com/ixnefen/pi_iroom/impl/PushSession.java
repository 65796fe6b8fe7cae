/*
 * Wraps one Transcoder that captures, previews and pushes a local stream. It keeps the preview and
 * sink settings the Transcoder was built with and reapplies them when the push target changes.
 * createTranscoder must run first; until then, and after destroy, the streaming methods do nothing
 * because each checks for a null transcoder. reconfigure merges a PushTarget's push_config over
 * the last applied settings, stores the result in settings and passes it to the transcoder if one
 * exists. The preview container is tagged with a UserWindow, and updateLayout copies that window's
 * position and size into the container's layout.
 */
package com.ixnefen.pi_iroom.impl;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.MainExecutor;
import com.ixnefen.pi_iroom.api.PushStats;
import com.ixnefen.pi_iroom.api.Streamer;
import com.ixnefen.pi_iroom.data.ChangeRefreshResult;
import com.ixnefen.pi_iroom.data.PushTarget;
import com.ixnefen.pi_iroom.data.PushTargetConfig;
import com.ixnefen.pi_iroom.utils.ActionCallback;
import com.ixnefen.pi_iroom.utils.TextUtils;
import com.ixnefen.pi_iroom.window.DragLayout;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.transcoder.PSJNILib;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.transcoder.functions.Action0;

import java.util.Collections;
import java.util.List;

public class PushSession implements Streamer {

    private final MainExecutor scheduler;
    private final PIiRoomShared.Config config;
    /**
     * Not final, because buildConfig replaces it with each applied config. It always holds the
     * latest preview mode, source format and default sink format.
     */
    private TranscoderConfig2 settings;
    private final Logger logger;
    /**
     * Holds the last URL started or applied; buildConfig compares a new target's URL against it.
     */
    private String pushUrl;
    private Transcoder transcoder;

    private PushTarget pushTarget;

    /**
     * Chooses the I-frame interval and bitrate mode in buildConfig. Changing it through
     * updatePushPlayStatus reapplies the last target.
     */
    private boolean pushAndPlay;

    public PushSession(MainExecutor scheduler, PIiRoomShared.Config config, TranscoderConfig2 settings, Logger logger) {
        this.scheduler = scheduler;
        this.config = config;
        this.settings = settings;
        this.logger = logger;
    }

    public synchronized void createTranscoder(DragLayout container, UserWindow window) {
        // An external video source, when set, is used instead of the frame preprocessor.
        if (settings.getExternalVideoSource() != null){
            transcoder = Transcoder.getTranscoder(container, settings.getPreviewTcsMode(), settings.getPreviewSourceFormat(), settings.getExternalVideoSource());
        } else {
            transcoder = Transcoder.getTranscoder(container, settings.getPreviewTcsMode(), settings.getPreviewSourceFormat(), settings.getFramePreprocessor());
        }
        transcoder.setLegacySinkFormat(settings.getDefaultSinkFormat());
        // updateLayout reads the window's position and size back from this tag.
        transcoder.getViewContainer().setTag(window);
        transcoder.addPreviewCallback(settings.getPreviewCallback());
        // On newer Android the layout is applied at once. On KitKat it is posted through the
        // scheduler after 50 ms, and below KitKat after 200 ms.
        int delay = 0;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            delay = 50;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            delay = 200;
        }
        if (delay == 0) {
            updateLayout();
        } else {
            scheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateLayout();
                }
            }, delay);
        }
    }

    @Override
    public synchronized void prepare() {
        if (transcoder != null) {
            transcoder.start();
        }
    }

    @Override
    public synchronized void startStreaming(String url) {
        // Stored even without a transcoder, so buildConfig can compare later target URLs against
        // it.
        pushUrl = url;
        if (transcoder != null) {
            transcoder.startStreaming(url);
        }
    }

    @Override
    public synchronized void stopStreaming(int reason) {
        if (transcoder != null) {
            transcoder.stopStreaming(reason);
        }
    }

    @Override
    public synchronized void stop(int reason, int slot) {
        if (transcoder != null) {
            transcoder.stop(reason, slot);
        }
    }

    @Override
    public synchronized void destroy(final ActionCallback callback) {
        if (transcoder != null) {
            // The callback fires when the transcoder finishes destroying. The field is nulled at
            // once, so isReady turns false before that happens.
            transcoder.destroy(new Action0() {
                @Override
                public void call() {
                    callback.call();
                }
            });
            transcoder = null;
        } else {
            // With no transcoder, the callback runs at once on the calling thread.
            callback.call();
        }
    }

    @Override
    public synchronized void setTargetDelay(int delayMs) {
        if (transcoder != null) {
            transcoder.setTargetDelay(delayMs);
        }
    }

    @Override
    public synchronized void updatePushPlayStatus(boolean pushAndPlay) {
        this.pushAndPlay = pushAndPlay;
        // Nothing is rebuilt until reconfigure has received a target at least once.
        if (pushTarget != null) {
            reconfigure(pushTarget);
        }
    }

    @Override
    public synchronized boolean isReady() {
        return transcoder != null;
    }

    @Override
    public synchronized PushStats getPushStats() {
        PushStats ret = null;
        if (transcoder != null) {
            Transcoder.Status status = transcoder.getStatus();
            if (status != null) {
                ret = new PushStats(
                        status.dataBr,
                        status.netBr,
                        status.delayMs,
                        status.pushStatus,
                        status.measuredFrameRate,
                        status.expectBr
                );
            }
        }

        return ret;
    }

    @Override
    public void addPzbcInfo(String key, String value) {
        PSJNILib.PZBCAddInfo(key, value);
    }

    @Override
    public synchronized void reconfigure(PushTarget pt) {
        pushTarget = pt;
        // Built from settings, which buildConfig overwrites. Each reconfigure therefore starts from
        // the last applied values, with exactly one sink format.
        TranscoderConfigV2 oldConfig = TranscoderConfigV2.builder()
                .mode(settings.getPreviewTcsMode())
                .sourceFormat(settings.getPreviewSourceFormat())
                .sinkFormats(Collections.singletonList(settings.getDefaultSinkFormat()))
                .build();
        TranscoderConfigV2 newConfig = buildConfig(pt, oldConfig);
        // settings and pushUrl are still updated when no transcoder exists, so a later
        // createTranscoder uses them.
        if (transcoder != null) {
            transcoder.reconfigure(newConfig);
        }
    }

    @Override
    public boolean isStopped() {
        // Counts as stopped when there is no transcoder or when no stream is active.
        return transcoder == null || transcoder.streamingCount() <= 0;
    }

    @Override
    public boolean isStreaming() {
        return transcoder != null && transcoder.streaming();
    }

    @Override
    public void sendStreamEvent(long timestamp, int p, List<ChangeRefreshResult.StreamEventCmd.Event> iaEvents) {
        if (transcoder != null) {
            // Events are posted one at a time in list order, each with its content only.
            for (ChangeRefreshResult.StreamEventCmd.Event event : iaEvents) {
                logger.severe("AndroidTranscoder", "postIAEvent " + event.getContent());
                transcoder.postIAEvent(0, event.getContent(), 0);
            }
        } else {
            logger.error("AndroidTranscoder", "sendStreamEvent but transcoder is null");
        }
    }

    public synchronized Transcoder getTranscoder() {
        return transcoder;
    }

    private TranscoderConfigV2 buildConfig(PushTarget pt, TranscoderConfigV2 oldConfig) {
        // A rebuild happens when the target carries a push_config, or when a push URL is known and
        // the target's URL differs from it. For example, with pushUrl "a" and a target URL "b"
        // with no push_config, the config is rebuilt from a fresh PushTargetConfig. In every other
        // case oldConfig comes back and settings are left untouched.
        if (pt.getPush_config() != null || (!TextUtils.isEmpty(pushUrl) && !TextUtils.equals(pushUrl, pt.getUrl()))) {
            // Updated before building, so the next call compares against this URL.
            pushUrl = pt.getUrl();
            PushTargetConfig pushConfig = pt.getPush_config() != null ? pt.getPush_config() : new PushTargetConfig();
            TranscoderConfigV2.SourceFormat sf = oldConfig.sourceFormat();
            TranscoderConfigV2.SinkFormat of = oldConfig.sinkFormats().get(0);
            // Any zero field in push_config keeps the old value through orDefault. The I-frame
            // interval never comes from push_config; it comes from config according to
            // pushAndPlay.
            TranscoderConfigV2.SourceFormat newSourceFormat = TranscoderConfigV2.SourceFormat.builder(sf)
                    .previewWidth(orDefault(pushConfig.getPreview_width(), sf.previewWidth()))
                    .previewHeight(orDefault(pushConfig.getPreview_height(), sf.previewHeight()))
                    .fps(orDefault(pushConfig.getFps(), sf.fps()))
                    .fpsMinPercent(orDefault(pushConfig.getMin_fps(), sf.fpsMinPercent()))
                    .iFrameInterval(pushAndPlay ? config.pushAndPlayIFrameInterval() : config.onlyPushIFrameInterval())
                    .build();
            // bitrateMode is 2 when pushing and playing and 1 when only pushing, and the sink
            // always takes the target's URL.
            TranscoderConfigV2.SinkFormat newSinkFormat = of.toBuilder()
                    .outputWidth(orDefault(pushConfig.getWidth(), of.outputWidth()))
                    .outputHeight(orDefault(pushConfig.getHeight(), of.outputHeight()))
                    .bitrateMode(pushAndPlay ? 2 : 1)
                    .bitRate(orDefault(pushConfig.getBitrate(), of.bitRate()))
                    .bitRateMinPercent(orDefault(pushConfig.getMin_br(), of.bitRateMinPercent()))
                    .bitRateMaxPercent(orDefault(pushConfig.getMax_br(), of.bitRateMaxPercent()))
                    .pushUrl(pt.getUrl())
                    .build();
            // Saved with the same tcs mode as the returned config, so a createTranscoder after
            // this builds a matching transcoder.
            settings = settings.toBuilder()
                    .previewTcsMode(orDefault(pushConfig.getTcs_mode(), oldConfig.mode()))
                    .previewSourceFormat(newSourceFormat)
                    .defaultSinkFormat(newSinkFormat)
                    .build();
            return TranscoderConfigV2.builder()
                    .mode(orDefault(pushConfig.getTcs_mode(), oldConfig.mode()))
                    .sourceFormat(newSourceFormat)
                    .sinkFormats(Collections.singletonList(newSinkFormat))
                    .build();
        }
        return oldConfig;
    }

    /**
     * Zero means unset. orDefault(0, 30) gives 30 and orDefault(25, 30) gives 25.
     */
    private int orDefault(int value, int defaultValue) {
        return value == 0 ? defaultValue : value;
    }

    /**
     * 设置支持自定义视频布局样式
     *
     * @param view 外部数据 比如WebView, SurfaceView
     */
    public void setExternalPreview(View view) {
        // Without a transcoder the view is neither applied nor kept for later.
        if (transcoder != null) {
            transcoder.setExternalPreview(view);
            updateLayout();
        }
    }

    /**
     * 按 UserWindow 的位置和尺寸更新预览布局
     *
     */
    private void updateLayout() {
        // Does nothing unless the container exists and carries a UserWindow tag, which
        // createTranscoder sets.
        if (transcoder != null && transcoder.getViewContainer() != null && transcoder.getViewContainer().getTag() instanceof UserWindow) {
            UserWindow userWindow = (UserWindow) transcoder.getViewContainer().getTag();
            ViewGroup.LayoutParams layoutParams = transcoder.getViewContainer().getLayoutParams();
            // Casts to FrameLayout params and changes that existing object before setting it back.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            // API 17 and above set the start margin; older versions set the left margin.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.setMarginStart(userWindow.getLeft());
            } else {
                params.leftMargin = userWindow.getLeft();
            }
            params.topMargin = userWindow.getTop();
            params.width = userWindow.getWidth();
            params.height = userWindow.getHeight();
            transcoder.getViewContainer().setLayoutParams(params);
        }
    }
}
