/*
 * Carries the request body for change and refresh calls. There are two factory methods: change()
 * fills in the command list plus the append, merge and split values, and refresh() sets only
 * identity fields and arrc. RoomServerClient reads getRooms and isAppend for its cache key and
 * checks each command's modes before caching.
 */
package com.ixnefen.pi_iroom.data;

import com.google.j2objc.annotations.ObjectiveCName;

import java.util.List;

public class ChangeRefreshRequest {

  /**
   * Both factories set arrc to this value, so a request built by them always carries arrc 1.
   */
  private static final int FEATURE_ENABLED = 1;
  private static final int FEATURE_DISABLED = 0;

  /**
   * Besides the two factories, only the setters change these fields; neither factory sets config.
   */
  private String group_id;
  private String device;
  private String client_sdk_version;
  private String uid;
  private int arrc;
  private boolean append;
  private String merge_info;
  private String split_info;
  private PushTargetConfig config;
  private List<Cmd> rooms;

  @ObjectiveCName("initWithSdkVersion:deviceId:groupId:uid:append:cmds:mergeInfo:splitInfo:")
  public static ChangeRefreshRequest change(String clientSdkVersion, String deviceId, String groupId, String uid, boolean changeMode, List<Cmd> cmds, String mergeInfo, String splitInfo) {
    ChangeRefreshRequest instance = new ChangeRefreshRequest();
    // The cmds list is stored as given, not copied, so changing it afterwards also changes this
    // request and any cache key built from it.
    instance.setRooms(cmds);
    instance.setClient_sdk_version(clientSdkVersion);
    instance.setDevice(deviceId);
    instance.setGroup_id(groupId);
    instance.setUid(uid);
    instance.setArrc(FEATURE_ENABLED);
    instance.setAppend(changeMode);
    instance.setMerge_info(mergeInfo);
    instance.setSplit_info(splitInfo);
    return instance;
  }

  @ObjectiveCName("initWithSdkVersion:deviceId:groupId:uid:")
  public static ChangeRefreshRequest refresh(String clientSdkVersion, String deviceId, String groupId, String uid) {
    ChangeRefreshRequest instance = new ChangeRefreshRequest();
    instance.setClient_sdk_version(clientSdkVersion);
    instance.setDevice(deviceId);
    instance.setGroup_id(groupId);
    instance.setUid(uid);
    instance.setArrc(FEATURE_ENABLED);
    return instance;
  }

  public String getMerge_info() {
    return merge_info;
  }

  public void setMerge_info(String merge_info) {
    this.merge_info = merge_info;
  }

  public String getSplit_info() {
    return split_info;
  }

  public void setSplit_info(String split_info) {
    this.split_info = split_info;
  }

  public PushTargetConfig getConfig() {
    return config;
  }

  public void setConfig(PushTargetConfig config) {
    this.config = config;
  }

  public String getGroup_id() {
    return group_id;
  }

  public void setGroup_id(String group_id) {
    this.group_id = group_id;
  }

  public String getDevice() {
    return device;
  }

  public void setDevice(String device) {
    this.device = device;
  }

  public String getClient_sdk_version() {
    return client_sdk_version;
  }

  public void setClient_sdk_version(String client_sdk_version) {
    this.client_sdk_version = client_sdk_version;
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public int getArrc() {
    return arrc;
  }

  public void setArrc(int arrc) {
    this.arrc = arrc;
  }

  public boolean isAppend() {
    return append;
  }

  public void setAppend(boolean append) {
    this.append = append;
  }

  /**
   * Returns the stored list without any null check, so it is null for requests built by refresh().
   */
  public List<Cmd> getRooms() {
    return rooms;
  }

  public void setRooms(List<Cmd> rooms) {
    this.rooms = rooms;
  }

  @Override
  public String toString() {
    return "ChangeRefreshRequest{" +
        "group_id='" + group_id + '\'' +
        ", device='" + device + '\'' +
        ", client_sdk_version='" + client_sdk_version + '\'' +
        ", uid='" + uid + '\'' +
        ", arrc=" + arrc +
        ", append=" + append +
        ", config=" + config +
        ", rooms=" + rooms +
        ", merge_info='" + merge_info + '\'' +
        ", split_info='" + split_info + '\'' +
        '}';
  }
}
