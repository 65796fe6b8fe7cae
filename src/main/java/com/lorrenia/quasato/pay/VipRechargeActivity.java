package com.lorrenia.quasato.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SMMediaBean;

/**
 * Becoming VIP: the VIP products of the user's country, each bought through Google Play. Opened
 * with the pay page's link ("pay_url") and the song the user wanted to sing ("sing_record"), which
 * needs VIP.
 */
public class VipRechargeActivity extends BaseRechargeActivity {

    public static final RechargeLauncher launcher = new RechargeLauncher();

    public static final class RechargeLauncher {
        public void start(Context context, String payUrl, SMMediaBean singRecordBean) {
            Intent intent = new Intent(context, VipRechargeActivity.class);
            intent.putExtra("pay_url", payUrl);
            intent.putExtra("sing_record", (Parcelable) singRecordBean);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public String getPageName() {
        return "vip_recharge";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_recharge);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
        presenter().loadProducts();
    }
}
