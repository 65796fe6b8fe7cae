/*
 * A mutable record for a chat group with value-based equality. equals and hashCode cover targetId,
 * type, avatar, name and membersIdJson and leave dbId out of both, so two copies of the same group
 * that differ only in database id count as equal.
 */
package com.lorrenia.quasato;

import android.text.TextUtils;

import com.lorrenia.framework.utils.HashUtils;

public class ChatGroupEntity {
    /**
     * Defaults to null, unlike the other string fields, which start as empty strings; the
     * no-argument constructor leaves it unset.
     */
    private String dbId;
    private String targetId = "";
    private String type = "";
    private String avatar = "";
    private String name = "";
    private String membersIdJson = "";

    public ChatGroupEntity() {

    }

    /**
     * Stores the arguments as given, so passing null replaces the empty-string defaults.
     */
    public ChatGroupEntity(String dbId, String targetId, String type, String avatar, String name, String membersIdJson) {
        this.dbId = dbId;
        this.targetId = targetId;
        this.type = type;
        this.avatar = avatar;
        this.name = name;
        this.membersIdJson = membersIdJson;
    }

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMembersIdJson() {
        return membersIdJson;
    }

    public void setMembersIdJson(String membersIdJson) {
        this.membersIdJson = membersIdJson;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof and returns false; subclasses of ChatGroupEntity pass
        // the check.
        if (object instanceof ChatGroupEntity) {
            ChatGroupEntity userEntity = (ChatGroupEntity) object;
            // Every field is compared with TextUtils.equals, which counts two
            // nulls as equal.
            return this == userEntity ||
                    (TextUtils.equals(targetId, userEntity.getTargetId()) &&
                            TextUtils.equals(type, userEntity.getType()) &&
                            TextUtils.equals(avatar, userEntity.getAvatar()) &&
                            TextUtils.equals(name, userEntity.getName()) &&
                            TextUtils.equals(membersIdJson, userEntity.getMembersIdJson()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals so that equal entities hash alike; a change to one field
        // list needs the same change in the other.
        return HashUtils.hash(targetId, type, avatar, name, membersIdJson);
    }
}
