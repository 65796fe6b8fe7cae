/*
 * Hosts a single settings page, chosen by an integer passed in the launching intent.
 * Companion.start stores that integer under "setting_type" and starts the activity. onCreate
 * inflates the layout, hides the search icon, makes the back icon close the screen, then passes
 * the integer to openSettingPage. openSettingPage sets the title and puts the chosen fragment in
 * currentFragment, and commitFragment shows it and clears the field again, so that field holds a
 * value only between those two calls. Any type other than 101 to 104 closes the activity at once.
 */
package com.lorrenia.quasato.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.fragment.AccountSettingFragment;
import com.lorrenia.quasato.fragment.CustomerSettingFragment;
import com.lorrenia.quasato.fragment.DefaultSettingFragment;
import com.lorrenia.quasato.fragment.NotificationSettingFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class SubSettingActivity extends BaseActivity2 {

    /**
     * Each view is read through its getter below, which passes the entry of delegates at the same
     * position, so these three fields and that array must stay in the same order.
     */
    private final ReadOnlyProperty backIv = ViewFinderKt.findView(this, R.id.back_iv);
    private final ReadOnlyProperty titleTv = ViewFinderKt.findView(this, R.id.title_tv);
    private final ReadOnlyProperty searchIv = ViewFinderKt.findView(this, R.id.search_iv);

    public SubSettingActivity() {
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Only subType values 101 to 104 open a page; any other value makes the activity finish
         * right after it starts.
         */
        public final void start(Context context, int subType) {
            Intent intent = new Intent(context, SubSettingActivity.class);
            intent.putExtra("setting_type", subType);
            context.startActivity(intent);
        }

    }

    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sub_setting);

        ButterKnife.bind(this);

        // INVISIBLE rather than GONE keeps the icon's space in the title bar, so the title layout
        // does not shift.
        getSearchIv2().setVisibility(View.INVISIBLE);

        getBackIv2().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A missing intent gives -100 and a missing extra gives -1; both reach the default branch,
        // so the activity finishes without showing a page.
        openSettingPage(intent != null ? intent.getIntExtra("setting_type", -1) : -100);
    }

    /**
     * Each known case sets the title before the fragment is committed, so the header matches the
     * page shown.
     */
    private final void openSettingPage(int subSettingType) {
        switch (subSettingType) {
            case 101:
                getTitleTv2().setText(ResourceUtils.getString2(R.string.setting_account));
                currentFragment = new AccountSettingFragment();
                commitFragment();
                break;
            case 102:
                getTitleTv2().setText(ResourceUtils.getString2(R.string.general_setting));
                currentFragment = new DefaultSettingFragment();
                commitFragment();
                break;
            case 103:
                getTitleTv2().setText(ResourceUtils.getString2(R.string.setting_customer));
                currentFragment = new CustomerSettingFragment();
                commitFragment();
                break;
            case 104:
                getTitleTv2().setText(ResourceUtils.getString2(R.string.setting_notify));
                currentFragment = new NotificationSettingFragment();
                commitFragment();
                break;
            default:
                finish();
                break;
        }
    }

    private final void commitFragment() {
        Fragment fragment = currentFragment;
        if (null != fragment) {
            // commitAllowingStateLoss does not throw if the activity state was already saved, but
            // the replacement can then be lost when that state is restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.sub_setting_container, fragment).commitAllowingStateLoss();
        } else {
            // With no fragment set, the activity closes instead of leaving the container empty.
            finish();
        }
        // Clearing the field means the activity keeps no reference once the fragment manager owns
        // the fragment, and a second call without a new fragment finishes the activity.
        currentFragment = (Fragment) null;
    }

    private ImageView getBackIv2() {
        return (ImageView) backIv.getValue(this, delegates[0]);
    }

    private TextView getTitleTv2() {
        return (TextView) titleTv.getValue(this, delegates[1]);
    }

    private ImageView getSearchIv2() {
        return (ImageView) searchIv.getValue(this, delegates[2]);
    }

    /**
     * Property descriptions given to each view getValue call; the getters use index 0 for backIv,
     * 1 for titleTv and 2 for searchIv.
     */
    static final KProperty[] delegates = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubSettingActivity.class), "backIv", "getBackIv()Landroid/widget/ImageView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubSettingActivity.class), "titleTv", "getTitleTv()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubSettingActivity.class), "searchIv", "getSearchIv()Landroid/widget/ImageView;"))};
}
