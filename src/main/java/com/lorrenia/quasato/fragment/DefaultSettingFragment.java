/*
 * Fills a general settings screen, inflated from default_sub_setting, with rows for country,
 * language or language mode, earback, locker, auto-play and delay test. initSettings runs once
 * from onViewCreated: it reads current values from SMRecordDataUtils, AppDataUtils, Locker,
 * LanguagePrefs and UserAccount into the rows, then attaches listeners. Row taps start an activity
 * or open the language-mode dialog. The three checkboxes share this fragment as their listener,
 * and onCheckedChanged routes each one by view id to a setter that writes the value back.
 * AppDataUtils and Locker come from lazy providers that are created on first use.
 */
package com.lorrenia.quasato.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.config.LanguagePrefs;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.AutoPlayControlActivity;
import com.lorrenia.quasato.activity.CountryActivity;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.general.recorder.audioprocess.SMRecordDataUtils;
import com.lorrenia.quasato.language.SelectLanguageAct;
import com.lorrenia.quasato.locker.Locker;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.view.LanguageModeDialog;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.reflect.KProperty1;

public final class DefaultSettingFragment extends BaseFragment3 implements CompoundButton.OnCheckedChangeListener {
    // Property references used to resolve the delegated view lookups and lazy values.
    static final KProperty[] viewProperties;
    private HashMap viewCache;
    /**
     * Twelve view delegates, each read through a getter that passes the KProperty at its position
     * in viewProperties, which is indices 0 to 11 in field order.
     */
    private final ReadOnlyProperty countryLayout = ViewFinderKt.findView(this, R.id.rl_settings_country);
    private final ReadOnlyProperty countryName = ViewFinderKt.findView(this, R.id.settings_country_name);
    private final ReadOnlyProperty languageName = ViewFinderKt.findView(this, R.id.settings_lang_name);
    private final ReadOnlyProperty languageLayout = ViewFinderKt.findView(this, R.id.rl_settings_language);
    private final ReadOnlyProperty languageModeLayout = ViewFinderKt.findView(this, R.id.rl_settings_language_mode);
    private final ReadOnlyProperty languageModeValue = ViewFinderKt.findView(this, R.id.settings_lang_mode);
    private final ReadOnlyProperty earbackLayout = ViewFinderKt.findView(this, R.id.rl_settings_earback);
    private final ReadOnlyProperty earbackCheckBox = ViewFinderKt.findView(this, R.id.cb_settings_earback);
    private final ReadOnlyProperty lockerCheckBox = ViewFinderKt.findView(this, R.id.cb_settings_locker);
    private final ReadOnlyProperty autoPlayLayout = ViewFinderKt.findView(this, R.id.rl_settings_auto_play_control);
    private final ReadOnlyProperty delayTestCheckBox = ViewFinderKt.findView(this, R.id.cb_settings_delay_test);
    private final ReadOnlyProperty delayTestLayout = ViewFinderKt.findView(this, R.id.rl_settings_delay_test);
    /**
     * Created on the first getAppDataUtils call by AppDataProvider, which returns
     * AppDataUtils.get(); Kotlin's lazy then returns that same instance on every later call.
     */
    private final Lazy appDataUtils = LazyKt.lazy(AppDataProvider.INSTANCE);
    /**
     * Same pattern for Locker, which LockerProvider takes from the application component on first
     * use.
     */
    private final Lazy locker = LazyKt.lazy(LockerProvider.INSTANCE);

    /**
     * Opens CountryActivity; the null check on getActivity drops a tap that arrives after the
     * fragment is detached.
     */
    static final class CountryClickListener implements View.OnClickListener {
        final DefaultSettingFragment fragment;

        CountryClickListener(DefaultSettingFragment defaultSettingFragment) {
            this.fragment = defaultSettingFragment;
        }

