package com.lorrenia.quasato.pay;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.quasato.bean.ProductListBean;

import java.util.Map;

/**
 * The recharge pages (VIP, and VIP offered by an invitation): the products on offer and buying
 * one.
 */
public final class RechargeContract {

    private RechargeContract() {
    }

    public interface View extends BaseView {
        /** The offer of an invitation: the inviter and the products. */
        void bindInviteInfo(ProductListBean info);

        /** The products on offer. */
        void showProducts(ProductListBean info);
    }

    public abstract static class Presenter extends BasePresenter<View> {
        /** Loads the offer of the kind ("invite", or the country's VIP offer) for the inviting user. */
        public abstract void loadInviteInfo(String type, String inviteUserId, boolean autoRecharge);

        public abstract void loadProducts();

        /** Buys the product of the store id. */
        public abstract void purchase(String sku);

        /** What the page's events are logged with. */
        public abstract Map<String, Object> getLogParams();
    }
}
