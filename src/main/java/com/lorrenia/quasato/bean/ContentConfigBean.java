/*
 * Holds the server-side feature switches and UI settings for content screens, filled by Gson from
 * the @SerializedName keys and passed between components as a Parcelable. Gson builds it with the
 * no-argument constructor, so keys missing from the JSON keep the defaults set there and in the
 * field initialisers. An explicit JSON null sets a boxed field to null. writeToParcel and the
 * Parcel constructor walk one fixed sequence of fields. Fields outside that sequence are not
 * carried and come back with their initial defaults on the receiving side.
 */
package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.quasato.contentclassify.category.model.CreateEntranceModel;

import java.util.ArrayList;
import java.util.List;

public final class ContentConfigBean implements Parcelable {
    public static final ContentConfigBeanCreator CREATOR = new ContentConfigBeanCreator();

    /**
     * 是否显示 语言栏
     */
    @SerializedName("show_language_content")
    private Boolean isShowContentLang = false;

    public final Boolean isShowContentLang() {
        return this.isShowContentLang;
    }

    public final void setShowContentLang(Boolean isShowContentLang) {
        this.isShowContentLang = isShowContentLang;
    }

    /**
     * 是否支持 语言推荐页
     */
    @SerializedName("show_language_content_nux")
    private Boolean isShowNuxLangPage = false;

    public final Boolean isShowNuxLangPage() {
        return this.isShowNuxLangPage;
    }

    public final void setShowNuxLangPage(Boolean isShowNuxLangPage) {
        this.isShowNuxLangPage = isShowNuxLangPage;
    }

    //是否显示 tab 频道 菜单
    @SerializedName("show_channel")
    private Boolean  isShowTabChannel = false;
    public final Boolean isShowTabChannel() {
        return this.isShowTabChannel;
    }
    public final void setShowTabChannel(Boolean isShowTabChannel) {
        this. isShowTabChannel = isShowTabChannel;
    }

    //是否支持下载
    @SerializedName("support_downloading")
    private Boolean isSupportDownloading = false;
    public final Boolean isSupportDownloading() {
        return this.isSupportDownloading;
    }
    public final void setSupportDownloading(Boolean isSupportDownloading) {
        this. isSupportDownloading = isSupportDownloading;
    }

    //是否支持本地通知
    @SerializedName("support_resident_notification")
    private Boolean isSupportNotificationInSetting = false;
    public final Boolean isSupportNotificationInSetting() {
        return this.isSupportNotificationInSetting;
    }
    public final void setSupportNotificationInSetting(Boolean isSupportNotificationInSetting) {
        this. isSupportNotificationInSetting = isSupportNotificationInSetting;
    }

    //通知开关状态
    @SerializedName("open_resident_notification")
    private Boolean  settingNotificationOpenStatus = true;
    /**
     * Unlike the other flags this one starts as true, so a config without the key reads as
     * switched on.
     */
    public final Boolean getSettingNotificationOpenStatus() {
        return this. settingNotificationOpenStatus;
    }
    public final void setSettingNotificationOpenStatus(Boolean settingNotificationOpenStatus) {
        this. settingNotificationOpenStatus = settingNotificationOpenStatus;
    }

    //用来控制动态的卡片类型
    @SerializedName("card_type")
    private Integer showFeedCardTYpe = 0;
    public final Integer getShowFeedCardTYpe() {
        return showFeedCardTYpe;
    }
    public final void setShowFeedCardTYpe(Integer showFeedCardTYpe) {
        this.showFeedCardTYpe = showFeedCardTYpe;
    }

    //tab状态
    @SerializedName("tab_status")
    private int tabStatus;
    public final int getTabStatus() {
        return this.tabStatus;
    }
    public final void setTabStatus(int tabStatus) {
        this.tabStatus = tabStatus;
    }

    //底部nv的配置
    @SerializedName("nv")
    private NvConfigBean nvConfig;
    public final NvConfigBean getNvConfig() {
        return this.nvConfig;
    }
    public final void setNvConfig(NvConfigBean nvConfig) {
        this.nvConfig = nvConfig;
    }

    // 是否关闭分类
    @SerializedName("category_status")
    public Boolean categoryStatus;
    //是否显示动态发图片功能
    @SerializedName("show_feed_photo")
    public Boolean feedImageOpen;
    //是否显示动态发合唱功能
    @SerializedName("show_feed_collab")
    public Boolean feedCollabOpen;


    //默认歌曲详情
    @SerializedName("default_tab")
    public Integer songDetailDefaultTabIndex;

    //索引的UI样式
    @SerializedName("index_tab")
    public Integer indexTab;

    @SerializedName("home_page_tab")
    public String trendTabIndex;

    @SerializedName("recommend_song")
    public Integer recommendSong;

    //是否开启cos上传
    @SerializedName("enable_cos_upload")
    public Boolean enableCosUpload;

    // whether the settings offer the language mode (the app's default language or English)
    @SerializedName("language_mode_supported")
    public Boolean languageModeSupported;

