package com.lorrenia.quasato.pay;

import com.lorrenia.framework.utils.SmLinks;

/**
 * Where paying for VIP happens: the link of the VIP recharge page.
 */
public final class PayHelper {

    public static final PayHelper INSTANCE = new PayHelper();

    private PayHelper() {
    }

    public String getPayUrl() {
        return SmLinks.SmLinkBuilder.vipRechargeLink("");
    }
}
