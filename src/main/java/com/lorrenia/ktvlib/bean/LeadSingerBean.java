/*
 * Gson-mapped lead_singer change holding an add list and a delete list of user IDs. Each add or
 * delete call replaces the whole change with one single-ID list and one empty list.
 */
package com.lorrenia.ktvlib.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeadSingerBean {
    /**
     * Private and null until addUserID or deleteUserID runs. A later call discards the earlier
     * change rather than merging with it.
     */
    @SerializedName("lead_singer")
    private UserIdChanges userIDs;

    public void deleteUserID(String uid) {
        ArrayList<String> addList = new ArrayList<>();
        ArrayList<String> deleteList = new ArrayList<>();
        deleteList.add(uid);
        userIDs = new UserIdChanges(addList, deleteList);
    }


    /**
     * For uid 7 this yields add holding only 7 and an empty delete list.
     */
    public void addUserID(String uid) {
        ArrayList<String> addList = new ArrayList<>();
        ArrayList<String> deleteList = new ArrayList<>();
        addList.add(uid);
        userIDs = new UserIdChanges(addList, deleteList);
    }

    class UserIdChanges {
        @SerializedName("add")
        public ArrayList<String> addUserIDs;
        @SerializedName("delete")
        public ArrayList<String> deleteUserIDs;

        public UserIdChanges(ArrayList<String> addUserIDs, ArrayList<String> deleteUserIDs) {
            this.addUserIDs = addUserIDs;
            this.deleteUserIDs = deleteUserIDs;
        }
    }

}
