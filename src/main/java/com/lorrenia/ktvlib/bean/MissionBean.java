/*
 * Models a mission shown in a list or a room, with display data, a visibility bitmask and a
 * duration that sets when the mission expires. The timestamp anchors the expiry that getExpires
 * computes and getValid checks. It is taken on the elapsedRealtime clock at construction and taken
 * again whenever update receives a new duration. update merges a newer state into an existing
 * instance field by field, and the Parcel constructor and writeToParcel keep the same field order.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.utils.extensions.MiscExtKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Mission information.
 *
 * Represents missions.
 */
public final class MissionBean implements Parcelable {
    /**
     * Only this exact value turns off the time checks in getValid; getExpires returns any other
     * negative numeric duration unchanged.
     */
    public static final long EXPIRES_NO_LIMIT = -1;

    public static final MissionBeanCompanion Companion = new MissionBeanCompanion();
    public static final Creator<MissionBean> CREATOR = new Creator<MissionBean>() {
        @Override
        public MissionBean createFromParcel(Parcel src) {
            return new MissionBean(src);
        }

        @Override
        public MissionBean[] newArray(int size) {
            return new MissionBean[size];
        }
    };

    /**
     * Mission badge image.
     */
    @SerializedName("badge")
    public String badge;

    /**
     * Mission logo image(icon).
     */
    @SerializedName("logo")
    public String logo;

    /**
     * Mission status layout form.
     */
    @SerializedName("layout")
    public String layout;

    /**
     * Mission status text content array.
     */
    @SerializedName("items")
    public List<Item> items;

    /**
     * Mission expiration: a GMT date ("EEE, d MMM yyyy HH:mm:ss"), elapsed milliseconds, or -1 means no limit.
     */
    @SerializedName("duration")
    public String duration;

    /**
     * Mission URL jump link (protocol).
     */
    @SerializedName("url")
    public String url;

    /**
     * Bitmask of VISIBLE_AT_LIST and VISIBLE_AT_ROOM. A parcel stores null as 0 and reads 0 back
     * as null, so the two cannot be told apart after a round trip.
     */
    @SerializedName("visibility")
    public Integer visibility;

    /**
     * Mission id.
     */
    @SerializedName("id")

    private int id;

    /**
     * Start and update timestamp.
     */
    public long timestamp;

    /**
     * Layout constants:
     *  horizontal
     *  vertical
     */
    public static final String LAYOUT_HORIZONTAL = "h";
    public static final String LAYOUT_VERTICAL = "v";

    /**
     * Bitmask constants:
     *  visible on list
     *  visible on room
     */
    public static final int VISIBLE_AT_LIST = 1;
    public static final int VISIBLE_AT_ROOM = 2;

    /**
     * Mission status text content field.
     */
    public static final class Item implements Parcelable {
        public static final ItemCompanion Companion = new ItemCompanion();
        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel src) {
                return new Item(src);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
        @SerializedName("icon")
        public String icon;
        @SerializedName("text")
        public String text;

        public static final class ItemCompanion {
            private ItemCompanion() {
            }
        }

        public Item() {
        }

        public Item(Parcel src) {
            this();
            this.icon = src.readString();
            this.text = src.readString();
        }

        @Override
        public void writeToParcel(Parcel dst, int flags) {
            dst.writeString(this.icon);
            dst.writeString(this.text);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static final class MissionBeanCompanion {
        private MissionBeanCompanion() {
        }
    }

    /**
     * Starts with the vertical layout and starts the expiry clock at construction.
     */
    public MissionBean() {
        this.layout = LAYOUT_VERTICAL;
        this.timestamp = SystemClock.elapsedRealtime();
    }

    private final void setId(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }

    public MissionBean(Parcel src) {
        // The parcel's layout value replaces this default. The timestamp is restored rather than
        // taken again, so the expiry window carries over.
        this.layout = LAYOUT_VERTICAL;

        this.id = src.readInt();
        int visible = src.readInt();
        this.visibility = (visible == 0 ? null : visible);
        this.badge = src.readString();
        this.logo = src.readString();
        this.layout = src.readString();
        this.items = src.createTypedArrayList(Item.CREATOR);
        this.duration = src.readString();
        this.url = src.readString();
        this.timestamp = src.readLong();
    }

    /**
     * With no limit the mission is always valid. Otherwise it is valid only from timestamp through
     * the expiry, both ends included; an unparsable duration gives an expiry of 0, which any
     * current elapsedRealtime reading exceeds.
     */
    public final boolean getValid() {
        if (getExpires() != EXPIRES_NO_LIMIT) {
            if (SystemClock.elapsedRealtime() < timestamp) {
                return false;
            }
            if (SystemClock.elapsedRealtime() > getExpires()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A numeric duration is an offset from timestamp, so timestamp 2000 with "60000" gives 62000.
     * A negative one is returned as it is, so "-1" yields EXPIRES_NO_LIMIT. Any other string is
     * parsed as a GMT date and moved onto the elapsedRealtime clock by adding its distance from
     * wall time; a null or unparsable duration is caught and gives 0.
     */
    public final long getExpires() {
        Long value = null;
        if (this.duration != null) {
            value = kotlin.text.StringsKt.toLongOrNull(this.duration);
        }
        if (value != null) {
            return value < 0 ? value : timestamp + value;
        } else {
            try {
                SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.ENGLISH);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date = format.parse(this.duration);
                long time = date.getTime();
                return SystemClock.elapsedRealtime() + time - System.currentTimeMillis();
            } catch (Exception ignored) {
                return 0;
            }
        }
    }

    /**
     * Copies only the non-null values from newState and keeps the current ones otherwise. Layout
     * is the exception and is always replaced, even by null; id is never copied.
     */
    public final void update(MissionBean newState) {
        {
            Integer v = newState.visibility;
            if (v != null) {
                int value = v;
                this.visibility = value;
            }
        }
        {
            String v = newState.badge;
            if (v != null) {
                this.badge = v;
            }
        }
        {
            String v = newState.logo;
            if (v != null) {
                this.logo = v;
            }
        }
        this.layout = newState.layout;
        {
            List<Item> v = newState.items;
            if (v != null) {
                this.items = v;
            }
        }
        {
            String v = newState.duration;
            if (v != null) {
                this.duration = v;

                // A new duration restarts the window, so a numeric offset counts from this update
                // rather than from construction.
                this.timestamp = SystemClock.elapsedRealtime();
            }
        }
        {
            String v = newState.url;
            if (v != null) {
                this.url = v;
            }
        }
    }

    /**
     * ANDs location with the visibility bits: visibility 3 with VISIBLE_AT_ROOM (2) gives 2, which
     * is true, while visibility 1 gives 0, which is false. A null visibility produces a null
     * Boolean, which is passed to orFalse.
     */
    public final boolean isVisibleAt(int location) {
        Integer v = this.visibility;
        Boolean visible = v != null ? (v & location) != 0 : null;
        return MiscExtKt.orFalse(visible);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        dst.writeInt(this.id);
        dst.writeInt(visibility != null ? visibility : 0);

        dst.writeString(this.badge);
        dst.writeString(this.logo);
        dst.writeString(this.layout);

        // Items are written as a typed list and read back with Item.CREATOR.
        dst.writeTypedList(this.items);

        dst.writeString(this.duration);
        dst.writeString(this.url);

        dst.writeLong(this.timestamp);
    }
}
