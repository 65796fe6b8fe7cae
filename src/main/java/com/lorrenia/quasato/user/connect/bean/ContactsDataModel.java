package com.lorrenia.quasato.user.connect.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.converter.RawBody;
import com.lorrenia.framework.utils.LogUtils2;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;

/**
 * Kept from shrinking so Gson reflection still finds the fields.
 */
@Keep
public class ContactsDataModel {

    @SerializedName("my_mobile")
    public String userPhone;

    @SerializedName("contact_list")
    public List<ContactsModel> contactUserList;

    /**
     * Gzip-compressed JSON of this model. On any failure the error is logged and a body with the
     * media type but no content is returned.
     */
    public RawBody toTypedByteArray() {
        RawBody typedByteArray = new RawBody();
        typedByteArray.mediaType = MediaType.parse("application/gzjson");
        try {
            Gson gson = new Gson();
            String jsonInfo = gson.toJson(this);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(bos);
            gz.write(jsonInfo.getBytes("utf-8"));
            // finish() writes the gzip trailer. Without it the bytes are a truncated stream.
            gz.finish();
            typedByteArray.content = bos.toByteArray();
        } catch (Exception e) {
            LogUtils2.e(e.getMessage());
        }
        return typedByteArray;
    }
}
