package com.meldabex.adv.help.entity;

import android.view.View;

import com.prirara.module.sdk.AdListener;
import com.prirara.module.sdk.base.INativeAd;
import com.prirara.module.sdk.keep.Background;
import com.prirara.module.sdk.keep.Banner;
import com.prirara.module.sdk.sdk.entity.AdEntity;
import com.prirara.module.sdk.sdk.entity.Source;

import java.util.List;

/**
 * Wraps an AdEntity around an optional native ad. Every delegating method becomes a no-op, or
 * returns null or false, while nativeAd is null, including after destroyAd.
 */
public final class AdvData extends AdEntity implements INativeAd.NativeAdHolder {
    private static final long serialVersionUID = 1; // SUPPRESS CHECKSTYLE

    public static final int DRAG_DEFAULT = 0;
    public static final int DRAG_SHOW_ALL = 1;

    /**
     * Transient, so a serialized copy comes back with no native ad and all delegating calls do
     * nothing.
     */
    private transient INativeAd.NativeAdData nativeAd;

    public int adType = 0;//子类广告类型

    public String btnDesc;// 按钮描述

    public String btnName;// 按钮文字
    public String des;// 应用描述信息
    public String title;// 标题
    public String icon;// 图标
    public String click_callback;//点击回调地址
    public float starLevel;// 评分
    public String install;// 安装量
    public String installs;

    public int tp;// 类型
    public int cn;// 分类id
    public int mid;
    public int pid;
    public int ctit;

    public String creatives;//截图
    public String pkg;// 包名
    public String from;
    public String market_url;
    public int full;
    public int cct;
    public Background background;
    public Banner banner;

    public int tg;
    public String dev;// 开发者

    public int mp;

    public String size;// 应用的大小

    public String adid;// 广告位id
    public String adid2;// 可能用到的广告位id

    public int sid = 0;

    // 备用广告源
    public int backupSid = 0;

    public int drag;

    public boolean hasStraightOff = false;

    public boolean hasRealTime = false;

    @Override
    public void unregisterView(View view) {
        if (nativeAd != null) {
            nativeAd.unregisterView(view);
        }
    }

    @Override
    public void registerView(View view, List<View> clickView) {
        if (nativeAd != null) {
            nativeAd.registerView(view, clickView);
        }
    }

    @Override
    public Object getNativeAd() {
        // This is the underlying ad object, not the NativeAdData wrapper, and it is null when
        // nothing is attached.
        return nativeAd != null ? nativeAd.getNativeAd() : null;
    }

    public void setNativeAd(INativeAd.NativeAdData nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public View getAdView() {
        return nativeAd != null ? nativeAd.getAdView() : null;
    }

    @Override
    public void setAdView(View view) {
        if (nativeAd != null) {
            nativeAd.setAdView(view);
        }
    }

    @Override
    public void setAdListener(AdListener adListener) {
        // A null listener is ignored, so this cannot detach a listener. destroyAd clears it
        // directly instead.
        if (nativeAd != null && adListener != null) {
            nativeAd.setAdListener(adListener);
        }
    }

    @Override
    public void showAd() {
        if (nativeAd != null) {
            nativeAd.showAd(mid);
        }
    }

    @Override
    public void destroyAd() {
        if (nativeAd != null) {
            // The listener is detached before destroying, so no callback reaches it during
            // teardown. Nulling nativeAd afterwards makes a repeated destroyAd a no-op.
            nativeAd.setAdListener(null);
            nativeAd.destroyAd(mid);
            nativeAd = null;
        }
    }

    @Override
    public void handleClick(View view) {
        if (nativeAd != null) {
            nativeAd.handleClick(view);
        }
    }

    @Override
    public boolean isBannerAd() {
        return nativeAd != null && nativeAd.isBannerAd();
    }

    @Override
    public String toString() {
        return "AdvData [adid=" + adid + ", mid=" + mid + ", pid=" + pid + ", sid=" + sid + ", title=" + title
                + ", openUrl=" + openUrl + "]";
    }

    public String getKey() {
        return "mid=" + mid + " pid=" + pid + " sid=" + sid + "adid" + adid + " title=" + title;
    }

    private String uniqueId;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    private Source source;

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public String getLog() {
        return ".mid = " + mid + ", sid = " + sid + ", key = " + key;
    }


    /**
     * The copy shares the plain fields but never the native ad, banner or background, which are
     * nulled. If cloning throws, the trace is printed and null is returned.
     */
    @Override
    public AdvData clone() {
        AdvData object = null;
        try {
            object = (AdvData) super.clone();
            object.nativeAd = null;
            object.banner = null;
            object.background = null;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return object;
    }
}
