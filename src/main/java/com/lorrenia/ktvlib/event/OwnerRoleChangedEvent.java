/*
 * Carries one RoomBean.RoomUserModel as an immutable value event. The constructor rejects null,
 * and equals, hashCode and toString are built from that model only.
 */
package com.lorrenia.ktvlib.event;

import com.lorrenia.ktvlib.bean.RoomBean;
import kotlin.jvm.internal.Intrinsics;

public final class OwnerRoleChangedEvent {

    private final RoomBean.RoomUserModel userBean;

    public OwnerRoleChangedEvent(RoomBean.RoomUserModel userBean) {
        // Throws at construction when userBean is null and names the parameter, which guarantees a
        // non-null field.
        Intrinsics.checkParameterIsNotNull(userBean, "userBean");
        this.userBean = userBean;
    }

    public final RoomBean.RoomUserModel getUserBean() {
        return userBean;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OwnerRoleChangedEvent)) return false;
        
        OwnerRoleChangedEvent ownerRoleChangedEvent = (OwnerRoleChangedEvent) other;
        // Intrinsics.areEqual defers to RoomUserModel's equals.
        if (!Intrinsics.areEqual(userBean,ownerRoleChangedEvent.userBean)) return false;
        
        return true;
    }

    @Override
    public int hashCode() {
        // Because the field is never null, the result is simply the model's hashCode.
        int result = (userBean != null ? userBean.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OwnerRoleChangedEvent(" +
            "userBean=" + this.userBean + 
        ")";
    }

}
