package com.ixnefen.pi_iroom.data;

/** One uid a legacy command pushes to or plays from. fastjson reads and writes it by its getter. */
public class CmdTarget {
    private String uid;

    public CmdTarget() {
    }

    public CmdTarget(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
