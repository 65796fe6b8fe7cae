/*
 * Pairs a display title with a language value and passes them between Android components as a
 * Parcelable.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelKTVLanguageBean implements Parcelable {
    public String title;
    public String language;

    /**
     * Leaves both fields null until they are assigned.
     */
    public LabelKTVLanguageBean() {
    }

    public LabelKTVLanguageBean(String title, String language) {
        this.title = title;
        this.language = language;
    }

    /**
     * Reads title before language, matching the order writeToParcel writes them; if either side
     * changed order, the two values would come back swapped.
     */
    protected LabelKTVLanguageBean(Parcel in) {
        title = in.readString();
        language = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(language);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LabelKTVLanguageBean> CREATOR = new Creator<LabelKTVLanguageBean>() {
        @Override
        public LabelKTVLanguageBean createFromParcel(Parcel in) {
            return new LabelKTVLanguageBean(in);
        }

        @Override
        public LabelKTVLanguageBean[] newArray(int size) {
            return new LabelKTVLanguageBean[size];
        }
    };
}
