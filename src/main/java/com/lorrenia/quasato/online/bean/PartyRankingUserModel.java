/*
 * UserModel extended with a role list that Gson fills from the "roles" key and that travels after
 * the UserModel fields in a Parcel. Both constructors create a new empty list. writeToParcel
 * appends the list after super.writeToParcel, and the Parcel constructor reads it back after
 * super(parcel) in that same order.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;

public final class PartyRankingUserModel extends UserModel {
    @SerializedName("roles")
    private final ArrayList<Integer> roles;

    /**
     * Returns the live list, not a copy, so changes made by callers show up in this bean and in
     * anything parceled from it afterwards.
     */
    public final ArrayList<Integer> getRoles() {
        return roles;
    }

    public PartyRankingUserModel() {

        roles = new ArrayList<Integer>();


    }

    public PartyRankingUserModel(Parcel parcel) {
        super(parcel);

        roles = new ArrayList<Integer>();
        // readList appends into the list created on the line above, so roles ends up holding
        // exactly the elements that were written.
        parcel.readList(roles, ArrayList.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeList(roles);
    }

    public static final PartyRankingUserModelCreator CREATOR = new PartyRankingUserModelCreator();

    public static final class PartyRankingUserModelCreator implements Parcelable.Creator<PartyRankingUserModel> {
        private PartyRankingUserModelCreator() {
        }

        @Override
        public PartyRankingUserModel createFromParcel(Parcel parcel) {
            return new PartyRankingUserModel(parcel);
        }

        @Override
        public PartyRankingUserModel[] newArray(int size) {
            return new PartyRankingUserModel[size];
        }
    }
}
