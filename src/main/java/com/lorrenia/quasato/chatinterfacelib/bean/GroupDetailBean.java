/*
 * Holds a chat group's details, parsed by Gson from keys such as group_id, member_count and
 * members, and carries them across a Parcel together with the member list. Each member is a
 * ChatUserBean, so parceling the group writes every member through ChatUserBean's writeToParcel
 * and rebuilds it with ChatUserBean.CREATOR. writeToParcel and the Parcel constructor keep the
 * same nine-step order, which puts maxMemberCount after ownerId rather than where it is declared.
 */
package com.lorrenia.quasato.chatinterfacelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupDetailBean implements Parcelable {

    public GroupDetailBean() {}

    @SerializedName("group_id")
    public String groupId;
    @SerializedName("group_name")
    public String groupName;
    @SerializedName("owner_user_id")
    public String ownerUserId;
    /**
     * Filled from its own key; nothing here derives it from members, so it can differ from
     * members.size().
     */
    @SerializedName("member_count")
    public int memberCount;
    @SerializedName("max_number")
    public int maxMemberCount;
    @SerializedName("description")
    public String description;
    @SerializedName("image")
    public String image;
    /**
     * Filled from owner_im_user_id, a key separate from owner_user_id, which fills ownerUserId.
     */
    @SerializedName("owner_im_user_id")
    public String ownerId;
    @SerializedName("members")
    public List<ChatUserBean> members;

    protected GroupDetailBean(Parcel in) {
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.ownerUserId = in.readString();
        this.memberCount = in.readInt();
        this.description = in.readString();
        this.image = in.readString();
        this.ownerId = in.readString();
        this.maxMemberCount = in.readInt();
        // createTypedArrayList pairs with writeTypedList: a null members list is written as a
        // marker and read back as null, and an empty list comes back as an empty ArrayList.
        this.members = in.createTypedArrayList(ChatUserBean.CREATOR);
    }

    public static final Creator<GroupDetailBean> CREATOR = new Creator<GroupDetailBean>() {
        @Override
        public GroupDetailBean createFromParcel(Parcel in) {
            return new GroupDetailBean(in);
        }

        @Override
        public GroupDetailBean[] newArray(int size) {
            return new GroupDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.ownerUserId);
        dest.writeInt(this.memberCount);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeString(this.ownerId);
        dest.writeInt(this.maxMemberCount);
        dest.writeTypedList(this.members);
    }
}
