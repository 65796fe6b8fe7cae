/*
 * Checked exception carrying an optional id, a numeric error code and an error text. Equality and
 * hashing are value-based over those three fields, so two instances with the same id, code and
 * text compare equal. No message is passed to the Exception superclass, so getMessage() stays
 * null; callers should read getErrorMsg.
 */
package com.lorrenia.quasato.uploader.version2.exception;

public final class NUploadException extends Exception {

    private final int errorCode;

    private final String errorMsg;

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getErrorMsg() {
        return errorMsg;
    }

    public NUploadException(Long id, int errorCode, String errorMsg) {
        this.id = id;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    private final Long id;

    public static final Companion Companion = new Companion();

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof NUploadException)) {
                return false;
            }
            NUploadException other = (NUploadException) o;
            // Null ids match only each other, and null texts likewise.
            if (!(id == null ? other.id == null : id.equals(other.id))
                    || errorCode != other.errorCode
                    || !(errorMsg == null ? other.errorMsg == null : errorMsg.equals(other.errorMsg))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, a null id, code 2 and a null text give (0*31+2)*31 + 0 = 62.
        int result = ((id != null ? id.hashCode() : 0) * 31 + errorCode) * 31;
        return result + (errorMsg != null ? errorMsg.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NUploadException(id=" + id + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + ")";
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
