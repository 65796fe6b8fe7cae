/*
 * Builds a friend-finding section from an invite component, a follow list, a divider and a spacer,
 * and sends their clicks to one FriendGuideCallback. The child listeners are set in the
 * constructor but read the public callback field only when a click happens, so the callback may be
 * assigned after construction. While it is null, invite and follow events are dropped.
 */
package com.lorrenia.quasato.user.guide;

import com.lorrenia.common.component.DividerComponent;
import com.lorrenia.common.component.SpaceComponent;
import com.lorrenia.quasato.user.recommend.FollowFriendAdapter;
import com.lorrenia.quasato.user.recommend.InviteFriendComponent;

/**
 * @className: FriendGuideComponent
 * @packageName: com.lorrenia.quasato.user.guide
 */
public final class FriendGuideComponent extends com.quavarex.lego.c {

    /**
     * Receives the two actions this section forwards: the phone number entered in the invite row,
     * and the id of a user whose follow button was pressed.
     */
    public interface FriendGuideCallback {
        void onFollowUser(String userId);
        void onInvitePhone(String phone);
    }

    public FriendGuideCallback callback;

    public FriendGuideComponent() {
        a(true);
        b(false);

        InviteFriendComponent inviteComponent = new InviteFriendComponent();
        // Reads the outer field again on each invite instead of capturing it once, so a callback
        // replaced later takes effect.
        inviteComponent.listener = new InviteFriendComponent.InviteListener() {
            @Override
            public void onInvite(String phone) {
                FriendGuideCallback callback = FriendGuideComponent.this.callback;
                if (callback != null) {
                    callback.onInvitePhone(phone);
                }

            }
        };

        FollowFriendAdapter followFriendComponent = new FollowFriendAdapter();
        // Only follow clicks are forwarded; taps on the user row reach an empty handler and go
        // nowhere.
        followFriendComponent.listener = new FollowFriendAdapter.FollowActionListener() {
            @Override
            public void onUserClick(String userID) {
            }

            @Override
            public void onFollowClick(String userID) {
                FriendGuideCallback callback = FriendGuideComponent.this.callback;
                if (callback != null) {
                    callback.onFollowUser(userID);
                }
            }
        };

        a(inviteComponent);
        a(followFriendComponent);
        a(new DividerComponent());
        a(new SpaceComponent());
    }
}
