/*
 * Holds six plain string fields for a shared url, title, description, cover image, stage and
 * slogan.
 */
package com.lorrenia.quasato.bean;

public class ShareInfoBean {
    public String sharedUrl;
    public String sharedTitle;
    public String sharedDesc;
    public String sharedCover;
    public String stage;
    public String slogan;
}
