/*
 * Holds one medal record that Gson parses from privilege-named JSON keys; it is exposed through
 * getters and setters and passed between components as a Parcelable through the nested
 * MedalDataEntityCreator. writeToParcel and the Parcel constructor must list the ten fields in the
 * same order, and the two Boolean fields go through writeValue and readValue so that null survives
 * the trip. equals and hashCode compare all ten fields by value with null-safe checks, so two
 * instances built from the same JSON are equal and hash alike.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MedalDataEntity implements Parcelable {

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a parcel;
     * the creator's constructor is private, so only this class creates it.
     */
    public static final MedalDataEntityCreator CREATOR = new MedalDataEntityCreator();

    @SerializedName(value = "privilege_id")
    private String medalId;

    @SerializedName(value = "user_privilege_id")
    private String userMedalId;

    /**
     * Kept as the raw JSON string; no date parsing happens in this class.
     */
    @SerializedName(value = "end_time")
    private String endTime;

    //排序
    @SerializedName(value = "sort")
    private String sort;

    //是否最高等级
    @SerializedName(value = "is_hight")
    private Boolean isHight;

    //是否已装备。true:已装备，false:未装备
    private Boolean hasEquip;

    //名称
    @SerializedName(value = "name")
    private String name;

    //icon
    @SerializedName(value = "icon")
    private String imgUrl;

    //勋章详情图片
    @SerializedName(value = "metal_detail_image")
    private String medalDetailImage;

    //描述
    @SerializedName(value = "description")
    private String desc;

    public final String getMedalId() {
        return medalId;
    }

    public final void setMedalId(String medalId) {
        this.medalId = medalId;
    }

    public final String getUserMedalId() {
        return userMedalId;
    }

    public final void setUserMedalId(String userMedalId) {
        this.userMedalId = userMedalId;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final String getSort() {
        return sort;
    }

    public final void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Returns the boxed value, which is null when the JSON omitted "is_hight"; unboxing it
     * directly to a boolean would then throw a NullPointerException.
     */
    public final Boolean isHight() {
        return isHight;
    }

    public final void setHight(Boolean isHight) {
        this.isHight = isHight;
    }

    /**
     * Null unless it is set through setHasEquip or through a JSON key matching the field name,
     * because the field has no SerializedName.
     */
    public final Boolean getHasEquip() {
        return hasEquip;
    }

    public final void setHasEquip(Boolean hasEquip) {
        this.hasEquip = hasEquip;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final String getMedalDetailImage() {
        return medalDetailImage;
    }

    public final void setMedalDetailImage(String medalDetailImage) {
        this.medalDetailImage = medalDetailImage;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public MedalDataEntity() {
    }

    public MedalDataEntity(Parcel parcel) {
        this();
        medalId = parcel.readString();
        userMedalId = parcel.readString();
        endTime = parcel.readString();
        sort = parcel.readString();
        // Boolean.TYPE.getClassLoader() is the boot loader, which is enough because Boolean is a
        // core type; readValue returns null for a written null, and the instanceof check turns
        // anything that is not a Boolean into null.
        Object isHightValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        isHight = isHightValue instanceof Boolean ? (Boolean) isHightValue : null;
        Object hasEquipValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        hasEquip = hasEquipValue instanceof Boolean ? (Boolean) hasEquipValue : null;
        name = parcel.readString();
        imgUrl = parcel.readString();
        medalDetailImage = parcel.readString();
        desc = parcel.readString();
    }

    @Override
    public String toString() {
        return '{' + "medalId=" + medalId + ", userMedalId=" + userMedalId + ", endTime=" + endTime + ", sort=" + sort + ", isHight=" + isHight + ", hasEquip=" + hasEquip + ", name=" + name + ", imgUrl=" + imgUrl + ", desc=" + desc + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(medalId);
        parcel.writeString(userMedalId);
        parcel.writeString(endTime);
        parcel.writeString(sort);
        // writeValue records a type tag before the value, which lets readValue in the constructor
        // return either null or a Boolean; writeByte could not represent the null case.
        parcel.writeValue(isHight);
        parcel.writeValue(hasEquip);
        parcel.writeString(name);
        parcel.writeString(imgUrl);
        parcel.writeString(medalDetailImage);
        parcel.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // The identity check short-circuits the ten field comparisons.
        if (this == other) {
            return true;
        }
        if (!(other instanceof MedalDataEntity)) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null
        // field only matches another null.
        if (!Intrinsics.areEqual(medalId, ((MedalDataEntity) other).medalId)) {
            return false;
        }
        if (!Intrinsics.areEqual(userMedalId, ((MedalDataEntity) other).userMedalId)) {
            return false;
        }
        if (!Intrinsics.areEqual(endTime, ((MedalDataEntity) other).endTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(sort, ((MedalDataEntity) other).sort)) {
            return false;
        }
        if (!Intrinsics.areEqual(isHight, ((MedalDataEntity) other).isHight)) {
            return false;
        }
        if (!Intrinsics.areEqual(hasEquip, ((MedalDataEntity) other).hasEquip)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, ((MedalDataEntity) other).name)) {
            return false;
        }
        if (!Intrinsics.areEqual(imgUrl, ((MedalDataEntity) other).imgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(medalDetailImage, ((MedalDataEntity) other).medalDetailImage)) {
            return false;
        }
        return Intrinsics.areEqual(desc, ((MedalDataEntity) other).desc);
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the same ten fields that equals uses, counting null as 0, so
        // equal objects get equal hashes and an all-null object hashes to 0. For example, with
        // only medalId set to "a", the result is 97 multiplied by 31 nine times, with overflow
        // wrapping as int arithmetic does.
        String medalIdValue = medalId;
        int result = medalIdValue != null ? medalIdValue.hashCode() : 0;
        String userMedalIdValue = userMedalId;
        int result2 = ((result * 31) + (userMedalIdValue != null ? userMedalIdValue.hashCode() : 0)) * 31;
        String endTimeValue = endTime;
        int result3 = (result2 + (endTimeValue != null ? endTimeValue.hashCode() : 0)) * 31;
        String sortValue = sort;
        int result4 = (result3 + (sortValue != null ? sortValue.hashCode() : 0)) * 31;
        Boolean isHightValue = isHight;
        int result5 = (result4 + (isHightValue != null ? isHightValue.hashCode() : 0)) * 31;
        Boolean hasEquipValue = hasEquip;
        int result6 = (result5 + (hasEquipValue != null ? hasEquipValue.hashCode() : 0)) * 31;
        String nameValue = name;
        int result7 = (result6 + (nameValue != null ? nameValue.hashCode() : 0)) * 31;
        String imgUrlValue = imgUrl;
        int result8 = (result7 + (imgUrlValue != null ? imgUrlValue.hashCode() : 0)) * 31;
        String medalDetailImageValue = medalDetailImage;
        int result9 = (result8 + (medalDetailImageValue != null ? medalDetailImageValue.hashCode() : 0)) * 31;
        String descValue = desc;
        return result9 + (descValue != null ? descValue.hashCode() : 0);
    }

    public static final class MedalDataEntityCreator implements Creator<MedalDataEntity> {

        private MedalDataEntityCreator() {
        }

        /**
         * Delegates to the Parcel constructor, which consumes the fields in writeToParcel order.
         */
        @Override
        public MedalDataEntity createFromParcel(Parcel parcel) {
            return new MedalDataEntity(parcel);
        }

        @Override
        public MedalDataEntity[] newArray(int size) {
            return new MedalDataEntity[size];
        }
    }

}
