/*
 * A titled group of countries from JSON that can travel in a Parcel; the list elements are
 * parcelled through CountryBean.CREATOR.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountriesBean implements Parcelable {

    @SerializedName(value = "countries")
    public List<CountryBean> countries;

    @SerializedName(value = "title")
    public String title;

    @Override
    public String toString() {
        // Debug text; relies on each CountryBean's own toString for the list.
        return "CountriesBean{" +
                "title='" + title + '\'' +
                ", countries=" + countries +
                '}';
    }

    public CountriesBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Title goes before the list, unlike the field order, and the Parcel constructor reads in
        // this same order.
        dest.writeString(this.title);
        dest.writeTypedList(this.countries);
    }

    protected CountriesBean(Parcel in) {
        this.title = in.readString();
        // A null list written by writeTypedList reads back as null, not as an empty list.
        this.countries = in.createTypedArrayList(CountryBean.CREATOR);
    }

    public static final Parcelable.Creator<CountriesBean> CREATOR = new Parcelable.Creator<CountriesBean>() {
        @Override
        public CountriesBean createFromParcel(Parcel source) {
            return new CountriesBean(source);
        }

        @Override
        public CountriesBean[] newArray(int size) {
            return new CountriesBean[size];
        }
    };
}
