package com.lorrenia.livelib.room.pk;

// Reports the removed PK window and arms the report for the next exception.
final class ReceiveWindowRemoveTask implements Runnable {
    final LivePKRoleManager roleManager;
    final LivePkReceiveRole receiveRole;

    @Override
    public final void run() {
        LivePKRoleManager.reportPushError$default(this.roleManager, 102001, LivePKRoleManager.Companion.getInstance().getBeinviteUserId(), (String)null, 0L, 0L, (String)null, 60, (Object)null);
        // Arms the one-time report in onPkException: 104007013 if both user states are 1,
        // otherwise 104007018.
        LivePkReceiveRole.setPendingReport(this.receiveRole, true);
    }

    ReceiveWindowRemoveTask(LivePKRoleManager roleManager, LivePkReceiveRole receiveRole) {
        this.roleManager = roleManager;
        this.receiveRole = receiveRole;
    }
}
