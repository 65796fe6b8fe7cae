package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The VIP store page: the products, the invitation, the about link, the promotion and the VIP
 * benefits.
 */
public class ProductListBean {

    @SerializedName("product_list")
    private List<StoreBean.Product> productList;
    @SerializedName("invite")
    private StoreBean.Invite invite;
    @SerializedName("about_link")
    private String aboutLink;
    @SerializedName("promotion_img")
    private String promotionImg;
    @SerializedName("promotion_link")
    private String promotionLink;
    @SerializedName("vip_benefits_title")
    private String vipBenefitsTitle;
    @SerializedName("vip_benefits")
    private List<String> vipBenefits;

    public List<StoreBean.Product> getProductList() {
        return productList;
    }

    public StoreBean.Invite getInvite() {
        return invite;
    }

    public String getAboutLink() {
        return aboutLink;
    }

    public String getPromotionImg() {
        return promotionImg;
    }

    public String getPromotionLink() {
        return promotionLink;
    }

    public String getVipBenefitsTitle() {
        return vipBenefitsTitle;
    }

    public List<String> getVipBenefits() {
        return vipBenefits;
    }
}
