/*
 * Posted to the main thread by the receive role's onWindowRemoved 300 ms after removal, and only
 * while the PK is still active.
 */
package com.lorrenia.livelib.room.pk;

// Reports the removed PK window and arms the report for the next exception.
final class ReceiveWindowRemoveTask implements Runnable {
    final LivePKRoleManager roleManager;
    final LivePkReceiveRole receiveRole;

    @Override
    public final void run() {
        // The ids are read from the singleton when the task runs, not when it was scheduled, so
        // they reflect the state 300 ms later. The detail string is empty.
        this.roleManager.reportPushError(102001, LivePKRoleManager.Companion.getInstance().getBeinviteUserId(), LivePKRoleManager.Companion.getInstance().getPkId(), LivePKRoleManager.Companion.getInstance().getInviteRoomId(), LivePKRoleManager.Companion.getInstance().getBeinviteRoomId(), "");
        LivePkReceiveRole.setPendingReport(this.receiveRole, true);
    }

    ReceiveWindowRemoveTask(LivePKRoleManager roleManager, LivePkReceiveRole receiveRole) {
        this.roleManager = roleManager;
        this.receiveRole = receiveRole;
    }
}
