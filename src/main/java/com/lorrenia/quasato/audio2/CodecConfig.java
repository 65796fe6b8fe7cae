/*
 * Holds static codec settings: a check for hardware codec support based on API level and device
 * model, a process-wide buffer size in bytes that setBufferSize sets from kilobytes, and a mapping
 * from media type strings to integer codes.
 */
package com.lorrenia.quasato.audio2;

import android.os.Build;

public class CodecConfig {

	private static int BUFFER_SIZE = 131072;

	public static boolean supportsHardwareCodec() {
		// Above API 19 this is always true. On API 18 and 19 it is true unless Build.MODEL matches
		// one of the six listed models, ignoring case. Below 18 it is false.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			return true;
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			String model = Build.MODEL;
			if ("GT-I9100".equalsIgnoreCase(model)
					|| "GT-I9300".equalsIgnoreCase(model)
					|| "GT-N7000".equalsIgnoreCase(model)
					|| "GT-N7100".equalsIgnoreCase(model)
					|| "SM-G530H".equalsIgnoreCase(model)
					|| "SM-T113NU".equalsIgnoreCase(model)) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	public static int getBufferSize() {
		return BUFFER_SIZE;
	}

	public static int getMediaTypeCode(String mMediaType){
		int code = 0;
		// A null argument throws NullPointerException from the string switch. hook maps to 0, and
		// any unlisted string, including plain video, maps to -1.
		switch (mMediaType){
			case "audio":
				code = 2;
				break;
			case "video_native":
				code = 1;
				break;
			case "hook":
				break;

			case "audio_collab_invite":
				code = 3;
				break;

			case "video_collab_invite":
				code = 4;
				break;

			case "audio_collab_join":
				code = 5;
				break;

			case "video_collab_join":
				code = 6;
				break;

            case "audio_freestyle":
                code = 7;
                break;

            case "video_freestyle":
                code = 8;
                break;

			default:
				code = -1;
				break;
		}

		return code;
	}

	public static void setBufferSize(int b) {
		// b is in kilobytes. Values of 0 or less, or above 128, are ignored, and 1 to 23 is raised
		// to 24. Example: 10 stores 24576, 64 stores 65536.
		if (b <= 0 || b * 1024 > 131072) {
			return;
		}
		if (b < 24) {
			b = 24;
		}
		BUFFER_SIZE = b * 1024;
	}
}
