/*
 * Gson-mapped system barrage message whose public fields double as template variables: getFinalMsg
 * swaps each {fieldName} in a template for that field's string value by reflection. msg_type marks
 * the message as coming from a ktv or live source, checked without regard to case, and the other
 * methods are plain accessors.
 */
package com.lorrenia.quasato.online.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

public class RoomSystemDanMuBean {
    @SerializedName("msg")
    public String msg;
    @SerializedName("user_name")
    public String user_name;
    @SerializedName("type_name")
    public String type_name;
    @SerializedName("noble_name")
    public String noble_name;

    @SerializedName("type")
    public String type;

    @SerializedName("msg_type")
    public String msg_type;

    @SerializedName("third_id")
    public long third_id;

    @SerializedName("html_key")
    public String html_key;

    @SerializedName("typeA_name")
    public String typeA_name;
    @SerializedName("typeB_name")
    public String typeB_name;
    @SerializedName("typeC_name")
    public String typeC_name;
    @SerializedName("typeD_name")
    public String typeD_name;
    @SerializedName("typeE_name")
    public String typeE_name;

    /**
     * Returns null or empty content as is. Example: with user_name "u1" and noble_name "gold",
     * "{user_name} is {noble_name}" becomes "u1 is gold"; {third_id} stays because its long value
     * is not a String.
     */
    public String getFinalMsg(String content) {
        if (!TextUtils.isEmpty(content)) {
            // getFields lists public fields only, in no fixed order, so if one field's value
            // itself holds a placeholder, whether that gets filled depends on that order.
            Field[] fields = getClass().getFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String key = "{" + field.getName() + "}";
                if (content.contains(key)) {
                    try {
                        // String.replace swaps every occurrence of the key, not just the first.
                        content = content.replace(key, (String) field.get(this));
                    } catch (Exception e) {
                        // non-String or null fields leave the placeholder as it is
                    }
                }
            }
        }
        return content;
    }

    public boolean isFromKTV() {
        // A null msg_type yields false here and in isFromLive, since the constant is the receiver.
        return "ktv".equalsIgnoreCase(msg_type);
    }

    public boolean isFromLive() {
        return "live".equalsIgnoreCase(msg_type);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getNoble_name() {
        return noble_name;
    }

    public void setNoble_name(String noble_name) {
        this.noble_name = noble_name;
    }

    public long getThird_id() {
        return third_id;
    }

    public String getHtml_key() {
        return html_key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg_type() {
        return msg_type;
    }
}
