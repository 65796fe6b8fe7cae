/*
 * Runs an invite-driven recharge screen. The intent's inviter id makes the presenter load invite
 * and product info, and bindInviteInfo fills the inviter card and stores that result in info. An
 * optional auto-recharge flag buys the first product once info is present. Views are looked up
 * lazily through delegates that are paired by index with delegatedProperties. The about-VIP link
 * opens the link held in info, the close button finishes the activity, and onNewIntent re-parses
 * the extras and retries auto-recharge against the info already held.
 */
package com.lorrenia.quasato.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.CollectionsKt;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.bean.ProductListBean;
import com.lorrenia.quasato.bean.StoreBean;
import com.lorrenia.quasato.web.WebPage;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class InviteRechargeActivity extends BaseRechargeActivity {
    /**
     * Property descriptors passed to each view delegate, in getter order: avatar 0, description 1,
     * about text 2, card title 3, name 4, close 5. Each getter must use its matching index.
     */
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InviteRechargeActivity.class), "mAvatar", "getMAvatar()Lcom/lorrenia/common/view/avatar/AvatarView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InviteRechargeActivity.class), "mUserDescription", "getMUserDescription()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InviteRechargeActivity.class), "mAboutVipText", "getMAboutVipText()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InviteRechargeActivity.class), "mCardTitle", "getMCardTitle()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InviteRechargeActivity.class), "mName", "getMName()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InviteRechargeActivity.class), "mBtnClose", "getMBtnClose()Landroid/widget/ImageView;"))};

    private final ReadOnlyProperty avatarDelegate = ViewFinderKt.findView(this, R.id.avatar);
    private final ReadOnlyProperty userDescriptionDelegate = ViewFinderKt.findView(this, R.id.user_description);
    private final ReadOnlyProperty aboutVipTextDelegate = ViewFinderKt.findView(this, R.id.txt_about_vip);
    private final ReadOnlyProperty cardTitleDelegate = ViewFinderKt.findView(this, R.id.card_title);
    private final ReadOnlyProperty nameDelegate = ViewFinderKt.findView(this, R.id.user_name);
    private final ReadOnlyProperty btnCloseDelegate = ViewFinderKt.findView(this, R.id.btn_close);
    /**
     * Null until bindInviteInfo runs; the about link and tryAutoRecharge both read it, and both do
     * nothing while it is missing.
     */
    private ProductListBean info;
    /**
     * Set from the recharge_auto extra on each parse and cleared after a purchase, so each parsed
     * intent triggers at most one automatic purchase.
     */
    private boolean autoRecharge;

    @Override
    public String getPageName() {
        return "invite_recharge";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, since the view delegates look up ids in it;
        // parseIntent may call finish when the inviter id is missing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_recharge);
        parseIntent(getIntent());
        initViews();
    }

    private final void initViews() {
        getAvatarView().setBorder(R.color.white, 3.0f);
        // The about text is a formatted string with the app name filled in.
        getAboutVipTextView().setText(ResourceUtils.getFormattedString(R.string.about_vip, new Object[]{getResources().getString(R.string.app_name)}));
        // Underline the "about VIP" link text.
        getAboutVipTextView().setPaintFlags(getAboutVipTextView().getPaintFlags() | 8);
        getAboutVipTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Does nothing until info has loaded with a non-empty about link. Otherwise it
                // logs a vip_about click with the top page's name and source and the presenter's
                // log parameters, then opens the link in a web page.
                ProductListBean info = InviteRechargeActivity.this.info;
                String aboutLink = info != null ? info.getAboutLink() : null;
                if (aboutLink == null || aboutLink.length() == 0) {
                    return;
                }
                EventLogger eventLogger = EventLogger.getInstance();
                StateManager stateManager = StateManager.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(stateManager, "StateManager.getInstance()");
                String topPageName = stateManager.getTopPageName();
                StateManager sourceStateManager = StateManager.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(sourceStateManager, "StateManager.getInstance()");
                eventLogger.sendLog(topPageName, "click", "vip_about", sourceStateManager.getTopPageSource(), (Map) ((RechargeContract.Presenter) InviteRechargeActivity.this.presenter()).getLogParams());
                InviteRechargeActivity inviteRechargeActivity = InviteRechargeActivity.this;
                ProductListBean aboutInfo = InviteRechargeActivity.this.info;
                if (aboutInfo != null) {
                    WebPage.open(inviteRechargeActivity, aboutInfo.getAboutLink());
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        });
        getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                InviteRechargeActivity.this.finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // tryAutoRecharge runs against the info already held, so a new auto-recharge intent can
        // buy at once without waiting for the reload that parseIntent starts.
        super.onNewIntent(intent);
        parseIntent(intent);
        tryAutoRecharge();
    }

    /**
     * Only an exact recharge_auto value of "true" enables auto-recharge. A missing or empty
     * vip_invite_user_id closes the screen; otherwise the presenter loads invite info tagged
     * "invite", together with the flag.
     */
    private final void parseIntent(Intent intent) {
        String inviteUserId;
        String autoRechargeExtra;
        if (intent != null) {
            inviteUserId = intent.getStringExtra("vip_invite_user_id");
        } else {
            inviteUserId = null;
        }
        if (intent == null || (autoRechargeExtra = intent.getStringExtra("recharge_auto")) == null) {
            autoRechargeExtra = "";
        }
        this.autoRecharge = Intrinsics.areEqual((Object) autoRechargeExtra, (Object) "true");
        if (inviteUserId == null || inviteUserId.length() == 0) {
            finish();
        } else {
            ((RechargeContract.Presenter) presenter()).loadInviteInfo("invite", inviteUserId, this.autoRecharge);
        }
    }

    /**
     * Buys the first product's sku only when the flag is set and info has a non-empty product
     * list, then clears the flag. Example: with recharge_auto "true" and products [A, B],
     * purchase(A.sku) runs once. With an empty list the flag stays set for a later bindInviteInfo.
     */
    private final void tryAutoRecharge() {
        List<StoreBean.Product> productList;
        if (this.autoRecharge) {
            ProductListBean bean = this.info;
            if (!CollectionsKt.isNullOrEmpty(bean != null ? bean.getProductList() : null)) {
                ProductListBean currentInfo = this.info;
                if (currentInfo != null) {
                    productList = currentInfo.getProductList();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                productList = null;
            }
            if (productList != null) {
                // Only index 0 is used, and the non-empty check above keeps this get from failing
                // on an empty list.
                String sku = productList.get(0).sku;
                RechargeContract.Presenter presenter = (RechargeContract.Presenter) presenter();
                Intrinsics.checkExpressionValueIsNotNull((Object) sku, "sku");
                presenter.purchase(sku);
                this.autoRecharge = false;
            }
        }
    }

    /**
     * Fills the inviter's avatar, description, card title and stage name only when the invite
     * section is present. info is stored either way, so the about link and auto-recharge can use
     * its link and products.
     */
    @Override
    public void bindInviteInfo(ProductListBean productListBean) {
        Intrinsics.checkParameterIsNotNull(productListBean, "info");
        StoreBean.Invite activityInvite = productListBean.getInvite();
        if (activityInvite != null) {
            getAvatarView().loadAvatar(activityInvite.inviteFromImg);
            getUserDescriptionView().setText(activityInvite.title);
            getCardTitleView().setText(activityInvite.cardTitle);
            getNameView().setText(activityInvite.stageName);
        }
        this.info = productListBean;
        tryAutoRecharge();
    }

    private final ImageView getCloseButton() {
        return (ImageView) this.btnCloseDelegate.getValue(this, delegatedProperties[5]);
    }

    @Override
    protected boolean isInvitePage() {
        return true;
    }

    private final AvatarView getAvatarView() {
        return (AvatarView) this.avatarDelegate.getValue(this, delegatedProperties[0]);
    }

    private final TextView getUserDescriptionView() {
        return (TextView) this.userDescriptionDelegate.getValue(this, delegatedProperties[1]);
    }

    private final TextView getAboutVipTextView() {
        return (TextView) this.aboutVipTextDelegate.getValue(this, delegatedProperties[2]);
    }

    private final TextView getCardTitleView() {
        return (TextView) this.cardTitleDelegate.getValue(this, delegatedProperties[3]);
    }

    private final TextView getNameView() {
        return (TextView) this.nameDelegate.getValue(this, delegatedProperties[4]);
    }
}
