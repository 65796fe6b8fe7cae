/*
 * A mutable user record with value equality. equals and hashCode look at the numeric id, imId,
 * avatar, stageName, signature and verified flag but not vipLevel, so two users that differ only
 * in VIP level compare equal.
 */
package com.lorrenia.quasato;

import android.text.TextUtils;

import com.lorrenia.framework.utils.HashUtils;

public class UserEntity {

    /**
     * Primitive long, so an entity from the no-argument constructor has id 0, and equals compares
     * it with ==.
     */
    private long id;
    private String imId = "";
    private String avatar = "";
    private String stageName = "";
    private String signature = "";
    private boolean verified;
    private int vipLevel;

    public UserEntity() {
    }

    /**
     * The isVerified argument sets the verified field; strings are stored as given, null included.
     */
    public UserEntity(long id, String imId, String avatar, String stageName, String signature, boolean isVerified,
                      int vipLevel) {
        this.id = id;
        this.imId = imId;
        this.avatar = avatar;
        this.stageName = stageName;
        this.signature = signature;
        this.verified = isVerified;
        this.vipLevel = vipLevel;
    }

    /**
     * Decimal text of id; for example, 42 gives "42" and 0 gives "0".
     */
    public String getIdString() {
        return String.valueOf(id);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof UserEntity) {
            UserEntity userEntity = (UserEntity) object;
            // The same instance short-circuits to true; otherwise id and verified are compared
            // with == and the four strings with TextUtils.equals, which treats two nulls as equal.
            return this == userEntity ||
                    (id == userEntity.getId() &&
                            TextUtils.equals(imId, userEntity.getImId()) &&
                            TextUtils.equals(stageName, userEntity.getStageName()) &&
                            TextUtils.equals(avatar, userEntity.getAvatar()) &&
                            TextUtils.equals(signature, userEntity.getSignature()) &&
                            verified == userEntity.verified);
        }
        return false;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal users get equal hashes;
        // vipLevel is in neither.
        return HashUtils.hash(id, imId, avatar, stageName, signature, verified);
    }
}
