/*
 * Wraps the server's list of co-hosting participants. Gson fills user_list from JSON. The
 * Parcelable path writes the whole list with writeList and rebuilds it into a new ArrayList, and
 * each element goes through UserListBean's own parcel logic. UserListBean extends
 * AdvanceUserModel, adding name, slot index and connect type on top of the parent's parceled
 * fields. It also turns the server's index and type string into a local slot number and a video
 * flag.
 */
package com.lorrenia.livelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.AdvanceUserModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 连麦参与者回复
 */

public class LiveParticipantResponseBean implements Parcelable {
    /**
     * Null if the JSON has no user_list; after rebuilding from a parcel it is a list, empty when
     * nothing was written.
     */
    @SerializedName("user_list")
    private List<UserListBean> user_list;

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<UserListBean> user_list) {
        this.user_list = user_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element with its class name, so the reading side needs a class
        // loader that can resolve UserListBean.
        dest.writeList(this.user_list);
    }

    public LiveParticipantResponseBean() {
    }

    /**
     * Starts from an empty ArrayList because readList appends into an existing list rather than
     * returning a new one.
     */
    protected LiveParticipantResponseBean(Parcel in) {
        this.user_list = new ArrayList<UserListBean>();
        in.readList(this.user_list, UserListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<LiveParticipantResponseBean> CREATOR = new Parcelable.Creator<LiveParticipantResponseBean>() {
        @Override
        public LiveParticipantResponseBean createFromParcel(Parcel source) {
            return new LiveParticipantResponseBean(source);
        }

        @Override
        public LiveParticipantResponseBean[] newArray(int size) {
            return new LiveParticipantResponseBean[size];
        }
    };

    /**
     * Static nested class, so Gson and CREATOR can build it without an enclosing instance; its
     * three extra fields come from the JSON keys name, index and connect_type.
     */
    public static class UserListBean extends AdvanceUserModel {
        @SerializedName("name")
        private String name;
        @SerializedName("index")
        private int index;
        @SerializedName("connect_type")
        private String connect_type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        // server index 1 maps to local index 0, any other to 1
        public int getIndex() {
            return this.index == 1 ? 0 : 1;
        }

        /**
         * Stores the raw server value, while getIndex returns the mapped one: setIndex(1) makes
         * getIndex() return 0, and setIndex(2) makes it return 1.
         */
        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * True only when connect_type is exactly "video"; null, "audio" or any other string gives
         * false.
         */
        public boolean isVideo() {
            boolean ret = false;
            if (connect_type != null && connect_type.equals(LiveParticipantBean.VIDEO_TYPE_FLAG)) {
                ret = true;
            }
            return ret;
        }

        public void setConnect_type(String connect_type) {
            this.connect_type = connect_type;
        }

        /**
         * Exposes the verifiedInfo field inherited from AdvanceUserModel.
         */
        public VerifiedInfoModel getVerifiedInfo() {
            return verifiedInfo;
        }

        public void setVerifiedInfo(VerifiedInfoModel verifiedInfo) {
            this.verifiedInfo = verifiedInfo;
        }

        public UserListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parent fields are written first, then name, index and connect_type. The Parcel
            // constructor calls super(in) and then reads these three in the same order, so both
            // sides must stay in step.
            super.writeToParcel(dest, flags);
            dest.writeString(this.name);
            dest.writeInt(this.index);
            dest.writeString(this.connect_type);
        }

        protected UserListBean(Parcel in) {
            super(in);
            this.name = in.readString();
            this.index = in.readInt();
            this.connect_type = in.readString();
        }

        public static final Parcelable.Creator<UserListBean> CREATOR = new Parcelable.Creator<UserListBean>() {
            @Override
            public UserListBean createFromParcel(Parcel source) {
                return new UserListBean(source);
            }

            @Override
            public UserListBean[] newArray(int size) {
                return new UserListBean[size];
            }
        };
    }
}
