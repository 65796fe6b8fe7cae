package com.ixnefen.transcoder;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.ixnefen.transcoder";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 102;
    public static final String VERSION_NAME = "1.8.0.1-20181108-1700R";
    public static final Boolean TEST_AUDIO_CAP_STUCK = false;
    public static final Boolean TEST_DUMP_H264 = false;
    public static final Boolean TEST_DUMP_YUV = false;
    public static final Boolean TEST_FORCE_NGL = false;
    public static final Boolean TEST_FORCE_V16 = false;
    public static final Boolean TEST_FORCE_VBR = false;
}
