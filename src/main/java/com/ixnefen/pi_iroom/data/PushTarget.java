package com.ixnefen.pi_iroom.data;

import com.ixnefen.pi_iroom.utils.TextUtils;

/**
 * Where this peer pushes its stream: the url, the window slot it shows in and the transcoder
 * mode. Property names follow the getters, as fastjson reads and writes them.
 */
public class PushTarget {
    private long rid;
    private String uid;
    private String url;
    private int slot;
    private int tcs_mode;
    private PushTargetConfig push_config;

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getTcs_mode() {
        return tcs_mode;
    }

    public void setTcs_mode(int tcs_mode) {
        this.tcs_mode = tcs_mode;
    }

    public PushTargetConfig getPush_config() {
        return push_config;
    }

    public void setPush_config(PushTargetConfig push_config) {
        this.push_config = push_config;
    }

    /**
     * A push target is this peer's own: it needs a url and a slot within the nine windows (0 to 8),
     * and a uid, when given, must be selfUid.
     */
    public boolean isValid(String selfUid) {
        return !TextUtils.isEmpty(url) && slot >= 0 && slot <= 8
                && (TextUtils.isEmpty(uid) || TextUtils.equals(uid, selfUid));
    }
}
