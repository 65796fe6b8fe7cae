/*
 * Pushes audio and video as FLV tags through a native streamer, either to a given URL or to one
 * returned by a session request, and reconnects after unexpected closes until a timeout expires.
 * Callers feed sequence headers and frames from their own threads; each packet is wrapped as FLV
 * and posted to the shared MainLoop handler, where it reaches native code only while state is 2.
 * Request results and native connect and close callbacks are posted to the same thread, so state
 * changes, retries, bitrate sampling and listener calls run in order there. stop and fail release
 * the native side, report one event and then clear the listener.
 */
package sdk.stari.net;

import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.stari.avc.AvcByteStream;
import sdk.stari.avc.AvcConfigRecord;
import sdk.stari.avc.AvcSampleWriter;
import sdk.stari.avc.Nalu;
import sdk.stari.flv.AudioDataHeader;
import sdk.stari.flv.FlvAudioTag;
import sdk.stari.flv.FlvVideoTag;
import sdk.stari.flv.VideoDataHeader;

class PushStreamer extends MediaStreamer implements CreateStreamThread.CreateStreamListener
{
    private JNIKaxStreamer streamer;
    private TimeoutChecker timeoutTask;
    /**
     * Zero means there is no native streamer; release resets it to zero, which also stops the
     * bitrate controller from rescheduling.
     */
    private long nativeHandle;
    private StreamCallback listener;
    Map<String,Object> videoParam;
    Map<String,Object> audioParam;
    private int state;                  // 0.创建地址中  1.创建流中  2.发送流中  3.移动网络点 4.用户主动停止  5.被动停止
    private String pushUrl;
    private String streamUrl;
    private boolean audioEnabled;
    private boolean videoEnabled;
    private int audioBitrate;           // bps单位
    private int timeout;                // 取流超时
    /**
     * Milliseconds from nanoTime. TimeoutChecker refreshes it while streaming, so the timeout
     * measures time spent without a working connection, not total lifetime.
     */
    private long requestTime;           // 请求服务器时间
    private NetStats statistics;
    /**
     * Snapshot of the previous connection's stats, taken in onClose before the live stats are
     * reset; the statistics getters add it to the live figures.
     */
    private NetStats oldStatistics;
    private BitrateController bitrateController;
    private int channelCount;
    /**
     * Encoded FLV audio sequence-header tag; audio frames are dropped until it is set.
     */
    private byte[] audioSpecificConfig;
    /**
     * Encoded FLV video sequence-header tag; null until a header containing both SPS and PPS
     * arrives, and video frames are dropped while it is null.
     */
    private byte[] videoSpecificConfig;
    private int audioTagCounter = 1;    // 每20个音频包重发一次AudioSpecificConfig
    private int audioDelay = 5000;      // 音频的毫秒延迟时间
    private int extraTimeDelay = 2000;  // 校时包的毫秒延迟时间
    /**
     * Monotonic milliseconds at which the last key frame was queued, used to shorten the delay
     * hint of the frames that follow.
     */
    private long lastKeyFrameTime;      // 最后一个关键帧时间戳
    /**
     * Set by each new video sequence header so that frames are dropped until a key frame arrives
     * and decoding can restart from it.
     */
    private boolean awaitingKeyFrame = true;
    private int videoDelay = 3000;      // 视频的毫秒延迟时间
    /**
     * Wall-clock milliseconds at configure time; frame timestamps must use the same clock and are
     * sent relative to this value.
     */
    private long startTimestamp = 0;
    private long lastAudioTimestamp = 0;


