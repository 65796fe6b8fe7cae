/*
 * Loads the native libraries once and passes calls through to native entry points for global
 * setup, room-server posts, device info and the Pzvt routines. Callers either let globalInit load
 * the libraries or call loadNativeLibraries before any native method, since calling a native
 * method before its library is loaded throws UnsatisfiedLinkError. initPzvt runs its native init
 * on a separate thread, and getPzvt turns the native values into a millisecond figure.
 */
package com.ixnefen.ps_native;

public final class PIiLiveBaseJNI {
    /**
     * Set only after all nine loads succeed; if one throws, it stays false and the next call
     * starts again from the first library.
     */
    private static boolean sNativeLibrariesLoaded;

    public static final int PZVT_FREQ_HIGH  = 0;
    public static final int PZVT_FREQ_LOW   = 1;
    public static final int PZVT_FREQ_STOP  = 2;

    private PIiLiveBaseJNI() {}

    public static synchronized void loadNativeLibraries() {
        if (!sNativeLibrariesLoaded) {
            System.loadLibrary("c++_shared");
            System.loadLibrary("protobuf_lite.cr");
            System.loadLibrary ("FraunhoferAAC");
            System.loadLibrary("PI_iLiveBase");
            System.loadLibrary("PI_MediaCore");
            System.loadLibrary("pslstreaming");
            System.loadLibrary("ijkffmpeg");
            System.loadLibrary("ijksdl");
            System.loadLibrary("ijkplayer");
            sNativeLibrariesLoaded = true;
        }
    }

    /**
     * Returns at once; the native init runs on a new thread and its long result is dropped, so the
     * caller gets no signal when it finishes.
     */
    public static void initPzvt(int ndSelect) {
        Thread initPzvt = new Thread() {
            @Override
            public void run() {
                PI_pzvtGlobalInit(ndSelect);
            }
        };
        initPzvt.start();
    }

    /**
     * With flag_loadlibraries false the libraries must already be loaded; the int result of
     * Base_Global_Init is dropped.
     */
    public static void globalInit(boolean flag_loadlibraries, int ndSelect, int rsPort, int pisPort) {
        if(flag_loadlibraries) {
            loadNativeLibraries();
        }
        Base_Global_Init(ndSelect, rsPort, pisPort);
    }

    public static void globalInit(int ndSelect, int rsPort, int pisPort) {
        loadNativeLibraries();
        Base_Global_Init(ndSelect, rsPort, pisPort);
    }

    /**
     * The value reaches native code unchecked; the PZVT_FREQ_* constants are the named values for
     * it.
     */
    public static void togglePzvtFrequency(int frequency) {
        PI_togglePzvtFrequency(frequency);
    }


    /**
     * Returns -1 when native gives null; otherwise it adds the first two elements, as seconds, to
     * the current time: now 10000 ms with {1.5, 0.25} gives 10000 + 1750 = 11750.
     */
    public static long getPzvt() {
        double[] data = PI_getPzvtData();
        if (data == null) {
            return -1;
        }
        return (long) (System.currentTimeMillis() + (data[0] + data[1])* 1000);
    }
    public static native double[] PI_getPzvtData();
    public static native String Room_Server_Post(int ndSelect, String servAdrs, String postData, int timeoutInMs);
    public static native String Room_Server_Post_With_Header(int ndSelect, String servAdrs, String header, String postData, int timeoutInMs);
    public static native int Add_RS_Domain(int ndSelect);
    public static native int PI_set_device_info(String deviceId, String model, String version);
    public static native String PI_get_device_info();
    public static native void Base_Set_Domain(String domain);
    public static native void Base_Set_Foreground_Status(int in_flag);

    public static native long PI_pzvtGlobalInit(int initType);
    public static native void PI_togglePzvtFrequency(int frequency);
    public static native void PI_hibernatePzvt();
    public static native int PI_resumePzvt();
    public static native void PI_stopPzvt();
    public static native int Base_Global_Init(int ndSelect, int rsPort, int pisPort);
    public static native int[] PI_get_audio_delay(int isAudioDevice, int isInput);

}
