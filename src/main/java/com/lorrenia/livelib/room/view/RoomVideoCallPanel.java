/*
 * Hosts two call slot views that share one role and one listener, and reports whether either slot
 * holds a caller. onLayout first runs the normal RelativeLayout pass and then hands both children
 * to a RoomWindowLayout routine chosen by the role. setType pushes a new role down to both slots.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.lorrenia.livelib.room.sdk.RoomWindowLayout;

public class RoomVideoCallPanel extends RelativeLayout {

    private Context context;

    private RoomVideoCallView primaryView;
    private RoomVideoCallView secondaryView;

    public RoomVideoCallPanel(final Context context, final Role type, final RoomVideoCallView.VideoCallListener listener) {
        super(context);

        this.context = context;
        // The Role.ANCHOR field initializer runs before this body, so the passed role replaces it
        // here.
        this.role = type;

        this.primaryView = new RoomVideoCallView(context, type);
        this.secondaryView = new RoomVideoCallView(context, type);

        this.addView(primaryView);
        this.addView(secondaryView);

        primaryView.setListener(listener);
        secondaryView.setListener(listener);
    }

    /**
     * Both getters rebuild a missing slot with the current role.
     */
    public RoomVideoCallView getIndex0() {
        if (primaryView == null) {
            primaryView = new RoomVideoCallView(context, this.role);
        }
        return primaryView;
    }

    public RoomVideoCallView getIndex1() {
        if (secondaryView == null) {
            secondaryView = new RoomVideoCallView(context, this.role);
        }
        return secondaryView;
    }

    /**
     * An empty slot reports a caller uid of 0, so it never counts.
     */
    public boolean hasCaller() {
        return (getIndex0().getCallerUid() > 0 || getIndex1().getCallerUid() > 0);
    }

    /**
     * Each slot rebuilds its own view only when its role actually changes.
     */
    public void setType(final Role type) {
        this.role = type;
        this.primaryView.setType(type);
        this.secondaryView.setType(type);
    }

    private Role role = Role.ANCHOR;
    public enum Role {
        ANCHOR, AUDIENCE, PARTICIPANT
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // AUDIENCE and any role other than ANCHOR or PARTICIPANT take the scaled layout.
        if (role == Role.ANCHOR) {
            applyAnchorLayout();
        } else if (role == Role.PARTICIPANT) {
            applyParticipantLayout();
        } else {
            applyAudienceLayout();
        }
    }

    private void applyAudienceLayout() {
        RoomWindowLayout.layoutChildrenScaled(getContext(), this);
    }

    private void applyAnchorLayout() {
        RoomWindowLayout.layoutChildrenHigh(getContext(), this);
    }

    private void applyParticipantLayout() {
        RoomWindowLayout.layoutChildrenLow(getContext(), this);
    }


}
