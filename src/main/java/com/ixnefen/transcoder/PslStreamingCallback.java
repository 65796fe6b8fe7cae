/*
 * Delivers native streaming events to at most one registered listener and carries command objects
 * for starting, stopping, changing and routing audio and video encoders. register succeeds only
 * while no listener is set, so replacing one needs unregister first; onPslEvent reads the listener
 * under the class lock and calls it outside the lock. Cmd holds a command name with optional
 * VEConfig or AEConfig settings and integer id lists, and both config classes can be built from a
 * PushConfig, each taking an id from MediaSink.nextEncoderId().
 */
package com.ixnefen.transcoder;

import com.ixnefen.transcoder.sink.MediaSink;

import java.util.List;

public class PslStreamingCallback {

    /**
     * Values for the cmd argument of onPslEvent; they are not in numeric order (4 follows 5), and
     * 3 and 8 are not declared here.
     */
    public static final int PSL_CMD_CONNECT_SUCCEED       = 1;
    public static final int PSL_CMD_PUSH_SUCCEED          = 2;
    public static final int PSL_CMD_CHANGE_ENCODE_PARAM   = 5;
    public static final int PSL_CMD_ENCODE_KEY_FRAME      = 4;
    public static final int PSL_CMD_FOUND_KEY_FRAME       = 6;
    public static final int PSL_CMD_EXT                   = 7;
    public static final int PSL_CMD_MSC_STATUS            = 9;


    /**
     * The single listener, read and written only under the class lock, through the synchronized
     * methods and the block in onPslEvent.
     */
    private static Callback sCallback;

    public interface Callback {

        /**
         * Runs on whatever thread calls the static onPslEvent, with no lock held; params is passed
         * through unchecked and may be null.
         */
        void onPslEvent(int pslId, int cmd, int data, Params params);

    }



    /**
     * Immutable int and String pair attached to an event; a null String prints as null in
     * toString.
     */
    public static class Params {

        private final int mInt;

        private final String mStr;

        public Params(int anInt, String str) {
            mInt = anInt;
            mStr = str;
        }

        public int getInt() {
            return mInt;
        }

        public String getStr() {
            return mStr;
        }

        @Override
        public String toString() {
            return "{mInt: " + mInt + ", mStr: " + mStr + "}";
        }
    }

    /**
     * Returns false and keeps the current listener whenever one is set, even if the same instance
     * is passed again. Passing null while none is set returns true and still leaves no listener.
     */
    public static synchronized boolean register(Callback callback) {
        if (sCallback != null) {
            return false;
        }
        sCallback = callback;
        return true;
    }

    /**
     * Clears whatever listener is set without checking who registered it; with none set it does
     * nothing.
     */
    public static synchronized void unregister() {
        sCallback = null;
    }

    /**
     * Copying the reference under the lock and calling it afterwards keeps the lock free during
     * the callback, so the listener may itself call register or unregister. A listener removed
     * right after the copy can still receive this one event; with no listener the event is
     * dropped.
     */
    static void onPslEvent(int pslId, int cmd, int data, Params params) {
        Callback callback;
        synchronized (PslStreamingCallback.class) {
            callback = sCallback;
        }
        if (callback != null) {
            callback.onPslEvent(pslId, cmd, data, params);
        }
    }


    /**
     * Mutable holder with the default constructor and getter/setter pairs; unset fields stay null
     * or 0, and nothing ties the value of cmd to which fields are filled.
     */
    public static class Cmd {

        /**
         * Known values for cmd; setCmd accepts any string without checking it against these.
         */
        public static final String CMD_NEW_VE = "newVE";
        public static final String CMD_STOP_VE = "stopVE";
        public static final String CMD_CHANGE_VE = "changeVE";
        public static final String CMD_ROUTE_VE_TO_P = "routeVEtoP";
        public static final String CMD_NEW_AE = "newAE";
        public static final String CMD_STOP_AE = "stopAE";
        public static final String CMD_CHANGE_AE = "changeAE";
        public static final String CMD_ROUTE_AE_TO_P = "routeAEtoP";
        public static final String CMD_INSERT_INTRA = "insertIntra";

        private String cmd;

        private AEConfig AE;

        private List<Integer> VE_P;

        private VEConfig VE;

        private List<Integer> AE_P;

        private int pid;

        private int eid;

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public VEConfig getVE() {
            return VE;
        }

        public void setVE(VEConfig VE) {
            this.VE = VE;
        }

        public List<Integer> getVE_P() {
            return VE_P;
        }

        public void setVE_P(List<Integer> VE_P) {
            this.VE_P = VE_P;
        }

        public AEConfig getAE() {
            return AE;
        }

        public void setAE(AEConfig AE) {
            this.AE = AE;
        }