    /**
     * 初始化和设置推流地址
     * @param type  直播ktv
     * @param listener  回调
     * @param url   推流地址
     * @param audioParam 音频参数
     * @param videoParam 视频参数
     *                   max-bitrate: 最大视频码率
     *                   min-bitrate: 最小视频码率
     *                   init-bitrate: 初始视频码率
     *                   min-fps: 最小帧率
     *                   max-fps: 最大帧率
     * @param timeout   本地发流超时时间,毫秒单位
     * */
    public PushStreamer(StreamSettings.StreamType type, StreamCallback listener, Uri url,
                        Map<String,Object> audioParam,Map<String,Object> videoParam,
                        int timeout) throws IllegalArgumentException
    {
        // configure throws before any native resources exist, and the factory turns that into a
        // null result.
        configure(type,listener,audioParam,videoParam,timeout);

        // Skips the address-request state 0 because the URL is already known.
        this.state = 1;
        this.pushUrl = url.toString();
        // The connection result arrives later through StreamEventListener.onConnected or onClose.
        this.nativeHandle = streamer.create(pushUrl.getBytes(),audioEnabled,videoEnabled);
        statistics = new NetStats(nativeHandle);
        // fail only posts its work, so the listener hears about the failure after the constructor
        // returns.
        if(nativeHandle == 0){
            fail(0, "create streamer failed");
        }
    }

    /**
     * 请求服务器创建推流地址
     * @param type  直播ktv
     * @param listener  回调
     * @param sessionId 服务器分配的sessionId
     * @param region server分配的region
     * @param audioParam 音频参数
     * @param videoParam 视频参数
     *                   max-bitrate: 最大视频码率
     *                   min-bitrate: 最小视频码率
     *                   init-bitrate: 初始视频码率
     *                   min-fps: 最小帧率
     *                   max-fps: 最大帧率
     * @param timeout  请求超时时间
     *
     * */
    public  PushStreamer(StreamSettings.StreamType type,StreamCallback listener,String sessionId,String region,
                        Map<String,Object> audioParam,Map<String,Object> videoParam,
                         int timeout) throws IllegalArgumentException
    {
        configure(type,listener,audioParam,videoParam,timeout);

        this.state = 0;
        // The thread reports back through onStreamCreated or onStreamError; a null protocol list
        // is passed on the first attempt and reused as is by retries.
        new CreateStreamThread(type,sessionId,region,null,timeout,this);
    }


    private void configure(StreamSettings.StreamType type, StreamCallback listener,
                           Map<String,Object> audioParam,Map<String,Object> videoParam,
                           int timeout) throws IllegalArgumentException
    {
        // Audio parameters are required for both stream types; video parameters are checked only
        // for LIVE, because KTV streams send audio only.
        if(audioParam == null)
        {
            Log.e("stari", "audio key not found");
            throw  new IllegalArgumentException();
        }

        if( type == StreamSettings.StreamType.LIVE )
        {
            if(videoParam == null ||
                    !videoParam.containsKey("max-bitrate") ||
                    !videoParam.containsKey("min-bitrate") ||
                    !videoParam.containsKey("init-bitrate") ||
                    !videoParam.containsKey("min-fps") ||
                    !videoParam.containsKey("max-fps"))
            {
                Log.e("stari", "video key not found");
                throw  new IllegalArgumentException();
            }
        }

        this.listener       = listener;
        this.startTimestamp = System.currentTimeMillis();
        this.audioParam     = audioParam;
        this.videoParam     = videoParam;

        Integer tempDelay;
        if(audioParam != null)
        {
            // Values must be Integer objects, otherwise the cast throws ClassCastException.
            tempDelay = (Integer)audioParam.get("max-delay");
            if(tempDelay != null)
            {
                // Non-positive values fall back to the defaults; for example 0 gives 5000 ms of
                // audio delay and -1 gives 2000 ms of timing-packet delay.
                audioDelay = tempDelay <= 0 ? 5000 : tempDelay;
            }
            tempDelay = (Integer)audioParam.get("extrats-max-delay");
            if(tempDelay != null)
            {
                extraTimeDelay = tempDelay <= 0 ? 2000 : tempDelay;
            }
        }

        if(videoParam != null)
        {
            tempDelay = (Integer)videoParam.get("max-delay");
            if(tempDelay != null)
            {
                // Anything up to 1000 falls back to 3000; sendVideoData may subtract up to 1000,
                // so the hint stays positive. For example 800 becomes 3000, while 1500 is kept.
                videoDelay = tempDelay <= 1000 ? 3000 : tempDelay;
            }
        }

        Log.i("stari", "video delay: " + videoDelay + "ms, audio delay: " +
                            audioDelay + "ms, extrats delay: " + extraTimeDelay + "ms");

        this.audioEnabled   = true;
        this.videoEnabled   = type == StreamSettings.StreamType.LIVE ? true : false;
        this.streamer       = new JNIKaxStreamer(new StreamEventListener());
        this.timeout        = timeout;
        this.requestTime    = System.nanoTime() / 1000000 ;
        this.timeoutTask    = new TimeoutChecker();
        // The first timeout check runs timeout ms after configuration and repeats every second; it
        // covers both constructors.
        MainLoop.getHandler().postDelayed(timeoutTask, this.timeout);
    }

