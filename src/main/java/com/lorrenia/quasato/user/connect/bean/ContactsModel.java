package com.lorrenia.quasato.user.connect.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One address-book entry. Any number of emails and phones, duplicates included, are appended as
 * given.
 */
@Keep
public class ContactsModel {
    @SerializedName("contact_username")
    private String name;
    @SerializedName("contact_user_emails")
    private List<String> emailList = new ArrayList<>();
    @SerializedName("contact_user_phones")
    private List<String> phoneList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addEmail(String email) {
        emailList.add(email);
    }

    public void addPhone(String phone) {
        phoneList.add(phone);
    }


    /**
     * Returns the live list, so changes made through it alter this model.
     */
    public List<String> getEmailList() {
        return emailList;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }
}
