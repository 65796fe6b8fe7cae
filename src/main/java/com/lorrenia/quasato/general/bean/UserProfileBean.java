/*
 * Profile data read from JSON by Gson, covering the user, tabs, medals, an usher entry, tools,
 * shop info, entry list and a permission flag. The object can be passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor share one fixed field order: user, tabs,
 * medals, tools, shop, entries, permission. Any new parceled field must be added at the same
 * position in both methods.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.MyToolsModel;
import com.lorrenia.quasato.user.model.ShopInfoModel;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

public final class UserProfileBean implements Parcelable {
    /**
     * Values for permission; an unset permission reads as PERMISSION_NORMAL because an int field
     * starts at 0.
     */
    public static final int PERMISSION_NORMAL = 0;
    public static final int PERMISSION_BLOCKED = 1;

    @SerializedName("user")
    private UserModel user;

    @SerializedName("tab_list")
    private List<TabBean> tabs;

    @SerializedName("medal_list")
    private List<MedalDataEntity> medalList;

    @SerializedName("usher")
    private UsherInfo usher;

    @SerializedName("mytools")
    public MyToolsModel myToolsModel;

    @SerializedName("shop_info")
    public ShopInfoModel mShopInfoModel;

    @SerializedName("entry_list")
    public List<ProfileEntryBean> mEntryBeanList;

    /**
     * Has no SerializedName, so Gson matches it to the JSON key permission by its field name.
     */
    private int permission;

    public UserProfileBean() {
    }

    public final UserModel getUser() {
        return user;
    }

    public final void setUser(UserModel user) {
        this.user = user;
    }

    public final List<TabBean> getTabs() {
        return this.tabs;
    }

    public final void setTabs(List<TabBean> tabs) {
        this.tabs = tabs;
    }

    public final List<MedalDataEntity> getMedalList() {
        return medalList;
    }

    public final void setMedalList(List<MedalDataEntity> medalList) {
        this.medalList = medalList;
    }

    public final UsherInfo getUsher() {
        return this.usher;
    }

    public final void setUsher(UsherInfo usher) {
        this.usher = usher;
    }

    public final int getPermission() {
        return this.permission;
    }

    public final void setPermission(int permission) {
        this.permission = permission;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. usher is not part of the
     * parcel, so it stays null on an instance rebuilt this way.
     */
    public UserProfileBean(Parcel parcel) {
        this();
        this.user = (UserModel) parcel.readParcelable(UserModel.class.getClassLoader());
        // Each list is rebuilt with its element type's CREATOR; a list written as null comes back
        // as null.
        this.tabs = parcel.createTypedArrayList(TabBean.CREATOR);
        this.medalList = parcel.createTypedArrayList(MedalDataEntity.CREATOR);
        this.myToolsModel = parcel.readParcelable(MyToolsModel.class.getClassLoader());
        this.mShopInfoModel = parcel.readParcelable(ShopInfoModel.class.getClassLoader());
        this.mEntryBeanList = parcel.createTypedArrayList(ProfileEntryBean.CREATOR);
        this.permission = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.user, flags);
        // A null list is written as a marker that createTypedArrayList reads back as null.
        parcel.writeTypedList(tabs);
        parcel.writeTypedList(this.medalList);
        parcel.writeParcelable(myToolsModel, flags);
        parcel.writeParcelable(mShopInfoModel, flags);
        parcel.writeTypedList(this.mEntryBeanList);
        // Written last, so it must also be read last.
        parcel.writeInt(this.permission);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Parcel needs a public static field named CREATOR; this class supplies the object stored in
     * that field.
     */
    public static final class UserProfileCreator implements Parcelable.Creator<UserProfileBean> {
        @Override
        public UserProfileBean createFromParcel(Parcel parcel) {
            return new UserProfileBean(parcel);
        }

        @Override
        public UserProfileBean[] newArray(int size) {
            return new UserProfileBean[size];
        }
    }

    public static final UserProfileBean.UserProfileCreator CREATOR = new UserProfileCreator();
}
