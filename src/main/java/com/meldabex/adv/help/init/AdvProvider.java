package com.meldabex.adv.help.init;

/**
 * What the app tells the ad SDK: its ids and channel, the spare slot, its ad config (an XML
 * resource, see AdConfigParser), the user's consent and ids, and whether the user is a VIP, who
 * gets no ads.
 */
public interface AdvProvider {

    String getMagicAppId();

    String getMagicAppKey();

    String getActiveCid();

    String getCid();

    String getSubCid();

    int getSpareMid();

    ImageEngine getImageEngine();

    int getAdConfigXml();

    String getConsentStatus();

    String getUniqueId();

    String getGaid();

    boolean isVip();
}
