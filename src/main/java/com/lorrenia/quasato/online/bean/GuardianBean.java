/*
 * Gson model of a guardian list: an array of UserBean entries plus float pricing values, all
 * parcelable. The getters clamp discount and starLight to at least 0 and increment to at least 1.
 * Each UserBean stamps its creation time on the SystemClock.elapsedRealtime clock and derives an
 * expiry from its duration string, and getValid compares the current elapsed time against both.
 * Parceling nests each UserBean's own fields after the UserModel fields it inherits.
 */
package com.lorrenia.quasato.online.bean;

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

import kotlin.text.StringsKt;

public final class GuardianBean implements Parcelable {
    /**
     * May be null when the JSON has no angels. writeTypedArray and createTypedArray carry a null
     * array through a Parcel as null.
     */
    @SerializedName(value = "angels")
    public UserBean[] angels;
    @SerializedName("discount")
    private float discount;
    @SerializedName("increment")
    private float increment;
    /**
     * Unlike the other floats, current has no clamping getter and is written to the parcel as it
     * is.
     */
    @SerializedName("current")
    public float current;
    @SerializedName(value = "star_light")
    private float starLight;

    public final void setDiscount(float discount) {
        this.discount = discount;
    }

    public final float getDiscount() {
        return Math.max(0.0F, discount);
    }

    public final void setIncrement(float increment) {
        this.increment = increment;
    }

    /**
     * A raw value below 1 becomes 1. For example, 0 or 0.5 both return 1.0, and 2.5 stays 2.5.
     */
    public final float getIncrement() {
        return Math.max(1.0F, increment);
    }

    public final void setStarLight(float starLight) {
        this.starLight = starLight;
    }

    public final float getStarLight() {
        return Math.max(0.0F, starLight);
    }

    public GuardianBean() {
    }

    /**
     * The order is angels, discount, increment, starLight, current, matching writeToParcel. The written
     * values come from the clamping getters, so a discount of -2 comes back as 0 after a round
     * trip.
     */
    public GuardianBean(Parcel src) {
        this();
        angels = src.createTypedArray(UserBean.CREATOR);
        discount = src.readFloat();
        increment = src.readFloat();
        starLight = src.readFloat();
        current = src.readFloat();
    }

    public static final class UserBean extends UserModel {

        @SerializedName(value = "price")//显示默认价格
        public float price;
        /**
         * Starts as an empty list. The Parcel constructor appends into this list, so it must exist
         * before that constructor's body runs.
         */
        @SerializedName("roles")
        private ArrayList<Integer> roles = new ArrayList<>();

        @SerializedName("duration")
        public String duration;

        public final ArrayList<Integer> getRoles() {
            return roles;
        }

        public final void setRoles(ArrayList<Integer> roles) {
            this.roles = roles;
        }

        // duration is either a length in milliseconds or an absolute GMT date
        public final long getExpires() {
            // toLongOrNull gives a number only for plain digit text. For example, "86400000" gives
            // 86400000, while text with letters gives null and falls through to date parsing.
            Long value = null;
            if (duration != null) {
                value = StringsKt.toLongOrNull(duration);
            }
            long l = 0;
            if (value != null) {
                // The numeric case counts from creation. A timestamp of 5000 and a duration of
                // "86400000" give an expiry of 86405000 on the elapsed clock.
                l = timestamp + value;
            } else {
                try {
                    // The pattern is parsed with an English locale in GMT, so day and month names
                    // must be English abbreviations.
                    SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.ENGLISH);
                    format.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Date date = format.parse(duration);
                    long t = date.getTime();
                    // Moves the wall-clock date onto the elapsed clock: elapsed now plus the gap
                    // between the date and the current time. If the date is 60000 ms ahead and
                    // elapsedRealtime is 5000, the expiry is 65000.
                    l = SystemClock.elapsedRealtime() + t - System.currentTimeMillis();
                } catch (ParseException e) {
                }
            }
            // Stays 0 when the text neither parses as a number nor as a date, so getValid then
            // returns false.
            return l;
        }

        /**
         * Final and set in every constructor. It is measured on elapsedRealtime, not wall-clock
         * time, so changing the device clock does not shift it. A parceled copy keeps the original
         * stamp rather than a new one.
         */
        public final long timestamp;

        public UserBean() {
            timestamp = SystemClock.elapsedRealtime();
        }

        public UserBean(Parcel src) {
            // super(src) first consumes the UserModel fields. Then come timestamp, duration and
            // roles, mirroring writeToParcel below. Field initializers run after super(src), so
            // roles is already an empty list when readList appends to it.
            super(src);
            timestamp = src.readLong();
            duration = src.readString();
            src.readList(roles, ArrayList.class.getClassLoader());
        }

        /**
         * Builds an entry from a plain profile: it copies the profile fields, stamps the current
         * elapsed time and sets duration to 86400000 ms, which is 24 hours. price stays 0 and
         * roles stays empty.
         */
        public UserBean(UserModel src) {
            super();
            userID = src.userID;
            avatar = src.avatar;
            coverImage = src.coverImage;
            stageName = src.stageName;
            vipLevel = src.vipLevel;
            gender = src.gender;
            recordingCount = src.recordingCount;
            followerCount = src.followerCount;
            followeeCount = src.followeeCount;
            signature = src.signature;
            isFollowed = src.isFollowed;
            verifiedInfo = src.verifiedInfo;
            starlight = src.starlight;
            wealth = src.wealth;
            backgroundImage = src.backgroundImage;
            isVip = src.isVip;
            vipLevel = src.vipLevel;
            timestamp = SystemClock.elapsedRealtime();
            duration = "86400000";
        }

        /**
         * True while the elapsed time lies between timestamp and getExpires(), both ends
         * inclusive. With a timestamp of 5000 and an expiry of 86405000, the entry is valid at
         * 100000 and invalid after 86405000.
         */
        public final boolean getValid() {
            return SystemClock.elapsedRealtime() >= timestamp && SystemClock.elapsedRealtime() <= getExpires();
        }

        @Override
        public void writeToParcel(Parcel dst, int flags) {
            // The UserModel fields must go first, because the Parcel constructor reads them
            // through super(src) before its own three fields.
            super.writeToParcel(dst, flags);
            dst.writeLong(timestamp);
            dst.writeString(duration);
            dst.writeList(roles);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel src) {
                return new UserBean(src);
            }

            @Override
            public UserBean[] newArray(int size) {
                return new UserBean[size];
            }
        };

    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        // writeTypedArray calls each UserBean's writeToParcel, so timestamp, duration and roles
        // travel with every entry.
        dst.writeTypedArray(angels, flags);
        dst.writeFloat(getDiscount());
        dst.writeFloat(getIncrement());
        dst.writeFloat(getStarLight());
        dst.writeFloat(current);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GuardianBean> CREATOR = new Parcelable.Creator<GuardianBean>() {
        @Override
        public GuardianBean createFromParcel(Parcel src) {
            return new GuardianBean(src);
        }

        @Override
        public GuardianBean[] newArray(int size) {
            return new GuardianBean[size];
        }
    };

}
