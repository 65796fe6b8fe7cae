/*
 * Gson request body naming a room, a cover flag and photo ids; the constructor copies the varargs
 * ids into its own list.
 */
package com.lorrenia.quasato.online.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoCoverRequest {
    @SerializedName("room_id")
    public long roomId;
    @SerializedName("is_cover")
    public boolean isCover;
    @SerializedName("photo_ids")
    public List<Long> photos = new ArrayList<>();

    public PhotoCoverRequest(long roomId, boolean isCover, Long... photos) {
        this.roomId = roomId;
        this.isCover = isCover;
        // Calling with no ids leaves photo_ids serialized as an empty list.
        this.photos.addAll(Arrays.asList(photos));
    }
}
