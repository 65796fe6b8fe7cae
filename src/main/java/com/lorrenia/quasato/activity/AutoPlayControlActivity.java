/*
 * Lets the user pick one of three auto-play settings: onCreate loads the layout, ticks the stored
 * choice, and gives each of three rows a click handler that moves the tick and saves the new value
 * through UserAccount.helper. The back button only closes the screen. Views are reached through
 * ReadOnlyProperty delegates from ViewFinderKt.findView, and each getter asks its delegate for the
 * value with a KProperty taken by index from viewProperties, which the static block builds.
 * Getters are called only after setContentView.
 */
package com.lorrenia.quasato.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.LoginConstants;
import com.lorrenia.quasato.user.UserAccount;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class AutoPlayControlActivity extends BaseActivity2 {
    /**
     * Seven property descriptors shared by all instances, in the order back button, ticks 1 to 3,
     * rows 1 to 3; the getters depend on that order.
     */
    static final KProperty[] viewProperties;
    /**
     * One delegate per view, each tied to a layout id; ticks and rows share numbering, so row N
     * owns tick N.
     */
    private final ReadOnlyProperty backIvProp = ViewFinderKt.findView(this, R.id.back_iv);
    private final ReadOnlyProperty selectView1Prop = ViewFinderKt.findView(this, R.id.auto_play_control_select_1);
    private final ReadOnlyProperty selectView2Prop = ViewFinderKt.findView(this, R.id.auto_play_control_select_2);
    private final ReadOnlyProperty selectView3Prop = ViewFinderKt.findView(this, R.id.auto_play_control_select_3);
    private final ReadOnlyProperty selectLayout1Prop = ViewFinderKt.findView(this, R.id.auto_play_control_select_layout_1);
    private final ReadOnlyProperty selectLayout2Prop = ViewFinderKt.findView(this, R.id.auto_play_control_select_layout_2);
    private final ReadOnlyProperty selectLayout3Prop = ViewFinderKt.findView(this, R.id.auto_play_control_select_layout_3);

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_auto_play_control);
        // Closing is all the back button does; each row tap has already saved its value, so
        // leaving needs no extra save.
        this.getBackView().setOnClickListener((OnClickListener)(new OnClickListener() {
            public final void onClick(View it) {
                AutoPlayControlActivity.this.finish();
            }
        }));
        // The saved type is read before any row listener is attached, so the first tick shown
        // reflects what is stored.
        this.showSelection(UserAccount.helper.getAutoPlayType());
        this.getSelectLayout1().setOnClickListener((OnClickListener)(new OnClickListener() {
            public final void onClick(View it) {
                // The tick moves first, then the type is saved; tapping the already selected row
                // saves the same value again.
                AutoPlayControlActivity.updateSelection(AutoPlayControlActivity.this, LoginConstants.ACCOUNT_TYPE_ONE);
                UserAccount.helper.setAutoPlayType(LoginConstants.ACCOUNT_TYPE_ONE);
            }
        }));
        this.getSelectLayout2().setOnClickListener((OnClickListener)(new OnClickListener() {
            public final void onClick(View it) {
                AutoPlayControlActivity.updateSelection(AutoPlayControlActivity.this, LoginConstants.ACCOUNT_TYPE_TWO);
                UserAccount.helper.setAutoPlayType(LoginConstants.ACCOUNT_TYPE_TWO);
            }
        }));
        this.getSelectLayout3().setOnClickListener((OnClickListener)(new OnClickListener() {
            public final void onClick(View it) {
                AutoPlayControlActivity.updateSelection(AutoPlayControlActivity.this, LoginConstants.ACCOUNT_TYPE_THREE);
                UserAccount.helper.setAutoPlayType(LoginConstants.ACCOUNT_TYPE_THREE);
            }
        }));
    }

    /**
     * Unselected ticks are View.INVISIBLE, not GONE. Hidden ticks keep their space, so the
     * rows do not shift. A value matching none of the three constants leaves every tick as it was.
     */
    private final void showSelection(int selectType) {
        // Each matching branch sets all three ticks, so exactly one is visible whatever was shown
        // before.
        if (selectType == LoginConstants.ACCOUNT_TYPE_ONE) {
            this.getSelectView1().setVisibility(View.VISIBLE);
            this.getSelectView2().setVisibility(View.INVISIBLE);
            this.getSelectView3().setVisibility(View.INVISIBLE);
        } else if (selectType == LoginConstants.ACCOUNT_TYPE_TWO) {
            this.getSelectView1().setVisibility(View.INVISIBLE);
            this.getSelectView2().setVisibility(View.VISIBLE);
            this.getSelectView3().setVisibility(View.INVISIBLE);
        } else if (selectType == LoginConstants.ACCOUNT_TYPE_THREE) {
            this.getSelectView1().setVisibility(View.INVISIBLE);
            this.getSelectView2().setVisibility(View.INVISIBLE);
            this.getSelectView3().setVisibility(View.VISIBLE);
        }

    }

    private final ImageView getBackView() {
        // Index 0 is the back button's entry in viewProperties; the getters below use indices 1 to
        // 6 in the same order.
        return (ImageView)this.backIvProp.getValue(this, viewProperties[0]);
    }

    private final ImageView getSelectView1() {
        return (ImageView)this.selectView1Prop.getValue(this, viewProperties[1]);
    }

    private final ImageView getSelectView2() {
        return (ImageView)this.selectView2Prop.getValue(this, viewProperties[2]);
    }

    private final ImageView getSelectView3() {
        return (ImageView)this.selectView3Prop.getValue(this, viewProperties[3]);
    }

    private final RelativeLayout getSelectLayout1() {
        return (RelativeLayout)this.selectLayout1Prop.getValue(this, viewProperties[4]);
    }

    private final RelativeLayout getSelectLayout2() {
        return (RelativeLayout)this.selectLayout2Prop.getValue(this, viewProperties[5]);
    }

    private final RelativeLayout getSelectLayout3() {
        return (RelativeLayout)this.selectLayout3Prop.getValue(this, viewProperties[6]);
    }

    /**
     * Public static route into the private showSelection, used by the three row listeners with
     * this activity as the argument.
     */
    public static final void updateSelection(AutoPlayControlActivity activity, int selectType) {
        activity.showSelection(selectType);
    }

    static {
        // Builds the descriptors once, when the class loads; the names and signatures inside are
        // the ones written here, not the Java getters', and the getters look each one up only by
        // position.
        KProperty[] properties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutoPlayControlActivity.class), "mBack", "getMBack()Landroid/widget/ImageView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutoPlayControlActivity.class), "mSelectedView_1", "getMSelectedView_1()Landroid/widget/ImageView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutoPlayControlActivity.class), "mSelectedView_2", "getMSelectedView_2()Landroid/widget/ImageView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutoPlayControlActivity.class), "mSelectedView_3", "getMSelectedView_3()Landroid/widget/ImageView;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutoPlayControlActivity.class), "mSelectedLayout_1", "getMSelectedLayout_1()Landroid/widget/RelativeLayout;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutoPlayControlActivity.class), "mSelectedLayout_2", "getMSelectedLayout_2()Landroid/widget/RelativeLayout;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AutoPlayControlActivity.class), "mSelectedLayout_3", "getMSelectedLayout_3()Landroid/widget/RelativeLayout;"))};
        viewProperties = properties;
    }
}
