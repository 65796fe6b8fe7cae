/*
 * Describes one song as sent by the server, with Gson mapping each JSON key to a field by its
 * SerializedName. Besides the raw fields it derives two flags, chorus support from chorus_enabled
 * and hook availability from the two hook bounds, and it carries a page and position for callers.
 * It is a Parcelable, and the Parcel constructor reads every field in exactly the order
 * writeToParcel writes them. Adding a field therefore means changing both methods at the same
 * place in the sequence.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SongBean implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("artist")
    public String artist;

    @SerializedName("title")
    public String title;

    @SerializedName("total_time")
    public int total_time;

    @SerializedName("token_price")
    public int token_price;

    @SerializedName("is_vip")
    public boolean is_vip;

    @SerializedName("cover_image")
    public String cover_image;

    @SerializedName("sing_count")
    public int sing_count;

    @SerializedName("lyric_url")
    public String lyric_url;

    @SerializedName("instrumental")
    public String instrumental;

    @SerializedName("instrumental_low")
    public String instrumental_low;

    @SerializedName("instrumental_filesize")
    public int instrumental_filesize;

    @SerializedName("song_key")
    public String song_key;

    @SerializedName("description")
    public String description;

    @SerializedName("hook_start")
    public int hookStart;

    @SerializedName("hook_end")
    public int hookEnd;

    @SerializedName("copyright")
    public boolean copyright;

    @SerializedName("song_quality")
    public float song_quality;

    @SerializedName("hd")
    public boolean hd;

    @SerializedName("chorus_enabled")
    public int chorus_enabled;

    @SerializedName("sing_start_time")
    public int sing_start_time;

    @SerializedName("duration")
    public float duration;

    /**
     * Starts at Integer.MIN_VALUE so that a missing "status" key can be told apart from 0: Gson
     * builds the object through the public no-argument constructor, and that keeps this default
     * when the key is absent.
     */
    @SerializedName("status")
    public int status = Integer.MIN_VALUE;

    @SerializedName("crc32")
    public long crc32;

    @SerializedName("crc32_low")
    public long crc32_low;

    /**
     * Has no SerializedName, so default Gson reads and writes it under the field name showScore;
     * it is parcelled but left out of toString.
     */
    public boolean showScore;

    @SerializedName("recommend_reason")
    public String recommend_reason;

    /**
     * Parses with a fresh default Gson: keys not declared here are ignored, a null or empty string
     * gives null, and malformed JSON makes Gson throw a JsonSyntaxException.
     */
    public static SongBean objectFromData(String json) {

        return new Gson().fromJson(json, SongBean.class);
    }

    /**
     * Page and position travel in the parcel as its last two ints, and toString leaves them out.
     */
    protected int mPage;
    protected int mPos;

    public int getPage() {
        return mPage;
    }

    public void setPage(int mPage) {
        this.mPage = mPage;
    }

    public int getPos() {
        return mPos;
    }

    public void setPos(int mPos) {
        this.mPos = mPos;
    }

    /**
     * Only the exact value 1 counts as enabled; 0, 2 and -1 all give false.
     */
    public boolean isChorusEnable() {
        return chorus_enabled == 1;
    }

    @Override
    public String toString() {
        return "SongBean{" +
                "id='" + id + '\'' +
                ", artist='" + artist + '\'' +
                ", title='" + title + '\'' +
                ", total_time=" + total_time +
                ", token_price=" + token_price +
                ", is_vip=" + is_vip +
                ", cover_image='" + cover_image + '\'' +
                ", sing_count=" + sing_count +
                ", lyric_url='" + lyric_url + '\'' +
                ", instrumental='" + instrumental + '\'' +
                ", instrumental_low='" + instrumental_low + '\'' +
                ", instrumental_filesize=" + instrumental_filesize +
                ", song_key='" + song_key + '\'' +
                ", description='" + description + '\'' +
                ", hookStart=" + hookStart +
                ", hookEnd=" + hookEnd +
                ", copyright=" + copyright +
                ", song_quality=" + song_quality +
                ", hd=" + hd +
                ", chorus_enabled=" + chorus_enabled +
                ", sing_start_time=" + sing_start_time +
                ", duration=" + duration +
                ", status=" + status +
                ", crc32=" + crc32 +
                ", crc32_low=" + crc32_low +
                ", recommend_reason='" + recommend_reason + '\'' +
                '}';
    }

    /**
     * True only when both hook bounds are nonzero. For example, hookStart 0 with hookEnd 30 gives
     * false, while 15 and 30 give true. Negative bounds also count as set, and the order of the
     * two values is not checked.
     */
    public boolean isHookeEnable(){
        boolean result = false;
        if (hookStart != 0 && hookEnd != 0){
            result = true;
        }

        return result;
    }

    public SongBean() {
    }

    /**
     * Booleans come back from single bytes, where any nonzero byte means true, matching the 1 or 0
     * that writeToParcel writes. The floats and the two longs use their own read calls so that
     * every later read stays aligned.
     */
    protected SongBean(Parcel in) {
        this.id = in.readString();
        this.artist = in.readString();
        this.title = in.readString();
        this.total_time = in.readInt();
        this.token_price = in.readInt();
        this.is_vip = in.readByte() != 0;
        this.cover_image = in.readString();
        this.sing_count = in.readInt();
        this.lyric_url = in.readString();
        this.instrumental = in.readString();
        this.instrumental_low = in.readString();
        this.instrumental_filesize = in.readInt();
        this.song_key = in.readString();
        this.description = in.readString();
        this.hookStart = in.readInt();
        this.hookEnd = in.readInt();
        this.copyright = in.readByte() != 0;
        this.song_quality = in.readFloat();
        this.hd = in.readByte() != 0;
        this.chorus_enabled = in.readInt();
        this.sing_start_time = in.readInt();
        this.duration = in.readFloat();
        this.status = in.readInt();
        this.crc32 = in.readLong();
        this.crc32_low = in.readLong();
        this.showScore = in.readByte() != 0;
        this.recommend_reason = in.readString();
        this.mPage = in.readInt();
        this.mPos = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here pairs with the read at the same position in the Parcel constructor.
        // Swapping two writes of the same type would silently move values between fields, and a
        // type mismatch would shift every later read.
        dest.writeString(this.id);
        dest.writeString(this.artist);
        dest.writeString(this.title);
        dest.writeInt(this.total_time);
        dest.writeInt(this.token_price);
        dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
        dest.writeString(this.cover_image);
        dest.writeInt(this.sing_count);
        dest.writeString(this.lyric_url);
        dest.writeString(this.instrumental);
        dest.writeString(this.instrumental_low);
        dest.writeInt(this.instrumental_filesize);
        dest.writeString(this.song_key);
        dest.writeString(this.description);
        dest.writeInt(this.hookStart);
        dest.writeInt(this.hookEnd);
        dest.writeByte(this.copyright ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.song_quality);
        dest.writeByte(this.hd ? (byte) 1 : (byte) 0);
        dest.writeInt(this.chorus_enabled);
        dest.writeInt(this.sing_start_time);
        dest.writeFloat(this.duration);
        dest.writeInt(this.status);
        dest.writeLong(this.crc32);
        dest.writeLong(this.crc32_low);
        dest.writeByte(this.showScore ? (byte) 1 : (byte) 0);
        dest.writeString(this.recommend_reason);
        dest.writeInt(this.mPage);
        dest.writeInt(this.mPos);
    }

    public static final Parcelable.Creator<SongBean> CREATOR = new Parcelable.Creator<SongBean>() {
        @Override
        public SongBean createFromParcel(Parcel source) {return new SongBean(source);}

        @Override
        public SongBean[] newArray(int size) {return new SongBean[size];}
    };
}
