/*
 * Declares the Java side of a native streaming and encoding library: static native entry points
 * for global setup, audio and video encoding, recording to a file, network statistics and logging,
 * plus the integer codes those calls take and return. Only three methods have Java bodies.
 * GlobalSetAndroidFeature(Context) gathers the SDK level and the internet-capable networks from
 * ConnectivityManager into a fixed long array, serialises it little-endian and hands the bytes to
 * the private native overload, using toLongArray and getCharAt to pack interface names. The public
 * resetConfig forwards to a private native overload with a fixed model name appended.
 */
package com.ixnefen.transcoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.LongBuffer;

/**
 * Every member is static and no instance state exists. Calling a native method before its library
 * has been loaded into the process throws UnsatisfiedLinkError, and this class performs no load
 * itself.
 */
public class PSJNILib {

    public static final int IAEVENT_TYPE_INSTANT = 0;
    public static final int IAEVENT_TYPE_STREAM  = 1;

    static native int postIAEvent(int eventType, String eventName, long ts);

    public static native long getTotalSent();

    /**
     * Receives the packed bytes built by GlobalSetAndroidFeature(Context); size is the byte count,
     * 528 for the 66-long array.
     */
    private static native void GlobalSetAndroidFeature(byte[] bytes, int size);
    public static native void GlobalInit(int taskThreadNum, String logFoldPath, String projectPath,
            int debugOn, String poolName, String appVersion, String packageName, int sdkType);
    public static native void GlobalRelease();
    public static native void PZBCAddInfo(String key,String value);

    public static native int setAnalyzeCode(int activity, int scoreId);
    public static native void logtofile(int iLevel, String msg);
    public static native int EnableVideoPush(int enable);
    public static native void onNetWorkChange(int pslstatus);
    public static native int EnableAVDeltaCorrection(int enable);

    public static native double getPLR();

    public static final int PSJNI_VIDEO_YV12 = 21;
    public static final int PSJNI_VIDEO_NV21 = 22;
    public static final int PSJNI_VIDEO_NALU_P = 41;
    public static final int PSJNI_VIDEO_NALU_I = 42;

    public static final int STATS_DISABLED = 0;
    public static final int STATS_ENABLED  = 1;

    public static final int VIDEO_PUSH_DISABLED = 0;
    public static final int VIDEO_PUSH_ENABLED  = 1;

    public final static int PSJNI_AVENCODE_AND_SEND_MODE = 1;

    public final static int PSJNI_SEND_MODE              = 2;

    public final static int PSJNI_AENCODE_AND_SEND_MODE  = 3;

    public final static int PSJNI_AUDIO                  = 1;
    public final static int PSJNI_CAMERA_BACK            = 0;
    public final static int PSJNI_CAMERA_FRONT           = 1;

    public final static int PSJNI_ORIENTATION_LANDSCAPE  = 0;
    public final static int PSJNI_ORIENTATION_PORTRAIT   = 1;

    public final static int PSJNI_POWERINFO_TYPE_BTIRATE = 1;
    public final static int PSJNI_POWERINFO_TYPE_FPS     = 2;

    public final static int PSL_STOP_REASON_OTHER        = 0;
    public final static int PSL_STOP_REASON_EOS          = 1;

    public final static int PSJNI_TXTYPE_SINGLE_PATH     = 0;
    public final static int PSJNI_TXTYPE_MULTIPATH       = 1;

    public final static int PSJNI_RET_SUCCESS             = 0;
    public final static int PSJNI_RET_INPUT_NULL_BUF      = -1;
    public final static int PSJNI_RET_NOT_STARTED         = -2;
    public final static int PSJNI_RET_NO_VIDEO_DATA       = 31;
    public final static int PSJNI_RET_NO_AUDIO_DATA       = 32;
    public final static int PSJNI_RET_NO_AUDIO_AND_VIDEO_DATA = -1;

