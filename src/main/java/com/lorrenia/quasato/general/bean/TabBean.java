/*
 * Describes one tab with a name, url, source and two typed keys, filled by Gson from the "name",
 * "url", "celltype", "source" and "key" keys. It travels as a Parcelable: the strings are written
 * directly and the two typed fields as Serializable, and the Parcel constructor reads them back in
 * the same five-step order. equals and hashCode cover all five fields, so tabs with matching
 * values behave as one key in sets and maps.
 */
package com.lorrenia.quasato.general.bean;

public final class TabBean implements android.os.Parcelable {

    @com.google.gson.annotations.SerializedName("name")
    private String name;
    public final String getName() {
        return this.name;
    }
    public final void setName(String value) {
        this.name = value;
    }

    @com.google.gson.annotations.SerializedName("url")
    private String url;
    public final String getUrl() {
        return this.url;
    }
    public final void setUrl(String value) {
        this.url = value;
    }

    @com.google.gson.annotations.SerializedName("celltype")
    private ContentType celltype;
    public final ContentType getCelltype() {
        return this.celltype;
    }
    public final void setCelltype(ContentType value) {
        this.celltype = value;
    }

    @com.google.gson.annotations.SerializedName("source")
    private String source;
    public final String getSource() {
        return this.source;
    }
    public final void setSource(String value) {
        this.source = value;
    }


    @com.google.gson.annotations.SerializedName("key")
    private ProfileTab key;
    public final ProfileTab getKey() {
        return this.key;
    }
    public final void setKey(ProfileTab value) {
        this.key = value;
    }

    /**
     * Calls the no-argument constructor first, rejects a null parcel with an exception, then reads
     * name, url, celltype, source and key in write order. A Serializable that comes back null or
     * of another type leaves that field null instead of failing with ClassCastException.
     */
    public TabBean(android.os.Parcel parcel) {
        this();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.name = parcel.readString();
        this.url = parcel.readString();
        java.io.Serializable serial = parcel.readSerializable();
        if (!(serial instanceof ContentType)) serial = null;
        this.celltype = (ContentType)serial;
        this.source = parcel.readString();
        serial = parcel.readSerializable();
        if (!(serial instanceof ProfileTab)) serial = null;
        this.key = (ProfileTab)serial;
    }

    public TabBean() {
        super();
    }

    @Override
    public String toString() {
        return "TabBean(name=" + this.name
                + ", url=" + this.url
                + ", celltype=" + this.celltype
                + ", source=" + this.source
                + ", key=" + this.key
                + ")";
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.name);
        parcel.writeString(this.url);
        // ContentType and ProfileTab must be Serializable for these calls to compile; a null field
        // is written and read back as null.
        parcel.writeSerializable(this.celltype);
        parcel.writeString(this.source);
        parcel.writeSerializable(this.key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Checks identity first, then type, then each field in declaration order. name, url and source
     * use the null-safe Intrinsics.areEqual, while celltype and key are compared with == by
     * reference.
     */
    @Override
    public boolean equals(Object item) {
        boolean result = true;
        if (this == item) {
            return result;
        } else if (!(item instanceof TabBean)) {
            return false;
        } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, ((TabBean)item).name)) {
            return false;
        } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.url, ((TabBean)item).url)) {
            return false;
        } else if (this.celltype != ((TabBean)item).celltype) {
            return false;
        } else if (!(kotlin.jvm.internal.Intrinsics.areEqual(this.source, ((TabBean) item).source))) {
            return false;
        } else {
            return this.key == ((TabBean) item).key;
        }
    }

    @Override
    public int hashCode() {
        // Combines all five fields with the usual multiplier of 31, counting null as 0. For
        // example, a tab with only name "a" hashes to 97 times 31 to the fourth power, 97 * 923521
        // = 89581537.
        int ret = 0;
        int result = this.name != null ? this.name.hashCode() : 0;
        result = 31 * result + (this.url != null ? this.url.hashCode() : 0);
        result = 31 * result + (this.celltype != null ? this.celltype.hashCode() : 0);
        result = 31 * result + (this.source != null ? this.source.hashCode() : 0);
        if (this.key != null) {
            ret = this.key.hashCode();
        }

        return 31 * result + ret;
    }

    /**
     * Kotlin-style creator with a private constructor plus a public one taking an ignored
     * DefaultConstructorMarker, which lets CREATOR below be built with null.
     */
    public static final class TabBeanCreator implements android.os.Parcelable.Creator<TabBean> {

        @Override
        public TabBean createFromParcel(android.os.Parcel input) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(input, "parcel");
            return new TabBean(input);
        }

        @Override
        public TabBean[] newArray(int size) {
            return new TabBean[size];
        }

        private TabBeanCreator() {
            super();
        }

        public TabBeanCreator(kotlin.jvm.internal.DefaultConstructorMarker constructor) {
            this();
        }
    }

    /**
     * Android finds the Parcelable creator through a public static field named CREATOR, so this
     * name must not change.
     */
    public static final TabBeanCreator CREATOR = new TabBean.TabBeanCreator(null);
}
