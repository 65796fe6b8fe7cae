/*
 * Tests a media type string against fixed literals. Each test calls equals on the literal, so a
 * null argument gives false rather than throwing. The collab tests combine the single checks.
 * isCollabCode instead checks the integer codes 3 and 4, which CodecConfig.getMediaTypeCode
 * assigns to the two collab invite strings.
 */
package com.lorrenia.quasato.audio2;

/**
 * Media类型 Audio  Video
 */
public class MediaTypes {

	public static boolean isAudio(String media_type){
		return "audio".equals(media_type);
	}
	public static boolean isVideo(String media_type){
		return "video".equals(media_type);
	}
	public static boolean isHookType(String media_type){
		return "hook".equals(media_type);
	}

	public static boolean isAudioType(String media_type){
		return "audio".equals(media_type);
	}
	public static boolean isVideoNative(String media_type){
		return "video_native".equals(media_type);
	}


	public static boolean isAudioCollabInvite(String media_type){
		return "audio_collab_invite".equals(media_type);
	}

	public static boolean isVideoCollabInvite(String media_type){
		return "video_collab_invite".equals(media_type);
	}

	public static boolean isAudioCollabJoin(String media_type){
		return "audio_collab_join".equals(media_type);
	}

	public static boolean isVideoCollabJoin(String media_type){
		return "video_collab_join".equals(media_type);
	}


	/**
	 * True for exactly the two strings that CodecConfig.getMediaTypeCode maps to 2 and 1.
	 */
	public static boolean isAudioOrVideoNative(String media_type){
		return "audio".equals(media_type) || "video_native".equals(media_type);
	}

    public static boolean isHookMedia(String media_type){
        return "hook".equals(media_type);
    }



	public static boolean isCollabJoin(String media_type){
		return isAudioCollabJoin(media_type) || isVideoCollabJoin(media_type);
	}

	public static boolean isCollabInvite(String media_type){
		return isAudioCollabInvite(media_type) || isVideoCollabInvite(media_type);
	}
	
	 /**
	  * Unboxes code, so a null Integer throws NullPointerException.
	  */
	 public static boolean isCollabCode(Integer code){
			return code.intValue() == 3 || code.intValue()== 4;
	}
}
