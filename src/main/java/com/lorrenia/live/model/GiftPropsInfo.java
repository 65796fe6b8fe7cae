/*
 * Describes one prop from the prop catalogue. GiftListUtils matches it by props_id against a
 * user's backpack to build GiftInfoModel entries. It pairs getters and setters for its fields with
 * a nested PropsFormat that holds a value id and a value time. Its clone copies that nested format
 * as well, so a copy can change the format without touching the original.
 */
package com.lorrenia.live.model;

public class GiftPropsInfo implements Cloneable {

    private int props_id;
    private String props_name;
    private String props_bag;
    private int props_type;
    private String full_icon;
    /**
     * Used by GiftListUtils as the resource package of a backpack prop, while full_icon supplies
     * both its icon and its image.
     */
    private String full_bag;
    private PropsFormat props_value_format;

    public int getProps_id() {
        return props_id;
    }

    public void setProps_id(int props_id) {
        this.props_id = props_id;
    }

    public String getProps_name() {
        return props_name;
    }

    public void setProps_name(String props_name) {
        this.props_name = props_name;
    }

    public String getProps_bag() {
        return props_bag;
    }

    public void setProps_bag(String props_bag) {
        this.props_bag = props_bag;
    }

    public int getProps_type() {
        return props_type;
    }

    public void setProps_type(int props_type) {
        this.props_type = props_type;
    }

    public String getFull_icon() {
        return full_icon;
    }

    public void setFull_icon(String full_icon) {
        this.full_icon = full_icon;
    }

    public String getFull_bag() {
        return full_bag;
    }

    public void setFull_bag(String full_bag) {
        this.full_bag = full_bag;
    }

    public PropsFormat getProps_value_format() {
        return props_value_format;
    }

    public void setProps_value_format(PropsFormat props_value_format) {
        this.props_value_format = props_value_format;
    }

    //深复制
    @Override
    public Object clone(){
        GiftPropsInfo stu = null;
        try {
            // The field copy is shallow, and the format is then copied separately. If
            // props_value_format is null, the thrown exception is caught and the copy comes back
            // with a null format.
            stu = (GiftPropsInfo)super.clone();
            if(stu != null) {
                stu.setProps_value_format((PropsFormat)this.props_value_format.clone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stu;
    }

    @Override
    public String toString() {
        return "GiftPropsInfo{" +
                "props_id=" + props_id +
                ", props_name='" + props_name + '\'' +
                ", props_bag='" + props_bag + '\'' +
                ", props_type=" + props_type +
                ", full_icon='" + full_icon + '\'' +
                ", full_bag='" + full_bag + '\'' +
                ", props_value_format=" + props_value_format +
                '}';
    }

    /**
     * Has only two int fields, so the shallow super.clone is already a full copy.
     */
    public static class PropsFormat implements Cloneable {

            private int value_id;
            private int value_time;

            public int getValue_id() {
                return value_id;
            }

            public void setValue_id(int value_id) {
                this.value_id = value_id;
            }

            public int getValue_time() {
                return value_time;
            }

            public void setValue_time(int value_time) {
                this.value_time = value_time;
            }

            @Override
            public String toString() {
                return "PropsFormat{" +
                        "value_id=" + value_id +
                        ", value_time=" + value_time +
                        '}';
            }

            @Override
            public Object clone(){
                PropsFormat stu = null;
                try {
                    stu = (PropsFormat)super.clone();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return stu;
            }
    }
}