    @Override
    public void onStreamError(final CreateStreamThread createStream,final int event,final String reason)
    {
        // The retry is deferred by one second and runs on the handler thread, where state is
        // owned.
        MainLoop.getHandler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Past the timeout, the error ends the stream instead of being retried.
                if(System.nanoTime() / 1000000 - requestTime > timeout){
                    fail(event, reason);
                }else{
                    // Still waiting for an address: repeat the request with the settings of the
                    // failed one. createStream is null only when called from onClose, where state
                    // is already 3, so this branch never dereferences it.
                    if(state == 0)
                    {
                        Log.w("stari", "create stream failed:"+ reason +", retry");
                        new CreateStreamThread(createStream.getType(),createStream.getSessionId(),createStream.getRegion(),createStream.getProtocols(),
                                timeout,PushStreamer.this);
                        return;
                    }
                    else if( state == 4 || state == 5)
                    {
                        return;
                    }

                    // Otherwise the address is known (reconnect after a close): the old native
                    // streamer is disposed and a new one is created on the same pushUrl.
                    release();
                    state = 1;      // 创建流
                    nativeHandle = streamer.create(pushUrl.getBytes(),audioEnabled,videoEnabled);
                    if(nativeHandle == 0){
                        fail(0, "create streamer failed");
                    }else{
                        if(statistics != null){
                            // The existing NetStats object is kept and pointed at the new handle,
                            // so callers keep the same statistics source.
                            statistics.setContext(nativeHandle);
                        }
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void onStreamCreated(CreateStreamThread createStream,String pushUrl,String streamUrl)
    {
        // Stored before the post so that the run below and onConnected read the new URLs.
        this.pushUrl = pushUrl;
        this.streamUrl = streamUrl;

        MainLoop.getHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                // A stop or fail that ran while the request was in flight has moved state away
                // from 0, so the late result is ignored.
                if(state != 0 )
                {
                    // stop 方法已调用后，若创建流请求回来，不需要创建推流接口了
                    Log.w("stari", "streamer setUrl maybe already cancelled, state:" + state);
                }
                else
                {
                    state = 1; // 创建流
                    nativeHandle = streamer.create(PushStreamer.this.pushUrl.getBytes(),audioEnabled,videoEnabled);
                    statistics = new NetStats(nativeHandle);
                    if(nativeHandle == 0){
                        fail(0, "create streamer failed");
                    }
                }
            }
        });
    }

    @Override
    public void setAudioSequenceHeader(byte[] data, MediaFormat mediaFmt)
    {
        if (!audioEnabled)
        {
            Log.e("stari", "streamer audio disabled");
            return;
        }

        if (data == null)
        {
            Log.e("stari", "setAudioSequenceHeader data is null");
            return;
        }

        // Channel count selects the FLV sound type: 1 gives mono (0), anything else stereo (1).
        channelCount = mediaFmt.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        AudioDataHeader header = new AudioDataHeader(0);   // 序列头包
        header.setSoundType(channelCount == 1 ? 0 : 1);
        audioSpecificConfig = new FlvAudioTag(header, data).encode();
        // Resetting the counter to 1 makes the next audio frame re-send the new header first.
        audioTagCounter = 1;

        // Stored in bits per second; the bitrate controller subtracts it from the server's
        // estimate.
        audioBitrate = mediaFmt.getInteger(MediaFormat.KEY_BIT_RATE);
    }

