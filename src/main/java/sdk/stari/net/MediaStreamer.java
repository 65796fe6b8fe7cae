/*
 * Public entry point for pushing encoded audio and video. The static factories build a
 * PushStreamer and return null when it rejects its parameters, so callers must check the result.
 * loadLibraries loads the native code and has to run before any streamer touches it. After
 * onReady, or onUrlsReady in audio-only mode, callers feed a sequence header and then timestamped
 * frames for each enabled track. They call stop when done; StreamCallback reports readiness, rate
 * changes and terminal events.
 */
package sdk.stari.net;

import android.app.Application;
import android.content.Context;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.Uri;

import java.util.Map;

/**
 * 负责把音频和视频数据打包发送
 * */
public abstract class MediaStreamer
{
    public static void loadLibraries()
    {
        // The shared C++ runtime is loaded first because the libraries loaded after it depend on
        // it.
        System.loadLibrary("c++_shared");
        try {
            System.loadLibrary("stari");
        }
        catch (UnsatisfiedLinkError e) {
            // Only reached when the first streaming library cannot be loaded; the alternative
            // library is tried instead, and if it also fails the error propagates.
            System.loadLibrary("ijkffmpeg");
        }

        // Connectivity setup is skipped silently when ApplicationHolder has no Application or the
        // service is unavailable.
        Application app = ApplicationHolder.getApplication();
        if (app != null) {
            ConnectivityManager manger = (ConnectivityManager)app.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manger != null) {
                JNICares.init(manger);
            }
        }
    }

    public static MediaStreamer createBySession(StreamSettings.StreamType type,String sessionId,String region,
                                                int timeout,Map<String,Object> audioParam,Map<String,Object> videoParam,
                                          StreamCallback cb)
    {
        MediaStreamer streamer = null;
        try {
            // The constructor only starts an asynchronous address request; success or failure is
            // reported later through cb.
            streamer = new PushStreamer(type,cb,sessionId,region,audioParam,videoParam,timeout);
        }catch (IllegalArgumentException e)
        {
        }

        // Null means configure rejected audioParam or videoParam; see PushStreamer.configure for
        // the required keys.
        return streamer;
    }
    
    public static MediaStreamer createByUri(StreamSettings.StreamType type, Uri uri,
                                            int timeout,Map<String,Object> audioParam,Map<String,Object> videoParam,
                                            StreamCallback cb)
    {
        MediaStreamer streamer = null;
        try {
            streamer = new PushStreamer(type, cb, uri, audioParam,videoParam, timeout);
        }catch (IllegalArgumentException e)
        {
        }

        return streamer;
    }

    public abstract void setAudioSequenceHeader(byte[] data, MediaFormat mediaFmt);

    public abstract void sendAudioData(long timestamp, byte[] data);

    public abstract void setVideoSequenceHeader(byte[] data, MediaFormat mediaFmt);

    /**
     * frameType is true for a key frame, which also re-sends the video sequence header.
     */
    public abstract void sendVideoData(long timestamp, byte[] data, boolean frameType);

    /**
     * Returns whether the timing packet was queued, not whether it reached the server.
     */
    public abstract boolean sendExtraTime(long timestamp, long extraTime);

    /**
     * Statistics include earlier connections of the same streamer after reconnects; null before
     * the native streamer exists.
     */
    public abstract QosSnapshot getAudioStatistics();

    public abstract QosSnapshot getVideoStatistics();

    public abstract void stop();

    public interface StreamCallback
    {
        void onReady(MediaStreamer streamer);            // 开始推音视频数据

        void onFpsChanged(MediaStreamer streamer, int fps);

        void onBitrateChanged(MediaStreamer streamer, int oldBitrate, int newBitrate);

        void onEvent(MediaStreamer streamer, int event, String description);
        
        void onUrlsReady(MediaStreamer streamer, String pushUrl,String streamUrl);              // 取流地址
    }
}
