package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The store: the products on sale and the invitation the user came with.
 */
public class StoreBean {

    @SerializedName("products")
    public List<Product> products;

    @SerializedName("invite")
    public Invite invite;

    /**
     * A product, by its store SKU.
     */
    public static class Product {
        @SerializedName("sku")
        public String sku;
    }

    /**
     * The invitation card: its title, the card's title, the inviter's name and picture.
     */
    public static class Invite {
        @SerializedName("title")
        public String title;
        @SerializedName("card_title")
        public String cardTitle;
        @SerializedName("stage_name")
        public String stageName;
        @SerializedName("invite_from_img")
        public String inviteFromImg;
    }
}
