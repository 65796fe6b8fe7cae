/*
 * Describes the current user's relation to a room: a follow flag, a list of role IDs, and the
 * room's singing and joining rules. The is* checks read the role list and the update* methods edit
 * it. The toggling update methods add a role only when it is absent. The state is copied through
 * Android Parcels, and toString shows role names.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.online.bean.UserRole;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间与用户的关系类
 *
 */
@SuppressWarnings("unused")
public class RoomRelationBean implements Parcelable {

    public RoomRelationBean() {

    }

    @SerializedName("is_follow")
    private boolean isFollowedByFounder;

    //包括 房主（founder），房管（admin），副房主 （co-founder）
    @SerializedName("roles")
    private List<Integer> roles;

    /**
     * Both rules stay ANYONE unless the JSON gives a value, because Gson creates this class
     * through its no-argument constructor.
     */
    @SerializedName("who_can_sing")
    public SingRule singRule = SingRule.ANYONE;

    @SerializedName("room_access_way")
    public JoinRule joinRule = JoinRule.ANYONE;

    public boolean isFollowedByFounder() {
        return isFollowedByFounder;
    }

    /**
     * A null roles list counts as having no role, here and in the other is* checks.
     */
    public boolean isFounder() {
        return roles != null && roles.contains(UserRole.Founder.getId());
    }

    public boolean isCoFounder() {
        return roles != null && roles.contains(UserRole.CoFounder.getId());
    }

    /**
     * curRoles must be non-null, because addAll rejects null. The list is cleared in place first,
     * so passing in the list returned by getRoles empties it.
     */
    public void updateRoles(List<Integer> curRoles) {
        if (roles == null)
            roles = new ArrayList<>();

        roles.clear();
        roles.addAll(curRoles);
    }

    public void updateCoOwner(boolean isCoOwner) {
        if (roles == null)
            roles = new ArrayList<>();

        if (isCoOwner) {
            if (!roles.contains(UserRole.CoFounder.getId())) {
                roles.add(UserRole.CoFounder.getId());
            }
        } else {
            // Integer.valueOf makes this call remove(Object), which drops the role ID. A plain int
            // would call remove(int) and delete by index instead.
            roles.remove(Integer.valueOf(UserRole.CoFounder.getId()));
        }
    }

    public void updateAdmin(boolean isAdmin) {
        if (roles == null)
            roles = new ArrayList<>();

        if (isAdmin) {
            if (!roles.contains(UserRole.Admin.getId())) {
                roles.add(UserRole.Admin.getId());
            }
        } else {
            roles.remove(Integer.valueOf(UserRole.Admin.getId()));
        }
    }

    public boolean isAdmin() {
        return roles != null && roles.contains(UserRole.Admin.getId());
    }

    /**
     * Returns the live list, or null before any role was set, so changes made through it change
     * this object.
     */
    public List<Integer> getRoles() {
        return roles;
    }

    public void updateContractSinger(boolean isContractSinger) {
        if (roles == null)
            roles = new ArrayList<>();

        if (isContractSinger) {
            if (!roles.contains(UserRole.ContractSinger.getId())) {
                roles.add(UserRole.ContractSinger.getId());
            }
        } else {
            roles.remove(Integer.valueOf(UserRole.ContractSinger.getId()));
        }
    }

    public boolean isContractSinger() {
        return roles != null && roles.contains(UserRole.ContractSinger.getId());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (isFollowedByFounder ? 1 : 0));
        // The order (flag, roles, sing rule, join rule) must match the Parcel constructor. The two
        // rules travel as Serializable objects.
        parcel.writeList(roles);
        parcel.writeSerializable(singRule);
        parcel.writeSerializable(joinRule);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RoomRelationBean> CREATOR = new Creator<RoomRelationBean>() {
        @Override
        public RoomRelationBean createFromParcel(Parcel in) {
            return new RoomRelationBean(in);
        }

        @Override
        public RoomRelationBean[] newArray(int size) {
            return new RoomRelationBean[size];
        }
    };


    protected RoomRelationBean(Parcel in) {
        isFollowedByFounder = in.readByte() != 0;
        // After unparceling, roles is non-null even if it was null when written, because readList
        // only appends to this new list.
        roles = new ArrayList<>();
        in.readList(roles, List.class.getClassLoader());
        singRule = (SingRule) in.readSerializable();
        joinRule = (JoinRule) in.readSerializable();
    }

    @Override
    public String toString() {
        // Appends each role's UserRole.getRoleByID text followed by a comma, then drops the last
        // comma. Two roles give "[A,B]", and an empty or null list gives "[]".
        StringBuilder rolesBuilder = new StringBuilder();
        rolesBuilder.append("[");
        if (roles != null) {
            for (Integer role : roles) {
                rolesBuilder.append(UserRole.getRoleByID(role)).append(",");
            }
            if (roles.size() > 0) {
                rolesBuilder.deleteCharAt(rolesBuilder.length() - 1);
            }
        }
        rolesBuilder.append("]");

        return "RoomRelationBean{" +
                "isFollowedByFounder=" + isFollowedByFounder +
                ", roles=" + rolesBuilder.toString() +
                ", whoCanSing=" + singRule +
                ", roomAccessWay=" + joinRule;
    }
}
