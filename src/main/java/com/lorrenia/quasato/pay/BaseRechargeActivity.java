package com.lorrenia.quasato.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorrenia.framework.base.mvp.BaseMvpActivity;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.bean.ProductListBean;
import com.lorrenia.quasato.bean.StoreBean;

/**
 * A recharge page: it lists the products on offer (in "lyt_products"), one button a product, which
 * buys it.
 */
public abstract class BaseRechargeActivity extends BaseMvpActivity<RechargeContract.Presenter, RechargeContract.View>
        implements RechargeContract.View {

    @Override
    public RechargeContract.Presenter createPresenter() {
        return new RechargePresenter(this);
    }

    /** Whether the page is the offer of an invitation. */
    protected boolean isInvitePage() {
        return false;
    }

    @Override
    public void bindInviteInfo(ProductListBean info) {
    }

    @Override
    public void showProducts(ProductListBean info) {
        LinearLayout products = findViewById(R.id.lyt_products);
        if (products == null || info.getProductList() == null) {
            return;
        }
        products.removeAllViews();
        for (final StoreBean.Product product : info.getProductList()) {
            Button button = new Button(this);
            button.setText(product.sku);
            button.setOnClickListener((View v) -> presenter().purchase(product.sku));
            products.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
