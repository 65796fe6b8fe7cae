/*
 * Gson-mapped model of one drawer entry. name, image, category, show, location and url are read
 * from the JSON keys named in their annotations, while resId and dynamic are meant to be set by
 * code after parsing.
 */
package com.lorrenia.live.module.drawer.model;

import com.google.gson.annotations.SerializedName;

public class DrawerItem {
    /**
     * Public static but not final ints from 0 to 6; nothing in this class reads them.
     */
    public static int TYPE_0 = 0;
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public static int TYPE_3 = 3;
    public static int TYPE_4 = 4;
    public static int TYPE_5 = 5;
    public static int TYPE_6 = 6;

    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("category")
    private int category;

    public int getShow() {
        return show;
    }

    public int getLocation() {
        return location;
    }

    @SerializedName("show")
    private int show;

    @SerializedName("location")
    private int location;

    private int resId;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @SerializedName("url")
    private String url;

    /**
     * The implicit no-argument constructor runs this initializer, so an item parsed by Gson starts
     * with dynamic false.
     */
    private boolean dynamic = false;

    public boolean isDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getUrl() {
        return url;
    }
}
