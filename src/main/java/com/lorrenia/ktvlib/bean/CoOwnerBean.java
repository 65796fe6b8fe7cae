/*
 * Gson-mapped co_owner change holding an add list and a delete list of user IDs. Each add or
 * delete call replaces the whole change with one single-ID list and one empty list.
 */
package com.lorrenia.ktvlib.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CoOwnerBean {
    /**
     * Null until addUserID or deleteUserID runs. A second call discards the first change instead
     * of merging with it.
     */
    @SerializedName("co_owner")
    UserIdChanges userIDs;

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

    /**
     * For uid 7 this yields add as an empty list and delete holding only 7.
     */
    public void deleteUserID(String uid) {
        ArrayList<String> addList = new ArrayList<>();
        ArrayList<String> deleteList = new ArrayList<>();
        deleteList.add(uid);
        userIDs = new UserIdChanges(addList, deleteList);
    }


    public void addUserID(String uid) {
        ArrayList<String> addList = new ArrayList<>();
        ArrayList<String> deleteList = new ArrayList<>();
        addList.add(uid);
        userIDs = new UserIdChanges(addList, deleteList);
    }


}