    @Override
    public void sendAudioData(long timestamp, byte[] data)
    {
        if (!audioEnabled)
        {
            Log.e("stari", "streamer audio disabled");
            return;
        }
        if (data == null)
        {
            Log.e("stari", "sendAudioData data is null");
            return;
        }

        if(audioSpecificConfig == null)
        {
            Log.e("stari", "sendAudioData audio specific is null");
            return;
        }

        // Frames captured before configure would produce negative relative timestamps, so they are
        // dropped.
        if(timestamp < startTimestamp)
        {
            Log.e("stari", "sendAudioData timestamp:"+ timestamp +", < startTimestamp:"+ startTimestamp +", drop");
            return;
        }

        long currtimestamp = System.currentTimeMillis() ;
        // Age of the frame in milliseconds at send time, passed to native code together with the
        // packet.
        int currentCapture = (int)(currtimestamp -timestamp);

        long ts = timestamp - startTimestamp;
        // The counter starts at 1, so the header goes out before the first frame and then before
        // every 20th frame: frames 1, 21, 41 and so on.
        if(--audioTagCounter == 0)
        {
            audioTagCounter = 20;
            // The header is sent with a delay hint of 0; only the raw frame gets audioDelay.
            sendAudioPacket(ts, audioSpecificConfig,0,currentCapture);
        }

        AudioDataHeader header = new AudioDataHeader(1);   // 原始数据包
        header.setSoundType(channelCount == 1 ? 0 : 1);

        byte[] audioRawData = new FlvAudioTag(header, data).encode();
        if (audioRawData != null)
        {
            // 记录最后的音频时间戳
            lastAudioTimestamp = ts;
            sendAudioPacket(ts, audioRawData, audioDelay,currentCapture);
        }
        else
        {
            Log.e("stari", "audioData encode failed");
        }
    }

    @Override
    public void setVideoSequenceHeader(byte[] data, MediaFormat mediaFmt)
    {
        if (!videoEnabled)
        {
            Log.e("stari", "streamer video disabled");
            return;
        }

        if (mediaFmt == null || !mediaFmt.containsKey(MediaFormat.KEY_FRAME_RATE))
        {
            Log.e("stari", "setVideoSequenceHeader media format no frame rate");
            return;
        }

        if (data == null)
        {
            Log.e("stari", "setVideoSequenceHeader data is null");
            return;
        }

        // A null result, meaning no SPS or PPS was found, clears the previous header, so video
        // stops until a valid one arrives.
        videoSpecificConfig = buildVideoSequenceHeader(data,new VideoDataHeader());
        awaitingKeyFrame = true;
    }

