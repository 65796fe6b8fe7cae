/*
 * Wraps the "list" array of HorseInfoData items, each holding one horse entry's id, name, image,
 * movie and gold count plus profile details. Only the five horse_ fields take part in the parcel
 * round trip; profileImage, pendantImage and nickName are not written, so they come back null
 * after unparcelling.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HorseInfosBean {

    @SerializedName("list")
    public List<HorseInfoData> list;

    public static class HorseInfoData implements Parcelable {

        /**
         * id
         */
        public int horse_id;
        /**
         * name
         */
        public String horse_name;
        /**
         * 图片
         */
        public String horse_img;
        /**
         * 小电影
         */
        public String horse_movie;
        /**
         * 元宝数
         */
        public int horse_gold;
        public String profileImage;
        public String pendantImage;
        public String nickName;

        /**
         * Returns the text after the last slash, so "a/b/c.mp4" gives "c.mp4"; with no slash,
         * lastIndexOf gives -1 and the whole string is returned, while null or empty gives "".
         */
        public String getMovieLocalFileName() {
            return !TextUtils.isEmpty(horse_movie) ? horse_movie.substring(horse_movie.lastIndexOf("/") + 1) : "";
        }

        /**
         * Names longer than 20 characters become the first 16 plus "...", so a 25-character name
         * yields 19 characters; names of 20 or fewer characters, and null, pass through unchanged.
         */
        public String getShortNickName() {
            return (this.nickName != null && this.nickName.length() > 20) ? this.nickName.substring(0, 16) + "..." : this.nickName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.horse_id);
            dest.writeString(this.horse_name);
            dest.writeString(this.horse_img);
            dest.writeString(this.horse_movie);
            dest.writeInt(this.horse_gold);
        }

        protected HorseInfoData(Parcel in) {
            this.horse_id = in.readInt();
            this.horse_name = in.readString();
            this.horse_img = in.readString();
            this.horse_movie = in.readString();
            this.horse_gold = in.readInt();
        }

        public static final Parcelable.Creator<HorseInfoData> CREATOR = new Parcelable.Creator<HorseInfoData>() {
            @Override
            public HorseInfoData createFromParcel(Parcel source) {
                return new HorseInfoData(source);
            }

            @Override
            public HorseInfoData[] newArray(int size) {
                return new HorseInfoData[size];
            }
        };
    }
}
