package com.ixnefen.pi_iroom;

/**
 * One member of an iRoom: its uid, window slot and the three stream addresses (the push url, the
 * link url other members play it from, and the encrypted url). Peer lists travel as JSON, so the
 * property names follow the getters.
 */
public class PeerInfo {
  private String uid;
  private Integer slot;
  private String pushUrl;
  private String linkUrl;
  private String encUrl;

  public PeerInfo() {
  }

  public PeerInfo(String uid, int slot, String pushUrl, String linkUrl, String encUrl) {
    this.uid = uid;
    this.slot = slot;
    this.pushUrl = pushUrl;
    this.linkUrl = linkUrl;
    this.encUrl = encUrl;
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public Integer getSlot() {
    return slot;
  }

  public void setSlot(int slot) {
    this.slot = slot;
  }

  public String getPushUrl() {
    return pushUrl;
  }

  public void setPushUrl(String pushUrl) {
    this.pushUrl = pushUrl;
  }

  public String getLinkUrl() {
    return linkUrl;
  }

  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public String getEncUrl() {
    return encUrl;
  }

  public void setEncUrl(String encUrl) {
    this.encUrl = encUrl;
  }
}
