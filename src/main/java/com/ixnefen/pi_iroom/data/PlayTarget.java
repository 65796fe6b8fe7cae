/*
 * Describes one stream a client may play: a room id, sender and receiver uids, a slot, a mode, and
 * parallel lists of urls and matching pzb_data entries, plus enc_ and link_ string variants.
 * isValid checks mode, slot range and receiver uid against the caller's own uid.
 * isValidAfterRefined adds the list checks and requires the url chosen by play_stream_mode to be
 * non-empty. isSamePlayTarget compares a chosen subset of fields, while hashCode mixes in every
 * field.
 */
package com.ixnefen.pi_iroom.data;

import com.ixnefen.pi_iroom.utils.TextUtils;

import java.util.List;

public class PlayTarget {
    private long rid;
    private String from_uid;
    private String to_uid;
    private int slot;
    private int diffnum;
    private int mode;
    private int push_tcs_mode;
    /**
     * Parallel to pzb_data: isValidAfterRefined requires equal sizes and reads the entry at index
     * play_stream_mode - 1.
     */
    private List<String> url;
    private List<String> pzb_data;
    private String link_extra_params;
    private boolean force_start;
    /**
     * A 1-based index into url and pzb_data; 0 or any value above the list size fails
     * isValidAfterRefined.
     */
    private int play_stream_mode;
    private String enc_pzb_data;
    private String enc_url;
    private String link_pzb_data;
    private String link_url;

    public int getDiffnum() {
        return diffnum;
    }

    public void setDiffnum(int diffnum) {
        this.diffnum = diffnum;
    }

    public int getPlay_stream_mode() {
        return play_stream_mode;
    }

    public void setPlay_stream_mode(int play_stream_mode) {
        this.play_stream_mode = play_stream_mode;
    }

    public String getEnc_pzb_data() {
        return enc_pzb_data;
    }

    public void setEnc_pzb_data(String enc_pzb_data) {
        this.enc_pzb_data = enc_pzb_data;
    }

    public String getEnc_url() {
        return enc_url;
    }

    public void setEnc_url(String enc_url) {
        this.enc_url = enc_url;
    }

    public String getLink_pzb_data() {
        return link_pzb_data;
    }

    public void setLink_pzb_data(String link_pzb_data) {
        this.link_pzb_data = link_pzb_data;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getPush_tcs_mode() {
        return push_tcs_mode;
    }

    public void setPush_tcs_mode(int push_tcs_mode) {
        this.push_tcs_mode = push_tcs_mode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public List<String> getPzb_data() {
        return pzb_data;
    }

    public void setPzb_data(List<String> pzb_data) {
        this.pzb_data = pzb_data;
    }

    public boolean isForce_start() {
        return force_start;
    }

    public void setForce_start(boolean force_start) {
        this.force_start = force_start;
    }


    public String getLink_extra_params() {
        return link_extra_params;
    }

    public void setLink_extra_params(String link_extra_params) {
        this.link_extra_params = link_extra_params;
    }

    /**
     * Accepts exactly two shapes, both with slot in 0..8: mode 0 with an empty to_uid, or mode 1
     * or 2 with to_uid equal to selfUid; every other mode is refused. For example mode 2, slot 8,
     * to_uid equal to selfUid passes, while the same with slot 9 or mode 3 fails. target must be
     * non-null, since its fields are read directly.
     */
    public static boolean isValid(PlayTarget target, String selfUid) {
        if (target.mode == 0 &&
                target.slot >= 0 && target.slot <= 8 && TextUtils.isEmpty(target.to_uid)) { // for mode 0, pass
            return true;
        } else if ((target.mode == 1 || target.mode == 2) &&
                target.slot >= 0 && target.slot <= 8 && TextUtils.equals(target.to_uid, selfUid)) {
            return true;
        }
        return false;
    }

    public static boolean isValidAfterRefined(PlayTarget target, String selfUid) {
        // Checked first so the size comparisons and the get below never touch a null list; lists
        // of different lengths don't pair up, so the target is rejected.
        if (target.url == null || target.pzb_data == null || target.url.size() != target.pzb_data.size()) {
            return false;
        }
        // The range test runs before url.get through short-circuit &&, so the get never goes out
        // of bounds. Example: with two urls and play_stream_mode 2, index 1 is read and that url
        // must be non-empty; play_stream_mode 3 stops at the range test.
        return isValid(target, selfUid) && 1 <= target.play_stream_mode && target.play_stream_mode <= target.url.size() && target.play_stream_mode <= target.pzb_data.size()
                && !TextUtils.isEmpty(target.url.get(target.play_stream_mode - 1));
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit rid into 32 bits by XOR of its high and low halves, then chains each
        // field with multiplier 31; a null reference contributes 0.
        int result = (int) (rid ^ (rid >>> 32));
        result = 31 * result + (from_uid != null ? from_uid.hashCode() : 0);
        result = 31 * result + (to_uid != null ? to_uid.hashCode() : 0);
        result = 31 * result + slot;
        result = 31 * result + (int) (diffnum ^ (diffnum >>> 32));
        result = 31 * result + mode;
        result = 31 * result + push_tcs_mode;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (pzb_data != null ? pzb_data.hashCode() : 0);
        result = 31 * result + (link_extra_params != null ? link_extra_params.hashCode() : 0);
        result = 31 * result + (force_start ? 1 : 0);
        result = 31 * result + play_stream_mode;
        result = 31 * result + (enc_pzb_data != null ? enc_pzb_data.hashCode() : 0);
        result = 31 * result + (enc_url != null ? enc_url.hashCode() : 0);
        result = 31 * result + (link_pzb_data != null ? link_pzb_data.hashCode() : 0);
        result = 31 * result + (link_url != null ? link_url.hashCode() : 0);
        return result;
    }

    /**
     * Compares only rid, slot, diffnum, mode, push_tcs_mode, play_stream_mode, from_uid, to_uid,
     * url and link_extra_params; pzb_data, force_start, enc_pzb_data, enc_url, link_pzb_data and
     * link_url are ignored, so targets differing only there count as the same. A null field
     * matches only null, and target must be non-null.
     */
    public boolean isSamePlayTarget(PlayTarget target) {
        if (this == target) return true;
        return rid == target.rid
                && slot == target.slot
                && diffnum == target.diffnum
                && mode == target.mode
                && push_tcs_mode == target.push_tcs_mode
                && play_stream_mode == target.play_stream_mode
                && (from_uid != null ? from_uid.equals(target.from_uid) : target.from_uid == null)
                && (to_uid != null ? to_uid.equals(target.to_uid) : target.to_uid == null)
                && (url != null ? url.equals(target.url) : target.url == null)
                && (link_extra_params != null ? link_extra_params.equals(target.link_extra_params) : target.link_extra_params == null);
    }

    @Override
    public String toString() {
        return "PlayTarget{" +
                "rid=" + rid +
                ", from_uid='" + from_uid + '\'' +
                ", to_uid='" + to_uid + '\'' +
                ", slot=" + slot +
                ", diffnum=" + diffnum +
                ", mode=" + mode +
                ", push_tcs_mode=" + push_tcs_mode +
                ", url=" + url +
                ", pzb_data=" + pzb_data +
                ", link_extra_params='" + link_extra_params + '\'' +
                ", force_start=" + force_start +
                ", play_stream_mode=" + play_stream_mode +
                ", enc_pzb_data='" + enc_pzb_data + '\'' +
                ", enc_url='" + enc_url + '\'' +
                ", link_pzb_data='" + link_pzb_data + '\'' +
                ", link_url='" + link_url + '\'' +
                '}';
    }
}
