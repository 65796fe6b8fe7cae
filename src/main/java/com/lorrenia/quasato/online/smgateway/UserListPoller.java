/*
 * Keeps a score-sorted room user list by polling the gateway on a main-looper Handler.
 * startPolling posts a message, and the handler calls requestUserList. A successful response
 * replaces the user map, re-sorts it, passes a copy to the callback and schedules the next poll
 * after the interval the server sent; a failure retries after the last known interval.
 * pollGeneration is incremented on every start and stop, and responses from an older generation
 * are discarded, so a late response neither reschedules polling nor brings back users after
 * stopPolling.
 */
package com.lorrenia.quasato.online.smgateway;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.response.RoomUsersRes;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.GatewayRequest;
import com.lorrenia.quasato.online.smgateway.request.KtvRoomRequest;
import com.lorrenia.quasato.online.smgateway.request.LiveMessageSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class UserListPoller {
    private static final String TAG = UserListPoller.class.getSimpleName();
    private Handler handler;
    /**
     * Used until the first successful response replaces it with the server's reflushTime.
     */
    private long pollIntervalMs = 3000;
    private List<UserInfo> sortedUsers = new ArrayList<>();
    private List<UserInfo> pendingUsers = new LinkedList<>();
    private HashMap<Long, UserInfo> usersById = new HashMap<>();

    private UserListCallback pollingCallback;

    /**
     * volatile because the response callbacks compare against it, and those may run on a thread
     * other than the one that changes it.
     */
    private volatile int pollGeneration;

    private int totalCount;

    private int roomType;

    /**
     * Sorts in descending order: when b.score > a.score it returns 1, so scores 5, 9, 2 sort to 9,
     * 5, 2; Collections.sort is stable, so equal scores keep their map order.
     */
    private Comparator<UserInfo> scoreComparator = (a, b) -> b.score > a.score ? 1 : (b.score < a.score ? -1 : 0);

    public UserListPoller(int roomType) {
        this.roomType = roomType;

        // Bound to the main looper, so each poll request is issued on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MESSAGE_POLLING) {
                    requestUserList();
                }
            }
        };
    }

    public void startPolling() {
        pollGeneration++;
        // Removing pending messages first keeps a repeated start from running two polling chains
        // side by side.
        handler.removeMessages(MESSAGE_POLLING);
        handler.sendEmptyMessage(MESSAGE_POLLING);
    }

    public void stopPolling() {
        pollGeneration++;
        handler.removeMessages(MESSAGE_POLLING);
        // After this, getSortedUsers returns an empty list until polling starts again.
        sortedUsers.clear();
        usersById.clear();
    }

    private void requestUserList() {
        final int generation = pollGeneration;
        GatewayRequest api;
        if (roomType == 0) {
            api = LiveMessageSender.getInstance();
        } else {
            api = KtvRoomRequest.getInstance();
        }
        api.getRoomUsers(new GatewayResponseCallback<RoomUsersRes>() {
            @Override
            public void onSuccess(RoomUsersRes result) {
                // Discards responses to requests made before the last start or stop.
                if (generation != pollGeneration) {
                    return;
                }
                // Each response is treated as a full snapshot: users missing from it disappear,
                // and for a repeated uid the last entry wins.
                usersById.clear();
                totalCount = (int) result.count;
                // The server's interval also decides when a failed request is retried.
                pollIntervalMs = result.reflushTime;
                if (!result.userList.isEmpty()) {
                    for (UserInfo userInfo : result.userList) {
                        usersById.put(userInfo.uid, userInfo);
                    }
                }
                sortUsers();
                if (pollingCallback != null) {
                    ArrayList<UserInfo> clone = (ArrayList<UserInfo>) sortedUsers;
                    // The callback gets a shallow copy, so changes the receiver makes to the list
                    // never reach sortedUsers.
                    pollingCallback.onUserListUpdated((List<UserInfo>) clone.clone(), (int) result.count, result.starlight);
                }
                handler.sendEmptyMessageDelayed(MESSAGE_POLLING, pollIntervalMs);
            }

            @Override
            public void onFailure(int retCode, String msg) {
                if (generation != pollGeneration) {
                    return;
                }
                handler.sendEmptyMessageDelayed(MESSAGE_POLLING, pollIntervalMs);
            }
        });

    }

    private void sortUsers() {
        LogUtils2.debug("SortUserList", "start");
        long time = System.currentTimeMillis();
        // Uses the same lock as getSortedUsers, so a reader never sees sortedUsers half rebuilt;
        // pendingUsers is only scratch space and is emptied again before the lock is released.
        synchronized (this) {
            pendingUsers.addAll(usersById.values());
            Collections.sort(pendingUsers, scoreComparator);
            sortedUsers.clear();
            sortedUsers.addAll(pendingUsers);
            pendingUsers.clear();
        }
        AppLogger.debug(TAG, "sortUserList size: %d", sortedUsers.size());
        LogUtils2.debug("SortUserList", "end use time: " + (System.currentTimeMillis() - time));
    }

    public void setPollingCallback(UserListCallback roomUsersPollingCallback) {
        this.pollingCallback = roomUsersPollingCallback;
    }

    public synchronized List<UserInfo> getSortedUsers() {
        ArrayList<UserInfo> clone = (ArrayList<UserInfo>) sortedUsers;
        return (List<UserInfo>) clone.clone();
    }

    private static final int MESSAGE_POLLING = 1;

    public interface UserListCallback {
        void onUserListUpdated(List<UserInfo> userList, int totalCount, long starlight);
    }
}
