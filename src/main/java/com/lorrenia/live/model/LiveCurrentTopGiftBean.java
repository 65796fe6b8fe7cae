/*
 * Extends UserModel with a list of role numbers, read from JSON under "roles" and carried through
 * a Parcel. The parcel constructor reads the superclass fields first and then the list, matching
 * the order in which writeToParcel writes them, so both sides must change together.
 */
package com.lorrenia.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public final class LiveCurrentTopGiftBean extends UserModel {
    public static final CREATOR CREATOR = new CREATOR();
    @SerializedName("roles")
    private final ArrayList<Integer> roles = new ArrayList<>();

    public LiveCurrentTopGiftBean(){

    }

    public LiveCurrentTopGiftBean(Parcel parcel){
        super(parcel);
        // Appends the parcel's list to roles after the superclass has read its own fields.
        parcel.readList((List) this.roles, ArrayList.class.getClassLoader());
    }

    public final ArrayList<Integer> getRoles() {
        return roles;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeList((List) this.roles);
    }

    /**
     * Creator named after the usual Parcelable field; its private constructor limits instances to
     * the static one above.
     */
    public static final class CREATOR implements Parcelable.Creator<LiveCurrentTopGiftBean> {
        private CREATOR() {
        }

        public LiveCurrentTopGiftBean createFromParcel(Parcel parcel) {
            return new LiveCurrentTopGiftBean(parcel);
        }

        public LiveCurrentTopGiftBean[] newArray(int size) {
            return new LiveCurrentTopGiftBean[size];
        }
    }
}