        @Override
        public final void onClick(View it) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                this.fragment.startActivity(new Intent(activity, CountryActivity.class));
            }
        }
    }

    /**
     * Opens language selection through SelectLanguageAct.launch; this row is visible only when
     * language mode is not supported.
     */
    static final class LanguageClickListener implements View.OnClickListener {
        final DefaultSettingFragment fragment;

        LanguageClickListener(DefaultSettingFragment defaultSettingFragment) {
            this.fragment = defaultSettingFragment;
        }

        @Override
        public final void onClick(View it) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                SelectLanguageAct.launch(activity);
            }
        }
    }

    /**
     * Receives click events from the RxView stream on the language-mode row, after they have been
     * throttled and moved to the main thread, and opens the bottom dialog.
     */
    static final class LanguageModeClickConsumer implements Consumer<Object> {
        final DefaultSettingFragment fragment;

        LanguageModeClickConsumer(DefaultSettingFragment defaultSettingFragment) {
            this.fragment = defaultSettingFragment;
        }

        /**
         * Ignores the emitted value; only its arrival matters.
         */
        @Override
        public final void accept(Object it) {
            this.fragment.showBottomDialog();
        }
    }

    static final class AutoPlayClickListener implements View.OnClickListener {
        final DefaultSettingFragment fragment;

        AutoPlayClickListener(DefaultSettingFragment defaultSettingFragment) {
            this.fragment = defaultSettingFragment;
        }

        /**
         * Opens AutoPlayControlActivity; this class sets no visibility rule for the auto-play row.
         */
        @Override
        public final void onClick(View it) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                this.fragment.startActivity(new Intent(activity, AutoPlayControlActivity.class));
            }
        }
    }

    static {
        // References for the twelve views come first and the two lazy values come last, at indices
        // 12 and 13; reordering this array breaks the index used in every getter.
        KProperty1 countryLayoutProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DefaultSettingFragment.class), "mLayCountry", "getMLayCountry()Landroid/view/View;"));
        KProperty1 countryNameProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DefaultSettingFragment.class), "mCountry", "getMCountry()Landroid/widget/TextView;"));
        KProperty1 languageNameProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DefaultSettingFragment.class), "mLanguage", "getMLanguage()Landroid/widget/TextView;"));
        KProperty1 languageLayoutProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DefaultSettingFragment.class), "mLayLanguage", "getMLayLanguage()Landroid/view/View;"));
        KProperty1 languageModeLayoutProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DefaultSettingFragment.class), "mLayLanguageMode", "getMLayLanguageMode()Landroid/view/View;"));
        KProperty1 languageModeValueProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DefaultSettingFragment.class), "mLangModeValue", "getMLangModeValue()Landroid/widget/TextView;"));
        KProperty1 earbackLayoutProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DefaultSettingFragment.class), "mRLEarback", "getMRLEarback()Landroid/view/View;"));
        KProperty1 earbackCheckBoxProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DefaultSettingFragment.class), "cbEarBack", "getCbEarBack()Landroid/widget/CheckBox;"));
        KProperty1 lockerCheckBoxProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DefaultSettingFragment.class), "cbLocker", "getCbLocker()Landroid/widget/CheckBox;"));
        KProperty1 autoPlayLayoutProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DefaultSettingFragment.class), "mLayAutoPlay", "getMLayAutoPlay()Landroid/view/View;"));
        KProperty1 delayTestCheckBoxProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DefaultSettingFragment.class), "cbDelayTest", "getCbDelayTest()Landroid/widget/CheckBox;"));
        KProperty1 delayTestLayoutProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DefaultSettingFragment.class), "mRlDelayTest", "getMRlDelayTest()Landroid/view/View;"));
        KProperty1 appDataUtilsProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DefaultSettingFragment.class), "smAppDataUtils", "getSmAppDataUtils()Lcom/lorrenia/quasato/common/SMAppDataUtils;"));
        KProperty1 lockerProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DefaultSettingFragment.class), "mLocker", "getMLocker()Lcom/lorrenia/quasato/locker/Locker;"));
        viewProperties = new KProperty[]{countryLayoutProperty, countryNameProperty, languageNameProperty, languageLayoutProperty, languageModeLayoutProperty, languageModeValueProperty, earbackLayoutProperty, earbackCheckBoxProperty, lockerCheckBoxProperty, autoPlayLayoutProperty, delayTestCheckBoxProperty, delayTestLayoutProperty, appDataUtilsProperty, lockerProperty};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment container attaches the returned view itself.
        return inflater.inflate(R.layout.default_sub_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSettings();
    }

    private final void initSettings() {
        // The earback row appears only when the feature is available. Otherwise it is GONE,
        // and its checkbox keeps its layout default.
        if (SMRecordDataUtils.get().isFeatureEarback()) {
            getEarbackLayout().setVisibility(View.VISIBLE);
            CheckBox earbackCheckBox = getEarbackCheckBox();
            SMRecordDataUtils recordDataUtils = SMRecordDataUtils.get();
            earbackCheckBox.setChecked(recordDataUtils.isNeedEarback());
        } else {
            getEarbackLayout().setVisibility(View.GONE);
        }
        // The delay-test checkbox is filled from AppDataUtils and gets its listener further down,
        // yet its row is always set to GONE here, so the checkbox cannot be reached on this
        // screen.
        CheckBox checkBox = getDelayTestCheckBox();
        AppDataUtils appDataUtils = getAppDataUtils();
        checkBox.setChecked(appDataUtils.isDelayTestEnabled());
        getDelayTestLayout().setVisibility(View.GONE);

        // Reading the locker state here is the fragment's first getLocker call, so this is where
        // LockerProvider runs.
        getLockerCheckBox().setChecked(getLocker().isEnabled());
        // Uses the same flavour rule as shouldHideCountry: GONE hides the row, VISIBLE shows it.
        getCountryLayout().setVisibility(shouldHideCountry() ? View.GONE : View.VISIBLE);
        // When language mode is supported, the mode row replaces the language row and shows either
        // the default or the English label; otherwise the language row shows the stored language
        // name.
        if (UserAccount.UserAccountHelper.isLanguageModeSupported()) {
            getLanguageLayout().setVisibility(View.GONE);
            getLanguageModeLayout().setVisibility(View.VISIBLE);
            getLanguageModeValue().setText(UserAccount.UserAccountHelper.isDefaultLanguageMode() ? ResourceUtils.getString2(R.string.lang_mode_default) : ResourceUtils.getString2(R.string.lang_mode_english));
        } else {
            getLanguageLayout().setVisibility(View.VISIBLE);
            getLanguageModeLayout().setVisibility(View.GONE);
            // An empty stored name (length 0) shows the language_default string instead, so the
            // row never displays blank text.
            getLanguageName().setText((LanguagePrefs.INSTANCE.getLanguageName().length() == 0 ? 1 : 0) != 0 ? ResourceUtils.getString2(R.string.language_default) : LanguagePrefs.INSTANCE.getLanguageName());
        }
        getCountryName().setText(UserAccount.UserAccountHelper.getCountryName());
        // Click listeners for the navigation rows are attached whatever their visibility; a GONE
        // row gets no taps.
        getCountryLayout().setOnClickListener(new CountryClickListener(this));
        getLanguageLayout().setOnClickListener(new LanguageClickListener(this));
        // throttleFirst passes a click and drops the others for 500 ms after it: taps at 0, 200
        // and 600 ms open the dialog at 0 and 600 only, so a quick double tap opens just one
        // dialog.
        com.jakewharton.rxbinding2.view.RxView.clicks(getLanguageModeLayout()).throttleFirst(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new LanguageModeClickConsumer(this));
        getAutoPlayLayout().setOnClickListener(new AutoPlayClickListener(this));
        // Checked-change listeners are attached only after every setChecked above. If they were
        // attached earlier, those initial calls would reach onCheckedChanged and rewrite the same
        // settings, marking earback as user-set and starting or stopping the locker.
        getEarbackCheckBox().setOnCheckedChangeListener(this);
        getLockerCheckBox().setOnCheckedChangeListener(this);
        getDelayTestCheckBox().setOnCheckedChangeListener(this);
    }

    /**
     * Records that the user made the earback choice, then stores the new state in
     * SMRecordDataUtils.
     */
    private final void setEarbackEnabled(boolean enable) {
        SMRecordDataUtils.get().markEarbackSetByUser();
        SMRecordDataUtils.get().setNeedEarback(enable);
    }

    /**
     * Stores the flag first, then starts the locker when enabled and stops it when disabled, so
     * its running state follows the checkbox.
     */
    private final void setLockerEnabled(boolean enable) {
        getLocker().setEnabled(enable);
        if (enable) {
            getLocker().start();
        } else {
            getLocker().stop();
        }
    }

    private final void setDelayTestEnabled(boolean enable) {
        getAppDataUtils().setDelayTestEnabled(enable);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int checkId;

        // A null button maps to -1, which matches no case, as does any other id, so such calls
        // change nothing.
        if (buttonView != null) {
            checkId = buttonView.getId();
        } else {
            checkId = -1;
        }
        switch (checkId) {
            // Each case forwards isChecked unchanged, so after a user toggle the stored value
            // equals the box state.
            case R.id.cb_settings_earback:
                setEarbackEnabled(isChecked);
                break;
            case R.id.cb_settings_locker:
                setLockerEnabled(isChecked);
                break;
            case R.id.cb_settings_delay_test:
                setDelayTestEnabled(isChecked);
                break;
        }
    }

    /**
     * True only for the Sargam and Suaraku flavours, the same test CustomerSettingFragment uses to
     * hide its song rows.
     */
    private final boolean shouldHideCountry() {
        AppConfig appConfig = AppConfig.instance;
        if (appConfig.isSargam() || AppConfig.instance.isSuaraku()) {
            return true;
        }
        return false;
    }

    /**
     * Runs from the throttled click stream. The dialog is constructed whenever an activity exists,
     * but it is shown only if ActivityUtils accepts that activity as valid.
     */
    private final void showBottomDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LanguageModeDialog bottomDialog = new LanguageModeDialog(activity);
            if (ActivityUtils.INSTANCE.isValidContext(activity)) {
                bottomDialog.show();
            }
        }
    }

    private final View getCountryLayout() {
        return (View) this.countryLayout.getValue(this, viewProperties[0]);
    }

    private final TextView getCountryName() {
        return (TextView) this.countryName.getValue(this, viewProperties[1]);
    }

    private final TextView getLanguageName() {
        return (TextView) this.languageName.getValue(this, viewProperties[2]);
    }

    private final View getLanguageLayout() {
        return (View) this.languageLayout.getValue(this, viewProperties[3]);
    }

    private final View getLanguageModeLayout() {
        return (View) this.languageModeLayout.getValue(this, viewProperties[4]);
    }

    private final TextView getLanguageModeValue() {
        return (TextView) this.languageModeValue.getValue(this, viewProperties[5]);
    }

    private final View getEarbackLayout() {
        return (View) this.earbackLayout.getValue(this, viewProperties[6]);
    }

    private final CheckBox getEarbackCheckBox() {
        return (CheckBox) this.earbackCheckBox.getValue(this, viewProperties[7]);
    }

    private final CheckBox getLockerCheckBox() {
        return (CheckBox) this.lockerCheckBox.getValue(this, viewProperties[8]);
    }

    private final View getAutoPlayLayout() {
        return (View) this.autoPlayLayout.getValue(this, viewProperties[9]);
    }

    private final CheckBox getDelayTestCheckBox() {
        return (CheckBox) this.delayTestCheckBox.getValue(this, viewProperties[10]);
    }

    private final View getDelayTestLayout() {
        return (View) this.delayTestLayout.getValue(this, viewProperties[11]);
    }

    private final AppDataUtils getAppDataUtils() {
        Lazy lazy = this.appDataUtils;
        KProperty property = viewProperties[12];
        return (AppDataUtils) lazy.getValue();
    }

    private final Locker getLocker() {
        Lazy lazy = this.locker;
        KProperty property = viewProperties[13];
        return (Locker) lazy.getValue();
    }

    /**
     * Clears the map only if it exists; nothing is allocated here.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
