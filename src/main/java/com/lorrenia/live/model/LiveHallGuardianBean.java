/*
 * Carries a list of guardian entries and three integer counters between Android components as a
 * Parcelable. The outer bean writes the list with writeTypedList and then increment, current and
 * discount. Its Parcel constructor reads them back in that same order and hands each list element
 * to the nested Angles CREATOR. Angles follows the same pattern for its own fields. Parcel data
 * carries no field names, so any field added to either class must be written and read at the same
 * position, or every later value is misread.
 */
package com.lorrenia.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.user.model.VerifiedInfoModel;

import java.util.ArrayList;
import java.util.List;

public class LiveHallGuardianBean implements Parcelable {
    /**
     * Can be null after unparcelling, because createTypedArrayList returns null for a list that
     * was written as null.
     */
    public List<Angles> angels;
    public int increment;
    public int current;
    public int discount;

    public LiveHallGuardianBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format, and it must match the Parcel constructor below field for
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.angels);
        dest.writeInt(this.increment);
        dest.writeInt(this.current);
        dest.writeInt(this.discount);
    }

    protected LiveHallGuardianBean(Parcel in) {
        this.angels = in.createTypedArrayList(Angles.CREATOR);
        this.increment = in.readInt();
        this.current = in.readInt();
        this.discount = in.readInt();
    }

    public static final Parcelable.Creator<LiveHallGuardianBean> CREATOR = new Parcelable.Creator<LiveHallGuardianBean>() {
        @Override
        public LiveHallGuardianBean createFromParcel(Parcel source) {
            return new LiveHallGuardianBean(source);
        }

        @Override
        public LiveHallGuardianBean[] newArray(int size) {
            return new LiveHallGuardianBean[size];
        }
    };

    /**
     * One guardian entry. Its fields are written and read by position, so writeToParcel and the
     * Parcel constructor must stay in step.
     */
    public static class Angles implements Parcelable {
        public String id;
        public String stage_name;
        public String profile_image;
        public boolean is_vip;
        public boolean is_verified;
        public VerifiedInfoModel verifiedInfo;
        public List<Integer> roles;
        public String price;
        public long duration;

        public Angles() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.stage_name);
            dest.writeString(this.profile_image);
            // Booleans travel as one byte, 1 for true and 0 for false. The constructor treats any
            // non-zero byte as true.
            dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_verified ? (byte) 1 : (byte) 0);
            // writeParcelable records the class name before the data, so a null verifiedInfo is
            // allowed and comes back as null.
            dest.writeParcelable(this.verifiedInfo, flags);
            dest.writeList(this.roles);
            dest.writeString(this.price);
            dest.writeLong(this.duration);
        }

        protected Angles(Parcel in) {
            this.id = in.readString();
            this.stage_name = in.readString();
            this.profile_image = in.readString();
            this.is_vip = in.readByte() != 0;
            this.is_verified = in.readByte() != 0;
            // The VerifiedInfoModel class loader is passed so the Parcel can find that class's
            // CREATOR.
            this.verifiedInfo = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
            // readList appends into an existing list, so a fresh ArrayList must exist first. A
            // null roles list written by writeList therefore comes back as an empty list rather
            // than null.
            this.roles = new ArrayList<Integer>();
            in.readList(this.roles, Integer.class.getClassLoader());
            this.price = in.readString();
            this.duration = in.readLong();
        }

        public static final Parcelable.Creator<Angles> CREATOR = new Parcelable.Creator<Angles>() {
            @Override
            public Angles createFromParcel(Parcel source) {
                return new Angles(source);
            }

            @Override
            public Angles[] newArray(int size) {
                return new Angles[size];
            }
        };
    }

}
