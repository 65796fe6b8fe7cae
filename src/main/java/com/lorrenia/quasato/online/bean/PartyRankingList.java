/*
 * Ranking list parsed from JSON (user_list, callback, description) and carried in a Parcel. Each
 * RankUserBean pairs a score string and a role list with a PartyRankingUserModel. The list is
 * written with writeTypedList and rebuilt with createTypedArrayList through RankUserBean.CREATOR.
 * Both classes declare only a protected Parcel constructor, and each constructor reads its fields
 * in the order the matching writeToParcel writes them.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class PartyRankingList implements Parcelable {

    @SerializedName("user_list")
    public List<RankUserBean> userList;

    @SerializedName("callback")
    public String callback;

    @SerializedName("description")
    public String description;

    protected PartyRankingList(Parcel in) {
        // Returns null when userList was written as null, so callers must handle a null list as
        // well as an empty one.
        userList = in.createTypedArrayList(RankUserBean.CREATOR);
        callback = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(userList);
        dest.writeString(callback);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PartyRankingList> CREATOR = new Creator<PartyRankingList>() {
        @Override
        public PartyRankingList createFromParcel(Parcel in) {
            return new PartyRankingList(in);
        }

        @Override
        public PartyRankingList[] newArray(int size) {
            return new PartyRankingList[size];
        }
    };

    /**
     * Prints userList and callback only. Each element is printed with whatever toString
     * RankUserBean inherits.
     */
    @Override
    public String toString() {
        return "PartyRankingList{" +
                "userList=" + userList +
                ", callback='" + callback + '\'' +
                '}';
    }

    public static class RankUserBean implements Parcelable {


        /**
         * Kept as text from the JSON "rank_score" value, so any sorting or arithmetic on it needs
         * parsing first.
         */
        @SerializedName("rank_score")
        public String rankScore;

        @SerializedName("role_info")
        public ArrayList<Integer> roles;

        @SerializedName("user_info")
        public PartyRankingUserModel userInfo;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is userInfo, rankScore, roles. writeParcelable also records the concrete
            // class, so readParcelable can find PartyRankingUserModel.CREATOR.
            dest.writeParcelable(userInfo, flags);
            dest.writeString(rankScore);
            dest.writeList(roles);
        }

        public static final Creator<RankUserBean> CREATOR = new Creator<RankUserBean>() {
            @Override
            public RankUserBean createFromParcel(Parcel source) {
                return new RankUserBean(source);
            }

            @Override
            public RankUserBean[] newArray(int size) {
                return new RankUserBean[size];
            }
        };

        protected RankUserBean(Parcel in) {
            userInfo = in.readParcelable(UserModel.class.getClassLoader());
            rankScore = in.readString();
            // readArrayList returns a new list with the elements that writeList stored, as boxed
            // Integers. It is null when roles was null on write.
            roles = in.readArrayList(Integer.class.getClassLoader());
        }

    }
}
