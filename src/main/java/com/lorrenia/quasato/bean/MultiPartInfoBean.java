/*
 * Describes a multipart upload as an upload id, a recording id, a type (TYPE_VOICE 0 or
 * TYPE_RECORD 1) and a list of parts, each an etag with its part number. The record constructor
 * reads a MultipartUploadRecord's part map, sorts it by numeric key through sortByKey and turns
 * each entry into a PartBean. The no-arg constructor and the setters build the same data by hand.
 */
package com.lorrenia.quasato.bean;

import com.lorrenia.quasato.publish.upload2.MultipartUploadRecord;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MultiPartInfoBean {
    public static final int TYPE_VOICE = 0;
    public static final int TYPE_RECORD = 1;
    private String upload_id;
    private String recording_id;
    private List<PartBean> parts;
    private int type;

    /**
     * Leaves parts null and type 0, the value of TYPE_VOICE, until the setters fill them.
     */
    public MultiPartInfoBean() {

    }

    /**
     * Builds one PartBean per stored part, in ascending numeric order of the part keys, taking each key
     * as the part number.
     */
    public MultiPartInfoBean(MultipartUploadRecord muiltiPartEntity, int type) {
        upload_id = muiltiPartEntity.getUploadId();
        recording_id = muiltiPartEntity.getRecordingId();
        this.type = type;
        parts = new ArrayList<>();
        // The record must hold at least one part, because sortByKey returns null for a null or
        // empty map and the loop then has no map to iterate; every key must also parse as an int.
        Map<String, MultipartUploadRecord.PartInfo> resultMap = sortByKey(muiltiPartEntity.getParts());
        for (String key : resultMap.keySet()) {
            // Keys "10", "2" and "1" give part numbers 1, 2, 10 in that order, where plain string
            // order would be "1", "10", "2".
            parts.add(new PartBean(resultMap.get(key).getEtag(), Integer.parseInt(key)));
        }
    }

    private Map<String, MultipartUploadRecord.PartInfo> sortByKey(Map<String, MultipartUploadRecord.PartInfo> map) {
        Map<String, MultipartUploadRecord.PartInfo> result = null;
        if (map != null && !map.isEmpty()) {
            // The comparator orders keys by their integer value, falling back to String.compareTo
            // for keys of equal value.
            result = new TreeMap<String, MultipartUploadRecord.PartInfo>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    int c = Integer.compare(Integer.parseInt(o1), Integer.parseInt(o2));
                    // For example "01" and "1" both parse to 1; the fallback puts "01" first and
                    // keeps them as two entries instead of letting TreeMap merge them, so both
                    // become part number 1.
                    return c != 0 ? c : o1.compareTo(o2);
                }
            });
            // Copies the entries into the new sorted map and leaves the caller's map unchanged in
            // content and order.
            result.putAll(map);
        }
        return result;

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpload_id() {
        return upload_id;
    }

    public void setUpload_id(String upload_id) {
        this.upload_id = upload_id;
    }

    public String getRecording_id() {
        return recording_id;
    }

    public void setRecording_id(String recording_id) {
        this.recording_id = recording_id;
    }

    public List<PartBean> getParts() {
        return parts;
    }

    public void setParts(List<PartBean> parts) {
        this.parts = parts;
    }

    /**
     * One uploaded part; its number is the int parsed from the record's key, not a list position.
     */
    public static class PartBean {
        private String etag;
        private int part_number;

        public PartBean() {

        }

        public PartBean(String etag, int partNum) {
            this.etag = etag;
            part_number = partNum;
        }

        public String getEtag() {
            return etag;
        }

        public void setEtag(String etag) {
            this.etag = etag;
        }

        public int getPart_number() {
            return part_number;
        }

        public void setPart_number(int part_number) {
            this.part_number = part_number;
        }
    }
}
