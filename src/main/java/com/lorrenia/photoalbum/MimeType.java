package com.lorrenia.photoalbum;

/**
 * The kinds of media the picker can offer.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    MP4("video/mp4");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    public boolean isVideo() {
        return mimeTypeName.startsWith("video/");
    }

    /** The kind of a media store MIME type, or null when it is none of these. */
    public static MimeType of(String mimeTypeName) {
        for (MimeType type : values()) {
            if (type.mimeTypeName.equalsIgnoreCase(mimeTypeName)) {
                return type;
            }
        }
        return null;
    }
}