    @Override
    public void sendVideoData(long timestamp, byte[] data, boolean keyFrame)
    {
        if(!videoEnabled)
        {
            Log.e("stari", "streamer video disabled");
            return;
        }

        if (data == null)
        {
            Log.e("stari", "sendVideoData data is null");
            return;
        }

        if (videoSpecificConfig == null)
        {
            Log.e("stari", "sendVideoData video specific is null");
            return;
        }

        if(timestamp < startTimestamp)
        {
            Log.e("stari", "sendVideoData timestamp:"+ timestamp +", < startTimestamp:"+ startTimestamp +", drop");
            return;
        }

        // After a header change, delta frames cannot be decoded, so they are discarded until the
        // first key frame.
        if (awaitingKeyFrame)
        {
            if(!keyFrame)
            {
                Log.e("stari", "video sequence header change, expect key frame");
                return;
            }
            else {
                awaitingKeyFrame = false;
            }
        }

        long currtimestamp = System.currentTimeMillis() ;
        int currentCapture = (int)(currtimestamp -timestamp);

        long ts = timestamp - startTimestamp ;
        VideoDataHeader header = new VideoDataHeader();
        // Composition time is passed as 0, so presentation time equals decode time.
        byte[] videoRawData = buildVideoFrame(ts,0,data,keyFrame,header);
        if (videoRawData != null)
        {
            // 预估延迟
            int estimateDelay = videoDelay;
            // Before each key frame the sequence header is re-sent with delay hint 0, so a
            // receiver can start decoding at any key frame.
            if(keyFrame)
            {
                sendVideoPacket(ts, videoSpecificConfig, 0,currentCapture);
                lastKeyFrameTime = System.nanoTime() / 1000000;
            }
            else
            {
                // The delay hint shrinks as the frame moves away from the last key frame and never
                // falls below videoDelay - 1000. With videoDelay 3000: 500 ms after a key frame
                // gives max(2500, 2000) = 2500; 900 ms gives max(3000 - 1080, 2000) = 2000.
                int nFromLastKeyFrame = (int)(System.nanoTime() / 1000000 - lastKeyFrameTime);
                if(nFromLastKeyFrame > 800)
                    estimateDelay = Math.max(videoDelay-(int)(nFromLastKeyFrame*1.2), videoDelay-1000);
                else
                    estimateDelay = Math.max(videoDelay - nFromLastKeyFrame, videoDelay - 1000);
            }

            sendVideoPacket(ts, videoRawData, estimateDelay,currentCapture);
        }
        else
        {
            Log.e("stari", "parseVideoData failed");
        }
    }

    @Override
    public boolean sendExtraTime(long timestamp, long extratsTimestamp)
    {
        // 发送校时包
        if(timestamp < startTimestamp)
        {
            Log.e("stari", "sendExtraTime timestamp:"+ timestamp +", < startTimestamp:"+ startTimestamp +", drop");
            return false;
        }

        boolean sucess = false;
        // The JSON body is {"cmd":"extrats","time":extratsTimestamp}, sent as a data packet
        // stamped relative to startTimestamp.
        long ts = timestamp  - startTimestamp ;
        JSONObject obj = new JSONObject();
        try {
            obj.put("cmd","extrats");
            obj.put("time",extratsTimestamp);
            sucess = true;
        } catch (JSONException e)
        {
            e.printStackTrace();
            return false;
        }

        sendDataPacket(ts,obj.toString().getBytes(),extraTimeDelay);
        // True once the packet is queued; it is still dropped if the stream is not in state 2 when
        // the handler runs it.
        return sucess;
    }

    @Override
    public QosSnapshot getAudioStatistics(){
        // Locks the same monitor as onClose and BitrateController, so a reset or update cannot
        // interleave with the clone.
        synchronized (this){
            NetStats.AudioStats stats = null;
            if(statistics != null){
                // Slot 0 is read as audio stats and slot 1 as video stats; the clone is then
                // merged with the previous connection's snapshot so the caller sees the combined
                // figures.
                stats = (NetStats.AudioStats)statistics.getStats(0).clone();
                if(oldStatistics != null){
                    stats.accumulate((NetStats.AudioStats) oldStatistics.getStats(0));
                }
            }
            return stats;
        }
    }

    @Override
    public QosSnapshot getVideoStatistics(){
        synchronized (this){
            NetStats.VideoStats stats = null;
            if(statistics != null){
                stats = (NetStats.VideoStats)statistics.getStats(1).clone();
                if(oldStatistics != null){
                    stats.accumulate((NetStats.VideoStats)oldStatistics.getStats(1));
                }
            }
            return stats;
        }
    }

