/*
 * Builds the request body for changing a room's admin list. Each add or delete call replaces the
 * single pending change, and Gson serializes it under "admin" with an "add" array and a "delete"
 * array.
 */
package com.lorrenia.ktvlib.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RoomAdminUpdate {

    @SerializedName("admin")
    UserIdsUpdate userIDs;

    /**
     * Replaces any earlier change instead of merging with it, so only this ID is sent, for example
     * {"admin":{"add":[],"delete":["u1"]}}.
     */
    public void deleteUserID(String userID){
        ArrayList<String> addUserIDs = new ArrayList<>();
        ArrayList<String> deleteUserIDs = new ArrayList<>();
        deleteUserIDs.add(userID);
        userIDs = new UserIdsUpdate(addUserIDs,deleteUserIDs);
    }

    public void addUserID(String userID)
    {
        ArrayList<String> addUserIDs = new ArrayList<>();
        ArrayList<String> deleteUserIDs = new ArrayList<>();
        addUserIDs.add(userID);
        userIDs = new UserIdsUpdate(addUserIDs,deleteUserIDs);
    }

    /**
     * Both lists are always present, and one of them is empty.
     */
    class UserIdsUpdate {
        @SerializedName("add")
        public ArrayList<String> addUserIDs;
        @SerializedName("delete")
        public ArrayList<String> deleteUserIDs;
        public UserIdsUpdate(ArrayList<String> addUserIDs, ArrayList<String> deleteUserIDs)
        {
            this.addUserIDs = addUserIDs;
            this.deleteUserIDs = deleteUserIDs;
        }
    }
}