        public List<Integer> getAE_P() {
            return AE_P;
        }

        public void setAE_P(List<Integer> AE_P) {
            this.AE_P = AE_P;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        /**
         * Nested configs print through their own toString, and null ones as null.
         */
        @Override
        public String toString() {
            return "Cmd{" +
                    "cmd='" + cmd + '\'' +
                    ", VE=" + VE +
                    ", VE_P=" + VE_P +
                    ", AE=" + AE +
                    ", AE_P=" + AE_P +
                    ", pid=" + pid +
                    ", eid=" + eid +
                    '}';
        }

        public static class VEConfig {

            private int eid;

            private int format;

            private int bitrate;

            private int fps;

            private int width;

            private int height;

            private int keyinterval;

            private int bitrateMode;

            /**
             * Copies size, bitrate mode, bitrate, fps and maximum key-frame interval, and always
             * sets format to FORMAT_VIDEO_H264. Each call asks MediaSink.nextEncoderId() for the
             * eid, so converting the same PushConfig twice asks twice.
             */
            public static VEConfig fromPushConfig(PushConfig pushConfig) {
                VEConfig config = new VEConfig();
                config.setEid(MediaSink.nextEncoderId());
                config.setWidth(pushConfig.getVWidth());
                config.setHeight(pushConfig.getVHeight());
                config.setBitrateMode(pushConfig.getVEncBitrateMode());
                config.setBitrate(pushConfig.getVBitrate());
                config.setFps(pushConfig.getFps());
                config.setKeyinterval(pushConfig.getMaxKeyFrameInterval());
                config.setFormat(PSJNILib.FORMAT_VIDEO_H264);
                return config;
            }

            public int getEid() {
                return eid;
            }

            public void setEid(int eid) {
                this.eid = eid;
            }

            public int getFormat() {
                return format;
            }

            public void setFormat(int format) {
                this.format = format;
            }

            public int getBitrate() {
                return bitrate;
            }

            public void setBitrate(int bitrate) {
                this.bitrate = bitrate;
            }

            public int getFps() {
                return fps;
            }

            public void setFps(int fps) {
                this.fps = fps;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getKeyinterval() {
                return keyinterval;
            }

            public void setKeyinterval(int keyinterval) {
                this.keyinterval = keyinterval;
            }

            public int getBitrateMode() {
                return bitrateMode;
            }

            public void setBitrateMode(int bitrateMode) {
                this.bitrateMode = bitrateMode;
            }

            @Override
            public String toString() {
                return "VEConfig{" +
                        "eid=" + eid +
                        ", format=" + format +
                        ", bitrateMode=" + bitrateMode +
                        ", bitrate=" + bitrate +
                        ", fps=" + fps +
                        ", width=" + width +
                        ", height=" + height +
                        ", keyinterval=" + keyinterval +
                        '}';
            }
        }

        /**
         * Unlike VEConfig, format here is taken from the push config's audio encoder type rather
         * than fixed.
         */
        public static class AEConfig {

            private int eid;

            private int format;

            private int bitrate;

            private int samplerate;

            private int elementsize;

            private int channel;

            /**
             * Copies bitrate, encoder type, channel count, element size and sample rate; the eid
             * comes from the same MediaSink.nextEncoderId() source that video configs use.
             */
            public static AEConfig fromPushConfig(PushConfig pushConfig) {
                AEConfig config = new AEConfig();
                config.setEid(MediaSink.nextEncoderId());
                config.setBitrate(pushConfig.getABitrate());
                config.setFormat(pushConfig.getAEncoderType());
                config.setChannel(pushConfig.getAChannelNum());
                config.setElementsize(pushConfig.getAElementSize());
                config.setSamplerate(pushConfig.getASampleRate());
                return config;
            }

            public int getEid() {
                return eid;
            }

            public void setEid(int eid) {
                this.eid = eid;
            }

            public int getFormat() {
                return format;
            }

            public void setFormat(int format) {
                this.format = format;
            }

            public int getBitrate() {
                return bitrate;
            }

            public void setBitrate(int bitrate) {
                this.bitrate = bitrate;
            }

            public int getSamplerate() {
                return samplerate;
            }

            public void setSamplerate(int samplerate) {
                this.samplerate = samplerate;
            }

            public int getChannel() {
                return channel;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public int getElementsize() {
                return elementsize;
            }

            public void setElementsize(int elementsize) {
                this.elementsize = elementsize;
            }

            @Override
            public String toString() {
                return "AEConfig{" +
                        "eid=" + eid +
                        ", format=" + format +
                        ", bitrate=" + bitrate +
                        ", samplerate=" + samplerate +
                        ", elementsize=" + elementsize +
                        ", channel=" + channel +
                        '}';
            }
        }
    }
}