    private byte[] buildVideoSequenceHeader(byte[] data,VideoDataHeader header)
    {
        byte[] sps = null;
        byte[] pps = null;

        AvcByteStream stream = new AvcByteStream();
        FlvVideoTag tag = null;

        int byteStreamState = stream.decode(data, true);
        if (byteStreamState >= 0)
        {
            Nalu nalu = null;
            // The last SPS (NAL type 7) and the last PPS (NAL type 8) in the buffer win; other NAL
            // units are ignored.
            while (stream.count() != 0)
            {
                nalu = stream.pop();
                switch (nalu.getNalUnitType())
                {
                    case 7:     // SPS
                        sps = nalu.getData();
                        break;
                    case 8:     // PPS
                        pps = nalu.getData();
                        break;
                    default:
                        break;
                }
            }

            if (sps != null && pps != null)
            {
                AvcConfigRecord record = new AvcConfigRecord();
                record.setConfigurationVersion(1);
                // Bytes 1 to 3 of the SPS, after its NAL header byte, hold the profile,
                // compatibility flags and level copied into the decoder configuration record.
                record.setProfileIndicator(sps[1] & 0xFF);
                record.setProfileCompatibility(sps[2] & 0xFF);
                record.setLevelIndicator(sps[3] & 0xFF);
                // Declares 4-byte NAL length prefixes in the configuration record.
                record.setLengthSize(4);
                record.putSps(sps);
                record.putPps(pps);

                // FLV video header values: frame type 1 is a key frame, codec 7 is AVC, and packet
                // type 0 marks an AVC sequence header.
                header.setFrameType(1);
                header.setCodecId(7);
                header.setAvcPacketType(0);
                header.setCompositionTime(0L);
                tag = new FlvVideoTag(header, record.encode());
                return tag.encode();
            }
        }
        return null;
    }

    private byte[] buildVideoFrame(long ts,long delay,byte[] data, boolean frameType,VideoDataHeader header)
    {
        AvcByteStream stream = new AvcByteStream();
        FlvVideoTag tag = null;

        // Returns null when decoding yields no NAL units, and sendVideoData then logs and skips
        // the frame.
        stream.decode(data, true);
        AvcSampleWriter avcSample = new AvcSampleWriter();
        while (stream.count() != 0) {
            avcSample.put(stream.pop());
        }
        if (avcSample.count() == 0) {
            return null;
        }

        if (frameType)
        {
            header.setFrameType(1);
        }
        else
        {
            // FLV frame type 2 marks an inter frame; packet type 1 below marks AVC NAL units.
            header.setFrameType(2);
        }

        header.setCodecId(7);
        header.setAvcPacketType(1);
        header.setCompositionTime(delay);
        tag = new FlvVideoTag(header, avcSample.encode());
        return tag.encode();
    }

    private void sendAudioPacket(final long ts, final byte[] data,final int estimateDelay,final int currentCapture)
    {
        MainLoop.getHandler().post(new Runnable() {
            @Override
            public void run()
            {
                // The state is checked when the handler runs, not when the frame is queued, so
                // frames queued before connect or during a reconnect are dropped.
                if(state == 2){
                    streamer.sendAudio(nativeHandle, ts, data, estimateDelay,currentCapture);
                }
            }
        });
    }

    private void sendVideoPacket(final long ts, final byte[] data,final int estimateDelay ,final int currentCapture)
    {
        MainLoop.getHandler().post(new Runnable() {
            @Override
            public void run()
            {
                if(state == 2){
                    streamer.sendVideo(nativeHandle, ts, data, estimateDelay,currentCapture);
                }
            }
        });
    }

    private void sendDataPacket(final long ts, final byte[] data,final int estimateDelay)
    {
        MainLoop.getHandler().post(new Runnable() {
            @Override
            public void run()
            {
                if(state == 2) {
                    streamer.sendData(nativeHandle, ts, data, estimateDelay);
                }
            }
        });
    }

