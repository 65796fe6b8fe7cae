/*
 * Holds a guardian summary that is parsed from JSON by Gson and passed between Android components
 * as a Parcelable: three clamped numeric settings, a current value and an array of guardian users.
 * Each UserBean records when it was created on the elapsedRealtime clock. It derives an expiry
 * from its duration string, which is either a millisecond offset from that moment or an absolute
 * GMT date mapped onto the same clock. getValid checks the current clock against both ends of that
 * window. Each Parcel constructor reads fields in exactly the order the matching writeToParcel
 * writes them, so a change to one side must be mirrored in the other.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Guardian information.
 *
 * Represents angels, discount, increment and star light.
 */
public final class GuardianBean implements Parcelable {
    public static final GuardianBeanCompanion Companion = new GuardianBeanCompanion();
    /**
     * Android finds this by the CREATOR field name and builds instances through the Parcel
     * constructor.
     */
    public static final Creator<GuardianBean> CREATOR = new Creator<GuardianBean>() {
        @Override
        public GuardianBean createFromParcel(Parcel src) {
            return new GuardianBean(src);
        }

        @Override
        public GuardianBean[] newArray(int size) {
            return new GuardianBean[size];
        }
    };

    @SerializedName("discount")
    private float discount;
    @SerializedName("increment")
    private float increment;
    @SerializedName("star_light")
    private float starLight;

    @SerializedName("current")
    public float current;
    @SerializedName("angels")
    public UserBean[] angels;

    public final void setDiscount(float discount) {
        this.discount = discount;
    }

    /**
     * A negative stored value is reported as 0, so -0.5 becomes 0, while the raw field keeps the
     * negative value.
     */
    public final float getDiscount() {
        return Math.max(0, discount);
    }

    public final void setIncrement(float increment) {
        this.increment = increment;
    }

    /**
     * Never reports less than 1: a stored 0 or 0.4 becomes 1, while 2.5 passes through unchanged.
     */
    public final float getIncrement() {
        return Math.max(1, increment);
    }

    public final void setStarLight(float starLight) {
        this.starLight = starLight;
    }

    /**
     * Clamped at 0 in the same way as the discount.
     */
    public final float getStarLight() {
        return Math.max(0, starLight);
    }

    /**
     * Guardian user information.
     *
     * Represents a guardian.
     */
    public static final class UserBean extends RoomBean.RoomUserModel {
        public static final UserBeanCompanion Companion = new UserBeanCompanion();
        public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel src) {
                return new UserBean(src);
            }

            @Override
            public UserBean[] newArray(int size) {
                return new UserBean[size];
            }
        };

        @SerializedName("price")
        public float price;

        /**
         * Start of the validity window on the elapsedRealtime clock, set once by every
         * constructor; the Parcel constructor restores the sent value instead of taking a new
         * reading.
         */
        public final long timestamp;

        @SerializedName("duration")
        public String duration;

        @SerializedName("roles")
        private ArrayList<Integer> roles = new ArrayList<>();

        public UserBean() {
            this.timestamp = SystemClock.elapsedRealtime();
        }

        /**
         * Copies profile fields from the UserModel and grants a fixed window: getExpires reads the
         * duration 86400000 as milliseconds, so the entry expires 24 hours after construction.
         */
        public UserBean(UserModel model) {
            super();
            this.userID = model.userID;
            this.avatar = model.avatar;
            this.coverImage = model.coverImage;
            this.stageName = model.stageName;
            this.vipLevel = model.vipLevel;
            this.gender = model.gender;
            this.recordingCount = model.recordingCount;
            this.followerCount = model.followerCount;
            this.followeeCount = model.followeeCount;
            this.signature = model.signature;
            this.isFollowed = model.isFollowed;
            this.verifiedInfo = model.verifiedInfo;
            this.starlight = model.starlight;
            this.wealth = model.wealth;
            this.backgroundImage = model.backgroundImage;
            this.isVip = model.isVip;
            this.vipLevel = model.vipLevel;

            this.timestamp = SystemClock.elapsedRealtime();
            this.duration = "86400000";
        }

        public UserBean(Parcel src) {
            super(src);
            this.timestamp = src.readLong();
            this.duration = src.readString();
            // Roles are read last, after the superclass fields, the timestamp and the duration,
            // which is the order writeToParcel writes them.
            src.readList(this.roles, ArrayList.class.getClassLoader());
        }

        public final ArrayList<Integer> getRoles() {
            return roles;
        }

        public final void setRoles(ArrayList<Integer> roles) {
            this.roles = roles;
        }

        // Valid while the current time lies between the start timestamp and the expiry.
        public final boolean getValid() {
            return (SystemClock.elapsedRealtime() >= timestamp && SystemClock.elapsedRealtime() <= getExpires());
        }

        /**
         * Returns the expiry on the elapsedRealtime clock. A numeric duration is an offset:
         * timestamp 1000 with duration "5000" gives 6000. Any other string is parsed as a GMT date
         * and shifted by the gap between wall time and elapsedRealtime; a date 10 s after the
         * current wall time, with elapsedRealtime at 3000, gives 13000. An unparsable date gives
         * 0, which getValid treats as expired.
         */
        public final long getExpires() {
            Long value = null;
            if (duration != null) {
                value = kotlin.text.StringsKt.toLongOrNull(duration);
            }
            if (value != null) {
                return timestamp + value;
            } else {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.ENGLISH);
                    format.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Date date = format.parse(this.duration);
                    long time = date.getTime();
                    return SystemClock.elapsedRealtime() + time - System.currentTimeMillis();
                } catch (ParseException ignored) {
                    return 0;
                }
            }

        }

        @Override
        public void writeToParcel(Parcel dst, int flags) {
            // Superclass fields must come first to match the super(src) call in the Parcel
            // constructor.
            super.writeToParcel(dst, flags);
            dst.writeLong(timestamp);
            dst.writeString(duration);
            dst.writeList(this.roles);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class UserBeanCompanion {
            private UserBeanCompanion() {
            }
        }
    }

    public GuardianBean() {
    }

    public GuardianBean(Parcel src) {
        this();
        this.angels = src.createTypedArray(UserBean.CREATOR);
        this.discount = src.readFloat();
        this.increment = src.readFloat();
        this.starLight = src.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        // Writes the clamped getter values rather than the raw fields, so after a round trip a
        // negative discount or star light arrives as 0 and an increment below 1 arrives as 1.
        dst.writeTypedArray(this.angels, flags);
        dst.writeFloat(getDiscount());
        dst.writeFloat(getIncrement());
        dst.writeFloat(getStarLight());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class GuardianBeanCompanion {
        private GuardianBeanCompanion() {
        }
    }

}
