/*
 * Settings page with one checkbox that turns recommendation notifications on or off. When the view
 * is created, the checkbox is set from the stored preference and a show event carrying the current
 * state (1 or 0) is logged. The change listener is attached only after that, so the initial
 * setChecked does not trigger it. Each toggle marks the preference as configured, stores the new
 * value, starts or stops RecommendNotificationService, and logs a click named "open" or "close".
 */
package com.lorrenia.quasato.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.recommendnotification.RecommendNotificationService;

import java.util.HashMap;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class NotificationSettingFragment extends BaseFragment3 implements LogPageProvider {

    private HashMap viewCache;
    /**
     * The checkbox is looked up by id when first read through the delegate, and delegates[0] holds
     * its property metadata.
     */
    private final ReadOnlyProperty cbNotificationSet = ViewFinderKt.findView(this,R.id.cb_settings_notify);
    static final KProperty[] delegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NotificationSettingFragment.class), "cbNotificationSet", "getCbNotificationSet()Landroid/widget/CheckBox;"))};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_sub_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindNotificationToggle();
    }

    private final void bindNotificationToggle() {
        this.getCbNotificationSet().setChecked(AppConfig.LanguagePrefs.isNotificationEnabled());
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", AppConfig.LanguagePrefs.isNotificationEnabled()?1:0);
        EventLogger.getInstance().logShow(this.getPageName(), "notification_button", this.getSourceName(), map);
        this.getCbNotificationSet().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The configured flag is set on every change, whether the user turns notifications
                // on or off.
                AppConfig.LanguagePrefs.setNotificationConfigured(true);
                AppConfig.LanguagePrefs.setNotificationEnabled(isChecked);
                String param;
                if(isChecked) {
                    RecommendNotificationService.Companion.start(NotificationSettingFragment.this.getActivity());
                    param = "open";
                } else {
                    // Turning notifications off also sets the service's cancelled flag after
                    // stopping it; turning them on does not reset that flag here.
                    RecommendNotificationService.Companion.stop(getActivity());
                    RecommendNotificationService.Companion.setCancelled(true);
                    param = "close";
                }
                EventLogger.getInstance().logClick(NotificationSettingFragment.this.getPageName(), param, NotificationSettingFragment.this.getSourceName(), null);
            }
        });
    }

    @Override
    public String getPageName() {
        return "setting_notification";
    }

    @Override
    public String getSourceName() {
        // The source name is empty, and it is passed to both the show event and the click events.
        return "";
    }

    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    private final CheckBox getCbNotificationSet() {
        return (CheckBox)this.cbNotificationSet.getValue(this, NotificationSettingFragment.delegates[0]);
    }
}
