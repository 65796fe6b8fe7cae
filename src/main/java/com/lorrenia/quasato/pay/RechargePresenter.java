package com.lorrenia.quasato.pay;

import android.content.Context;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.bean.ProductListBean;
import com.lorrenia.quasato.purchase.pay.base.BasePayManager;
import com.lorrenia.quasato.purchase.pay.base.Product;
import com.lorrenia.quasato.purchase.pay.manager.GooglePayManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Loads the offers from the server and buys through Google Play's billing, which tells whether the
 * product was paid; without the billing service nothing is bought.
 */
public final class RechargePresenter extends RechargeContract.Presenter {

    private final GooglePayManager payManager;
    private final Map<String, Object> logParams = new HashMap<>();

    public RechargePresenter(Context context) {
        payManager = new GooglePayManager(context);
        payManager.connect();
        payManager.setPurchaseListener(new BasePayManager.PurchaseListener() {
            @Override
            public void onPurchaseStarted(Product product) {
            }

            @Override
            public void onPurchaseFailed(int code, String msg) {
                ToastUtilsKt.showToast(msg != null ? msg : ResourceUtils.getString(R.string.purchase_google_service_wrong));
            }
        });
    }

    @Override
    public void loadInviteInfo(String type, String inviteUserId, boolean autoRecharge) {
        logParams.put("type", type);
        logParams.put("invite_user_id", inviteUserId);
        load(QuasaToApplication.getInstance().getApiClient().getApiService().getProductList(type, inviteUserId), true);
    }

    @Override
    public void loadProducts() {
        load(QuasaToApplication.getInstance().getApiClient().getApiService().getProductList(PayConfig.instance.getCountryCode(), ""), false);
    }

    private void load(Observable<ProductListBean> offer, final boolean invite) {
        offer.compose(CacheTransformers.<ProductListBean>getIoToMainTransformer()).subscribe(new ApiObserver<ProductListBean>() {
            @Override
            public void onSuccess(ProductListBean model) {
                RechargeContract.View view = getView();
                if (view != null && model != null) {
                    if (invite) {
                        view.bindInviteInfo(model);
                    }
                    view.showProducts(model);
                }
            }

            @Override
            public void onNetworkError() {
                ToastUtilsKt.showToast(ResourceUtils.getString(R.string.network_error));
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtilsKt.showToast(msg != null ? msg : ResourceUtils.getString(R.string.tip_unknown_error));
            }
        });
    }

    @Override
    public void purchase(String sku) {
        payManager.setActive(true);
        payManager.purchase(new Product(sku), new BasePayManager.PurchaseInfo("vip", null, null));
    }

    @Override
    public Map<String, Object> getLogParams() {
        return logParams;
    }

    @Override
    public void onDestroy() {
        payManager.reset();
        super.onDestroy();
    }
}