    public final static int PSJNI_RET_DELAY_LARGER_THAN_TARGET = 11;
    public final static int PSJNI_RET_NETWORK_UNCONNECTED      = 12;
    public final static int PSJNI_RET_PERFORMANCE_NOT_ENOUGH   = 13;

    public static final int PSJNI_AAC_ENCODER                             = 11;
    public static final int PSJNI_HEAAC_ENCODER                           = 12;
    public static final int PSJNI_HEAACV2_ENCODER                         = 13;

    public final static int FORMAT_VIDEO_NONE  = 0;
    public final static int FORMAT_VIDEO_H264  = 1;

    public static native void setRotationAndCameraDirection(int rotation, int cameraDirection);

    /**
     * On API levels below M, or when the connectivity service is null, only the SDK level and a
     * network count of zero are filled in. The native side still gets all 66 longs, with unwritten
     * slots left at the filler value.
     */
    public static void GlobalSetAndroidFeature(Context context) {
        // feature[0]: sdk version, feature[1]: number of networks,
        // then 8 longs per network: handle, type, subtype, multipath preference, interface name (4 longs)
        long[] feature = new long[66];
        long networkCount = 0L;
        // Every slot starts with the same filler constant; any slot that no network record
        // overwrites is sent with that value.
        for (int i = 0; i < feature.length; i++) {
            feature[i] = -18764712120594L;
        }
        feature[0] = Build.VERSION.SDK_INT; //feature[0]: sdk version
        feature[1] = 0;                     //feature[1]: number of network
        // pos is the next free slot; each recorded network advances it by exactly 8.
        int pos = 2;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && cm!=null)
        {
            Network[] networks = cm.getAllNetworks();
            for (Network network:networks) {
                long networkId = network.getNetworkHandle();
                long pm = 0L;
                // Multipath preference exists only from API 26 (O); on earlier levels the record
                // carries 0.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) pm = cm.getMultipathPreference(network);
                NetworkCapabilities nc = cm.getNetworkCapabilities(network);
                NetworkInfo net = cm.getNetworkInfo(network);
                String ifName = "";
                LinkProperties lp = cm.getLinkProperties(network);
                if (lp != null && lp.getInterfaceName() != null) ifName = lp.getInterfaceName();
                // A network is recorded only when it has a NetworkInfo and reports
                // NET_CAPABILITY_INTERNET; others are skipped without moving pos or counting them.
                if (net!=null){
                    long netType   = net.getType();
                    long netSubType= net.getSubtype();
                    if (nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        feature[pos++] = networkId;
                        feature[pos++] = netType;
                        feature[pos++] = netSubType;
                        feature[pos++] = pm;
                        // The interface name always takes exactly four longs: at most 32
                        // characters are kept and shorter names are zero-padded, so "wlan0" packs
                        // into one long followed by three zero slots, and a missing name gives
                        // four zeros.
                        final int nLongInterfaceName = 4;
                        long[] nameLong = toLongArray(ifName);
                        for (int k = 0; k < Math.min(nLongInterfaceName, nameLong.length); k++)
                            feature[pos++] =  nameLong[k];
                        for (int k = 0; k < Math.max(0, nLongInterfaceName - nameLong.length); k++)
                            feature[pos++] =  0L;
                        networkCount++;
                    }
                }
            }
        }
        // Replaces the 0 written before the loop with the number of networks actually recorded.
        feature[1] = networkCount;                     //feature[1]: number of network
        // 66 longs need 528 bytes; the little-endian LongBuffer view writes into this same backing
        // array, so array() below returns the packed longs.
        ByteBuffer byteBuffer = ByteBuffer.allocate(feature.length*8);
        LongBuffer longBuffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asLongBuffer();
        longBuffer.put(feature);
        GlobalSetAndroidFeature(byteBuffer.array(), byteBuffer.capacity());
    }
    /**
     * Packs eight characters per long, character i*8+j shifted into bits j*8 upward, so the first
     * character lands in the lowest byte. The result has ceil(length/8) longs: 5 characters give
     * 1, 9 give 2, none give an empty array. A null string throws NullPointerException at
     * s.length().
     */
    public static long[] toLongArray(String s){
        long[] l = new long[(int)Math.ceil(s.length()/8.0)];
        for (int i = 0; i < l.length; i++) {
            for (int j = 0; j < 8; j++) {
                l[i] |= ((long) getCharAt(s, i * 8 + j)) << (j * 8);
            }
        }
        return l;
    }
    /**
     * Yields character 0 past the end, which zero-fills the unused high bytes of the last long.
     */
    private static char getCharAt(String s, int idx){
        return (char)(idx<s.length()?s.charAt(idx):0);
    }

    public static native long audioEncoderInit(Transcoder streamer, int format, int bitrateKbps, int sampleRate, int channels, int elementSize);
    public static native void audioEncoderClose(long handle);
    public static native int audioEncoderInsert(long handle, byte[] data, int bufferSize, long bufferOutSize, long ptsInMs, long elementID);

    public static native int initEncoderPacker(int nQuality, int nnumUsers, int nImgDisplayWidth, int nImgDisplayHeight, int AACOpt,
                                               int targetFPS, int BitrateKbps, int outImageSustainable, int outImageMaxIFrameInterval);
    public static native void releaseEncoderPacker(int writerID);
    public static native void setPackerParam(int nQuality, int nBitrateKbps, String str, int bitrateMode, int cameraFront, int rotation);
    public static native int encodeFrame(byte[] yuv, int format, int rotation, long ptsInMs, long originalWidth, long originalHeight);
    /**
     * Same call as encodeFrame but takes the frame as a long (yuvPtr) instead of a byte array;
     * recordSampleN pairs with recordSample the same way.
     */
    public static native int encodeFrameN(long yuvPtr, int format, int rotation, long ptsInMs, long originalWidth, long originalHeight);

    public static native long recordInit(
            int width, int height,
            int nOriginalWidth, int nOriginalHeight,
            int quality, int rotation,
            int recordWidth, int recordHeight,
            int recordRotation, int bRealtime,
            int audioParams
    );
    public static native int recordRelease(long handle);
    public static native int recordStart(long handle, String filePath, int startAt);
    public static native int recordStop(long handle);
    /**
     * By parameter name this timestamp is in microseconds, unlike the millisecond ptsInMs taken by
     * encodeFrame and audioEncoderInsert.
     */
    public static native int recordSample(long handle, byte[] data, int stride, int streamIndex, long ptsInUs, long format, long rotation);
    public static native int recordSampleN(long handle, long dataPtr, int stride, int streamIndex, long ptsInUs, long format, long rotation);

    public static native int setTargetDelay(int i);
    public static native int setAudioParam(int sampleRate, int bitPerSample, int channels, int bitrateKbps, int idx);

    /**
     * Passes the ten values in the same order plus the fixed model name "P31Android" to the
     * private native overload and returns its result unchanged.
     */
    public static int resetConfig(int bitrate, int width, int height, int fps, int maxkeyframeInterval,
            int adjust_fps_minratio, int adjust_br_minratio, int adjust_br_maxratio, int adjust_rc_mode, int adjust_quality_ratio) {
        return resetConfig(bitrate, width, height, fps, maxkeyframeInterval,
                adjust_fps_minratio, adjust_br_minratio, adjust_br_maxratio, adjust_rc_mode, adjust_quality_ratio, "P31Android");
    }
    private static native int resetConfig(int bitrate, int width, int height, int fps, int maxkeyframeInterval,
            int adjust_fps_minratio, int adjust_br_minratio, int adjust_br_maxratio, int adjust_rc_mode, int adjust_quality_ratio, String modelName);

    public static native int getinfo(int infoId);
    public static native int getdatabr();
    public static native int getnetbr();
    public static native int getdelayms();

    public static native String getnodeip();
    public static native int getdatastatus();
    public static native int getMPathStatistics(long[] rec,long[] ack, String[] aIpPort);
}