    @Override
    public void stop(){
        // Removing the timeout check first prevents a later fail from reporting a second event
        // after the user exit.
        MainLoop.getHandler().removeCallbacks(timeoutTask);
        MainLoop.getHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                // While streaming, state 4 tells onClose to release instead of reconnecting once
                // the native disconnect completes.
                if(state == 2 ){
                    state = 4;
                    streamer.disconnect(nativeHandle);
                }else if(state != 5){
                    release();
                }

                if(listener !=null){
                    listener.onEvent(PushStreamer.this, 2, "user exit");
                }

                // Clearing the listener means nothing reaches the caller after the "user exit"
                // event, including the later onClose.
                listener = null;
                if(bitrateController != null ) {
                    MainLoop.getHandler().removeCallbacks(bitrateController);
                }
            }
        });
    }

    @Override
    public void finalize() throws Throwable {
        // Disposes the native streamer if the object is collected without stop or fail; release
        // does nothing when the handle is already 0.
        release();
        super.finalize();
    }

    public void fail(final int event,final String reason)
    {
        // Cancels the timeout check so it cannot call fail again.
        MainLoop.getHandler().removeCallbacks(timeoutTask);
        MainLoop.getHandler().post(new Runnable() {
            @Override
            public void run()
            {
                // Release and reporting run on the handler thread, in order with queued packets
                // and callbacks.
                release();
                if(listener != null)
                {
                    listener.onEvent(PushStreamer.this,event,reason);
                }
                listener = null;
            }
        });
    }

    void release(){
        // State 5 blocks queued sends, retries and late address results; the handle check makes
        // repeated calls harmless.
        state = 5;
        if(nativeHandle != 0){
            streamer.dispose(nativeHandle);
            nativeHandle = 0;
        }
    }

    private class TimeoutChecker implements Runnable{
        @Override
        public void run() {
            // While streaming, the timeout start is pushed forward each second, so the timeout
            // only expires after a full timeout period without a connection.
            if(state == 2){
                requestTime = System.nanoTime() / 1000000 ;
            }

            if(System.nanoTime() / 1000000 - requestTime > timeout){
                fail(0,"max timeout");
            }else{
                MainLoop.getHandler().postDelayed(this, 1000);
            }
        }
    }

    private class BitrateController implements Runnable
    {
        private BitrateAdapter adapter;
        private long lastElapsed = 0;
        private long lastSecond;
        private int initBitrate;
        private int maxBitrate;
        private int minBitrate;

        BitrateController(){
            if(videoEnabled){
                // The unboxing casts rely on configure having checked these keys for LIVE, the
                // only type with video enabled.
                initBitrate  = (int)videoParam.get("init-bitrate");
                minBitrate = (int)videoParam.get("min-bitrate");
                maxBitrate = (int)videoParam.get("max-bitrate");
                adapter = new BitrateAdapter(initBitrate, minBitrate, maxBitrate);
            }
        }

        @Override
        public void run()
        {
            // Returning before the re-post ends sampling after release; onConnected starts a new
            // controller.
            if( nativeHandle == 0 ){    // disconnect时可能为0
                return;
            }
            synchronized (PushStreamer.this){
                if(statistics == null){
                    return;
                }
                // Stats are refreshed every 100 ms, but bitrate decisions are made at most once
                // per wall-clock second.
                statistics.update();
            }
            MainLoop.getHandler().postDelayed(this,100);    // 100毫秒统计一次
            if(videoEnabled){
                // The first sample only records a baseline and makes no adjustment.
                if(lastElapsed == 0){   // 记录时间戳
                    lastElapsed = statistics.getStats(1).getElapsedTime();
                    lastSecond = System.currentTimeMillis() / 1000;
                }else{
                    long currentSecond = System.currentTimeMillis() / 1000;
                    if(currentSecond == lastSecond){    // 判断是否过1秒
                        return;
                    }else {
                        lastSecond = currentSecond;
                    }

                    int bitrates[] = new int[1];
                    if(streamer.estimateBitrate(nativeHandle, bitrates)){   // 基于流服务器带宽来调整
                        // The server estimate leaves room for audio: with audioBitrate 64000, 8 is
                        // subtracted. A result of 0 or less falls back to the current rate, and
                        // the value is then clamped to the min/max range.
                        bitrates[0] -= audioBitrate/8000;
                        if(bitrates[0] <= 0){
                            bitrates[0] = initBitrate;
                        }
                        bitrates[0] = Math.max(Math.min(maxBitrate, bitrates[0]), minBitrate);
                    }else{      // 基于内部算法来调整
                        NetStats.VideoStats stats = (NetStats.VideoStats)statistics.getStats(1);
                        // With no new video elapsed time since the last decision there is nothing
                        // new to measure, so the adjustment is skipped.
                        if(stats.getElapsedTime() - lastElapsed == 0){
                            return;
                        }
                        lastElapsed = stats.getElapsedTime();
                        bitrates[0] = adapter.update(stats, stats.getInflightBytes());
                    }

                    // initBitrate holds the current target rate from here on, not the configured
                    // starting value.
                    if(bitrates[0] != initBitrate && bitrates[0] > 0){
                        int oldBitrate = initBitrate;
                        initBitrate = bitrates[0];
                        adapter.setBitrate(initBitrate);
                        Log.i("stari", "adjust bitrate from:"+ oldBitrate +", to:"+ initBitrate);

                        if(listener != null){
                            int mMaxFps = (Integer) videoParam.get("max-fps");
                            int mMinFps = (Integer) videoParam.get("min-fps");
                            // Frame rate scales with bitrate and is floored at min-fps. With
                            // max-bitrate 1000 and max-fps 25: a rate of 600 gives 15 fps; a rate
                            // of 300 gives 7, raised to min-fps 10.
                            mMaxFps = Math.max( initBitrate*mMaxFps/maxBitrate,mMinFps);
                            listener.onFpsChanged(PushStreamer.this, mMaxFps);
                            listener.onBitrateChanged(PushStreamer.this, oldBitrate, initBitrate);
                        }
                    }
                }
            }
        }
    }

    private class StreamEventListener implements JNIKaxStreamer.Listener
    {
        @Override
        public void onConnected(JNIKaxStreamer streamer) {
            MainLoop.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Entering state 2 lets queued and future packets through to native code.
                    state = 2;      // 在发流中
                    if(listener != null){
                        listener.onUrlsReady(PushStreamer.this,pushUrl,streamUrl);
                        if( videoEnabled ){  // ktv 模式才不支持onReady.
                            listener.onReady(PushStreamer.this);
                        }
                    }
                    bitrateController = new BitrateController();
                    // Each successful connect gets a new controller, which rereads the configured
                    // bitrate range and starts again from init-bitrate.
                    MainLoop.getHandler().postDelayed(bitrateController,100);   // 100ms 后第一次采样
                }
            });
        }

        @Override
        public void onClose(JNIKaxStreamer streamer,int event,String description)
        {
            MainLoop.getHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Event 1 and user stops are final; any other close counts as a transient drop
                    // and goes through the reconnect path.
                    if(state == 4 || event == 1){
                        // 主动结束或event为1时不重连
                        release();
                        if(listener != null){
                            listener.onEvent(PushStreamer.this,event,description);
                        }
                        listener = null;
                    }else{
                        // 累计本次连接的统计
                        synchronized (PushStreamer.this){
                            // Slot 2 is cloned as a NetStats snapshot before reset, so the
                            // statistics getters still include this connection's traffic after the
                            // reconnect.
                            NetStats stats = (NetStats)statistics.getStats(2).clone();
                            if(oldStatistics == null){
                                oldStatistics = stats;
                            }else {
                                oldStatistics.copyFrom(stats);
                            }
                            statistics.reset();    // 收到close以后，需要全部reset
                        }

                        // State 3 sends onStreamError past its address-request branch and into
                        // recreating the native streamer on the known pushUrl.
                        state = 3;      // 切流中
                        if(bitrateController != null){
                            MainLoop.getHandler().removeCallbacks(bitrateController);
                        }
                        // The reconnect waits one second and fails instead if the timeout since
                        // the last streaming moment has passed.
                        onStreamError(null,event,description);
                    }
                }
            });
        }
    }
}
