/*
 * Holds two UserHorseData records from a server response, one under "user_horse" and one under
 * "horse", both of the same shape. Each record can be parcelled, though only six of its eight
 * string fields take part.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserHorseBean {

    /**
     * Static nested class, so instances need no enclosing UserHorseBean.
     */
    public static class UserHorseData implements Parcelable {

        /**
         * These fields have no SerializedName, so Gson maps them by their exact field names, such
         * as "user_id" or "end_time".
         */
        public String id;
        public String user_id;
        public String horse_id;
        public String is_used;
        public String start_time;
        public String end_time;
        public String nick;
        public String portrait;

        /**
         * This is the only constructor; it reads six strings in the order writeToParcel writes
         * them. nick and portrait are not parcelled and come back null after a round trip.
         */
        protected UserHorseData(Parcel in) {
            id = in.readString();
            user_id = in.readString();
            horse_id = in.readString();
            is_used = in.readString();
            start_time = in.readString();
            end_time = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(user_id);
            dest.writeString(horse_id);
            dest.writeString(is_used);
            dest.writeString(start_time);
            dest.writeString(end_time);
        }

        public static final Creator<UserHorseData> CREATOR = new Creator<UserHorseData>() {
            @Override
            public UserHorseData createFromParcel(Parcel in) {
                return new UserHorseData(in);
            }

            @Override
            public UserHorseData[] newArray(int size) {
                return new UserHorseData[size];
            }
        };
    }

    @SerializedName("user_horse")
    public UserHorseData user_horse;

    @SerializedName("horse")
    public UserHorseData horse;

}
