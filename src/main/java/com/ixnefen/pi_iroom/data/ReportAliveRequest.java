package com.ixnefen.pi_iroom.data;

import java.util.List;

/** Tells the room server this peer is still in its rooms; fastjson writes it by its getters. */
public class ReportAliveRequest {
    private final String group_id;
    private final String device_id;
    private final String client_sdk_version;
    private final String uid;
    private final List<Long> rids;

    public ReportAliveRequest(String groupId, String deviceId, String clientSdkVersion, String uid,
                              List<Long> rids) {
        this.group_id = groupId;
        this.device_id = deviceId;
        this.client_sdk_version = clientSdkVersion;
        this.uid = uid;
        this.rids = rids;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getClient_sdk_version() {
        return client_sdk_version;
    }

    public String getUid() {
        return uid;
    }

    public List<Long> getRids() {
        return rids;
    }
}
