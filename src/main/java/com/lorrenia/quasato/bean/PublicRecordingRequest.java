package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.common.location.LocationModel;

/**
 * Body of the request that changes a recording: makes it public, or gives it the place where it
 * was posted (its name, latitude and longitude).
 */
public class PublicRecordingRequest {
    @SerializedName("location")
    public LocationModel location;
}
