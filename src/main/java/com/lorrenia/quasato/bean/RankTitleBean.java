/*
 * Parcelable holder of a rank title, a daily flag and an optional remaining time. writeToParcel
 * writes title, isDaily and a presence flag, then the long only if leftTime is non-null, and the
 * Parcel constructor reads in that same order. The two must change together, or every later field
 * is read from the wrong position. Android rebuilds instances through the public static CREATOR
 * field.
 */
package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.framework.utils.extensions.ParcelExtKt;

public final class RankTitleBean implements Parcelable {

    private String title;

    private boolean isDaily;

    /**
     * Boxed so that null can mean no time is set; the parcel format keeps that null through a
     * presence flag.
     */
    private Long leftTime;

    public final Long getLeftTime() {
        return leftTime;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isDaily() {
        return isDaily;
    }

    public final void setDaily(boolean isDaily) {
        this.isDaily = isDaily;
    }

    public final void setLeftTime(Long leftTime) {
        this.leftTime = leftTime;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public RankTitleBean(String title, boolean isDaily, Long leftTime) {
        this.title = title;
        this.isDaily = isDaily;
        this.leftTime = leftTime;
    }

    /**
     * Gives a null title, false and a null leftTime.
     */
    public RankTitleBean() {
        this(null, false, null);
    }

    /**
     * Reads title, isDaily and leftTime in the order writeToParcel writes them; leftTime is read
     * only when its presence flag is set, so a null leftTime stays null.
     */
    public RankTitleBean(Parcel parcel) {
        // Java evaluates constructor arguments left to right, so the reads run in the same order
        // as the writes.
        this(parcel.readString(), ParcelExtKt.readBoolean(parcel), readLeftTime(parcel));
    }

    /**
     * Static because it is called inside this(...), before the instance exists.
     */
    private static Long readLeftTime(Parcel parcel) {
        return ParcelExtKt.readBoolean(parcel) ? Long.valueOf(parcel.readLong()) : null;
    }

    public static final class RankTitleBeanCreator implements Parcelable.Creator<RankTitleBean> {
        /**
         * Private so that CREATOR is the only instance.
         */
        private RankTitleBeanCreator() {
        }

        @Override
        public RankTitleBean createFromParcel(Parcel parcel) {
            return new RankTitleBean(parcel);
        }

        @Override
        public RankTitleBean[] newArray(int size) {
            return new RankTitleBean[size];
        }
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        ParcelExtKt.writeBoolean(parcel, isDaily);
        Long time = leftTime;
        // For leftTime 5000 the parcel gets true and then 5000; for null it gets false and nothing
        // more.
        ParcelExtKt.writeBoolean(parcel, time != null);
        if (time != null) {
            long longValue = time.longValue();
            parcel.writeLong(longValue);
        }
    }

    /**
     * Android looks up this field by the name CREATOR when reading the parcel, so it must stay
     * public and static.
     */
    public static final RankTitleBeanCreator CREATOR = new RankTitleBeanCreator();
}
