/*
 * Holds the chorus session data attached to a queued or playing song: applicant records keyed by
 * user id, a few counters, a partner uid and a stream string. parseProto rebuilds all of it from a
 * ChorusProto.Session and turns each member entry into a nested ChorusApply. The Parcel
 * constructor and writeToParcel move the same fields between processes. The map is sent whole
 * through Java serialization, which is why ChorusApply is Serializable rather than Parcelable.
 */
package com.lorrenia.quasato.online.smgateway.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorrenia.framework.chorus.ChorusProto;
import com.lorrenia.framework.utils.extensions.UriExtKt;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QueueExtra implements Parcelable {

    /**
     * Applicant records keyed by numeric user id; Singer.isMeInCurrentChorusMap looks up the
     * current user here.
     */
    public ConcurrentHashMap<Long, ChorusApply> chorus_applys_map;
    public int chorus_apply_limit;

    public int sing_part;
    public long chorus_uid;
    public String stream_info;

    /**
     * Always starts from a new map, so applicants from an earlier call are dropped rather than
     * merged. Entries with an empty key are skipped, and if two keys parse to the same number, the
     * later one in iteration order wins because put overwrites.
     */
    public QueueExtra parseProto(ChorusProto.Session queueExtra) {
        chorus_applys_map = new ConcurrentHashMap<>();
        final Map<String, ChorusProto.Status> chorusApplyMapProto = queueExtra.getMembersMap();
        if (chorusApplyMapProto != null && !chorusApplyMapProto.isEmpty()) {
            for (Map.Entry<String, ChorusProto.Status> entry : chorusApplyMapProto.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    chorus_applys_map.put(UriExtKt.simpleParseLong(entry.getKey()), new ChorusApply().parseProto(entry.getValue()));
                }
            }

        }
        // The scalar fields come from session getters whose names differ from the fields: round
        // index, total rounds, session id and title, in that order; keep this mapping when the
        // proto changes.
        chorus_apply_limit = queueExtra.getRoundIndex();
        sing_part = queueExtra.getTotalRounds();
        chorus_uid = queueExtra.getSessionId();
        stream_info = queueExtra.getTitle();
        return this;
    }

    @Override
    public String toString() {
        return "QueueExtra{" +
                "chorus_applys_map=" + chorus_applys_map +
                ", chorus_apply_limit=" + chorus_apply_limit +
                ", sing_part=" + sing_part +
                ", chorus_uid=" + chorus_uid +
                ", stream_info='" + stream_info + '\'' +
                '}';
    }

    /**
     * One applicant's record; status 1 means ready, and any other value means not ready.
     */
    public static class ChorusApply implements Serializable {
        public long apply_time;
        public long score;
        public int status;
        public long ready_time;
        public long ready_score;

        public ChorusApply() {

        }

        public ChorusApply(boolean isReady) {
            status = isReady ? 1 : 0;
        }

        /**
         * Copies start, end, state, offset and duration from the proto into apply_time, score,
         * status, ready_time and ready_score respectively.
         */
        public ChorusApply parseProto(ChorusProto.Status chorusApply) {
            apply_time = chorusApply.getStartMs();
            score = chorusApply.getEndMs();
            status = chorusApply.getState();
            ready_time = chorusApply.getOffsetMs();
            ready_score = chorusApply.getDurationMs();
            return this;
        }

        @Override
        public String toString() {
            // Prints only apply_time and score, so status and the ready fields do not show up in
            // logs.
            return "ChorusApply{" +
                    "apply_time=" + apply_time +
                    ", score=" + score +
                    '}';
        }

        public boolean isReady() {
            return status == 1;
        }

        public void setReady() {
            status = 1;
        }
    }

    public QueueExtra() {
    }

    protected QueueExtra(Parcel in) {
        // Unchecked cast of the deserialized object. Reads must follow the exact order of
        // writeToParcel: map, limit, part, uid, then stream string.
        this.chorus_applys_map = (ConcurrentHashMap) in.readSerializable();
        this.chorus_apply_limit = in.readInt();
        this.sing_part = in.readInt();
        this.chorus_uid = in.readLong();
        this.stream_info = in.readString();
    }

    public static final Parcelable.Creator<QueueExtra> CREATOR = new Parcelable.Creator<QueueExtra>() {
        @Override
        public QueueExtra createFromParcel(Parcel source) {
            return new QueueExtra(source);
        }

        @Override
        public QueueExtra[] newArray(int size) {
            return new QueueExtra[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.chorus_applys_map);
        dest.writeInt(this.chorus_apply_limit);
        dest.writeInt(this.sing_part);
        dest.writeLong(this.chorus_uid);
        dest.writeString(this.stream_info);
    }
}
