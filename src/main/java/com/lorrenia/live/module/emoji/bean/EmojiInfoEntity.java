package com.lorrenia.live.module.emoji.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An emoji of the room's emoji panel: its id, name and icon, the SVGA animation played on a
 * seat, and how it plays (type 1: the frames one after the other, then the last one held).
 */
public class EmojiInfoEntity implements Cloneable {
    @SerializedName("emoji_id")
    private int emojiId;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("image_svga")
    private String imageSvga;
    @SerializedName("type")
    private int type;
    /** The picture indexes a type 1 emoji may stop on. */
    @SerializedName("frames")
    private java.util.List<Integer> frames;

    public int getEmojiId() {
        return emojiId;
    }

    public int getId() {
        return emojiId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getImageSvga() {
        return imageSvga;
    }

    /** The animation's address, under the names the players use. */
    public String getSvgaUrl() {
        return imageSvga;
    }

    public String getPath() {
        return imageSvga;
    }

    public int getType() {
        return type;
    }

    public int getPlayType() {
        return type;
    }

    public java.util.List<Integer> getFrames() {
        return frames;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
