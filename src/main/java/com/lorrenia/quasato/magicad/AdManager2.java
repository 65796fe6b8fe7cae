package com.lorrenia.quasato.magicad;

import android.content.Context;

import com.lorrenia.framework.App;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.DeviceIdUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.model.UserModel;
import com.meldabex.adv.help.AdvDataHelper;
import com.meldabex.adv.help.entity.AdvData;
import com.meldabex.adv.help.init.AdvProvider;
import com.meldabex.adv.help.init.ImageEngine;
import com.meldabex.adv.help.init.MagicSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's ad slots ask the ad SDK through here, by mid (R.integer.mid_*). The SDK is set up on
 * the first call, with this class telling it the app's ids, its ad config (R.xml.magic_ad_config)
 * and whether the user is a VIP, who gets no ads.
 */
public final class AdManager2 implements AdvProvider {

    private static final AdManager2 INSTANCE = new AdManager2();

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    private AdManager2() {
    }

    private static Context appContext() {
        return App.INSTANCE == null ? null : App.INSTANCE.getApplicationContext();
    }

    /**
     * Hands the app to the SDK, which sets itself up on the first call; false while the app has
     * no context yet.
     */
    private boolean init() {
        Context context = appContext();
        if (context == null) {
            return false;
        }
        MagicSdk.getInstance().sdkInitialize(context, this, null);
        return true;
    }

    /**
     * Loads the slot's ads ahead: from its kept group when it has one, else its group is asked
     * for.
     */
    public void preload(int mid) {
        if (init()) {
            AdvDataHelper.getInstance().requestPreFbAdvIfNeed(mid);
        }
    }

    /**
     * Asks the ad server for the slot's group again.
     */
    public void loadAd(int mid) {
        if (init()) {
            AdvDataHelper.getInstance().beginRequestAdvGroup(mid);
        }
    }

    /**
     * The slot's ads that are ready now; none (an empty list) when the slot has none, and then
     * its group is asked for, so that a later call may find some.
     */
    public List<AdvData> getAdList(int mid) {
        List<AdvData> ads = null;
        if (init()) {
            ads = AdvDataHelper.getInstance().getAdvData(appContext(), mid);
            if (ads == null || ads.isEmpty()) {
                AdvDataHelper.getInstance().beginRequestAdvGroup(mid);
            }
        }
        return ads == null ? new ArrayList<AdvData>() : ads;
    }

    public List<AdvData> getAds(int mid) {
        return getAdList(mid);
    }

    @Override
    public String getMagicAppId() {
        Context context = appContext();
        return context == null ? "" : context.getPackageName();
    }

    @Override
    public String getMagicAppKey() {
        return "";
    }

    @Override
    public String getActiveCid() {
        return DeviceUtils.getChannel();
    }

    @Override
    public String getCid() {
        return DeviceUtils.getChannel();
    }

    @Override
    public String getSubCid() {
        return "";
    }

    @Override
    public int getSpareMid() {
        return ResourceUtils.getInteger(R.integer.mid_backup);
    }

    @Override
    public ImageEngine getImageEngine() {
        return null;
    }

    @Override
    public int getAdConfigXml() {
        return R.xml.magic_ad_config;
    }

    @Override
    public String getConsentStatus() {
        return "1";
    }

    @Override
    public String getUniqueId() {
        return DeviceIdUtils.getDeviceId();
    }

    @Override
    public String getGaid() {
        String gaid = AppRouter.getGaid();
        return gaid == null ? "" : gaid;
    }

    @Override
    public boolean isVip() {
        UserModel user = UserAccount.helper.getUserModel();
        return user != null && user.isVip;
    }
}
