/*
 * Region choices from the server (a current location, a default, and hot and province lists), plus
 * a selectedBean that has no JSON annotation; the whole object is Parcelable. writeToParcel and
 * the Parcel constructor handle location, default_, hotList, provinceList and selectedBean in one
 * fixed order, and a change to one must be mirrored in the other.
 */
package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.discover.bean.CountryBean;

import java.util.ArrayList;
import java.util.List;

public final class RegionsBean implements Parcelable {

    @SerializedName(value = "location")
    public CountryBean location;

    /**
     * Named default_ because default is a Java keyword; the annotation maps it to the key
     * "default".
     */
    @SerializedName(value = "default")
    public String default_;

    /**
     * Starts as an empty list, so a response without hot_list leaves it empty rather than null.
     */
    @SerializedName(value = "hot_list")
    public List<CountryBean> hotList = new ArrayList<>();

    @SerializedName(value = "province_list")
    public List<CountryBean> provinceList = new ArrayList<>();

    public CountryBean selectedBean;

    public RegionsBean() {

    }

    public RegionsBean(Parcel parcel) {
        this();
        // Uses CountryBean's class loader so the parcel can find the class; a null written by
        // writeParcelable reads back as null.
        this.location = parcel.readParcelable(CountryBean.class.getClassLoader());
        this.default_ = parcel.readString();
        // Fills the list created by the field initializer, which is why the lists must not be null
        // before reading.
        parcel.readTypedList(hotList, CountryBean.CREATOR);
        parcel.readTypedList(provinceList, CountryBean.CREATOR);
        this.selectedBean = parcel.readParcelable(CountryBean.class.getClassLoader());
    }

    public static final class RegionsBeanCreator implements Parcelable.Creator<RegionsBean> {
        private RegionsBeanCreator() {
        }

        @Override
        public RegionsBean createFromParcel(Parcel parcel) {
            return new RegionsBean(parcel);
        }

        @Override
        public RegionsBean[] newArray(int size) {
            return new RegionsBean[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.location, flags);
        parcel.writeString(this.default_);
        parcel.writeTypedList(this.hotList);
        parcel.writeTypedList(this.provinceList);
        parcel.writeParcelable(this.selectedBean, flags);
    }

    public static final RegionsBeanCreator CREATOR = new RegionsBeanCreator();
}