    // whether a content language picked restarts the app's screens in it
    @SerializedName("language_reset_enabled")
    public Boolean languageResetEnabled;

    @SerializedName("entry_post_list")
    public final List<CreateEntranceModel> postEntryList = (List) (new ArrayList());

    /**
     * Sets the defaults Gson keeps for absent keys: indexTab starts at 2, the other boxed numbers
     * at 0 and trendTabIndex empty. The Parcel constructor calls this first and then overwrites
     * most of these values.
     */
    public ContentConfigBean() {
        this.songDetailDefaultTabIndex = 0;
        this.indexTab = 2;
        this.trendTabIndex = "";
        this.recommendSong = 0;
    }


    public  ContentConfigBean(Parcel parcel) {
        this();
        // Boolean.TYPE is a primitive class whose getClassLoader() returns null, which still lets
        // readValue rebuild a Boolean. A null written with writeValue reads back as null, and the
        // instanceof check turns any non-Boolean value into null instead of throwing
        // ClassCastException.
        Object categoryValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        this.categoryStatus = categoryValue instanceof Boolean ? (Boolean) categoryValue : null;

        Object feedImageValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        this.feedImageOpen = feedImageValue instanceof Boolean ? (Boolean) feedImageValue : null;
        Object feedCollabValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        this.feedCollabOpen = feedCollabValue instanceof Boolean ? (Boolean) feedCollabValue : null;

        // These three were written with writeInt, with null mapped to 0, so they are never null
        // after a round trip. For example, a null indexTab is sent as 0 and arrives as 0, not as
        // the constructor's 2.
        this.songDetailDefaultTabIndex = parcel.readInt();
        this.indexTab = parcel.readInt();
        this.recommendSong = parcel.readInt();
        Object cosUploadValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        this.enableCosUpload = cosUploadValue instanceof Boolean ? (Boolean) cosUploadValue : null;
        // readTypedList fills the final list that was created empty at construction rather than
        // replacing it. The entries must have been written with writeTypedList at this same
        // position in the sequence.
        parcel.readTypedList(this.postEntryList, (Creator) CreateEntranceModel.CREATOR);
        Object contentLangValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        this.isShowContentLang = contentLangValue instanceof Boolean ? (Boolean) contentLangValue : null;
        Object tabChannelValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        this. isShowTabChannel = tabChannelValue instanceof Boolean ? (Boolean) tabChannelValue : null;
        this. tabStatus = parcel.readInt();
        // nvConfig was written with writeParcelable, so a null config arrives as null, and the
        // instanceof check maps anything that is not an NvConfigBean to null.
        Parcelable nvParcelable = parcel.readParcelable(NvConfigBean.class.getClassLoader());
        this. nvConfig = nvParcelable instanceof NvConfigBean ? (NvConfigBean) nvParcelable : null;
        Object langModeValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        this.languageModeSupported = langModeValue instanceof Boolean ? (Boolean) langModeValue : null;
        Object langResetValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        this.languageResetEnabled = langResetValue instanceof Boolean ? (Boolean) langResetValue : null;

    }



    @Override
    public  void writeToParcel(Parcel parcel, int i) {

        // The write order must match the Parcel constructor read for read: three Booleans, three
        // ints, enableCosUpload, the entry list, two Booleans, tabStatus, nvConfig, then the two
        // language flags.
        parcel.writeValue(this.categoryStatus);
        parcel.writeValue(this.feedImageOpen);
        parcel.writeValue(this.feedCollabOpen);
        // Boxed Integers go through writeInt, so null is sent as 0; a null recommendSong, for
        // instance, arrives as 0.
        Integer number = this.songDetailDefaultTabIndex;
        parcel.writeInt(number != null ? number.intValue() : 0);
        number = this.indexTab;
        parcel.writeInt(number != null ? number.intValue() : 0);
        number = this.recommendSong;
        parcel.writeInt(number != null ? number.intValue() : 0);
        parcel.writeValue(this.enableCosUpload);
        parcel.writeTypedList(this.postEntryList);
        parcel.writeValue(this. isShowContentLang);
        parcel.writeValue(this. isShowTabChannel);
        parcel.writeInt(this.tabStatus);
        parcel.writeParcelable(this. nvConfig,0);
        parcel.writeValue(this.languageModeSupported);
        parcel.writeValue(this.languageResetEnabled);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gives callers a primitive boolean for the nullable isShowNuxLangPage by delegating to
     * MiscExtKt.orFalse. That flag is not in the parcel sequence, so on a parceled copy it holds
     * its initial false.
     */
    public final boolean isShowNuxLangPageWrap() {
        return MiscExtKt.orFalse(this.isShowNuxLangPage);
    }

    public static final class ContentConfigBeanCreator implements Parcelable.Creator<ContentConfigBean> {
        private ContentConfigBeanCreator() {
        }

        @Override
        public ContentConfigBean createFromParcel(Parcel parcel) {
            return new ContentConfigBean(parcel);
        }

        @Override
        public ContentConfigBean[] newArray(int size) {
            return new ContentConfigBean[size];
        }
    }
}
