/*
 * Shows a settings sub-screen, inflated from customer_sub_setting, with five rows: request a song,
 * get original songs, FAQ, feedback and singer verification. onViewCreated first sets row
 * visibility from the app flavour and from ConfigRepository, then attaches one click listener per
 * row. Each listener holds the fragment, fetches its activity at click time and does nothing when
 * the fragment is detached. Three rows open a URL through DeepLinkHandler, the verification row
 * opens WebPage, and feedback hands a built subject and body to FeedbackHelper. Row views are read
 * through findView delegates that are indexed into viewProperties.
 */
package com.lorrenia.quasato.fragment;

import com.lorrenia.framework.network.HttpClientFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.deeplink.DeepLinkHelper;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.bean.AppConfigBean;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.config.ConfigRepository;
import com.lorrenia.quasato.general.feedback.FeedbackHelper;
import com.lorrenia.quasato.web.WebPage;

import java.util.HashMap;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.reflect.KProperty1;

public final class CustomerSettingFragment extends BaseFragment3 {
    // Property references used to resolve the delegated view lookups.
    static final KProperty[] viewProperties;
    private HashMap viewCache;
    /**
     * Each delegate is bound to one view id and is read only through the matching getter below,
     * which passes the KProperty at the same position in viewProperties.
     */
    private final ReadOnlyProperty requestSongLayout = ViewFinderKt.findView(this, R.id.rl_settings_reqsong);
    private final ReadOnlyProperty getSongLayout = ViewFinderKt.findView(this, R.id.rl_settings_getsong);
    private final ReadOnlyProperty faqLayout = ViewFinderKt.findView(this, R.id.rl_settings_faq);
    private final ReadOnlyProperty feedbackLayout = ViewFinderKt.findView(this, R.id.rl_settings_feedback);
    private final ReadOnlyProperty verifySingerLayout = ViewFinderKt.findView(this, R.id.rl_settings_applyforverficationsinger);

    /**
     * Opens the song-request page under the current base URL; the Object array holds key/value
     * pairs, here a localized title and showNavigation set to true.
     */
    static final class RequestSongClickListener implements View.OnClickListener {
        final CustomerSettingFragment fragment;

        RequestSongClickListener(CustomerSettingFragment customerSettingFragment) {
            this.fragment = customerSettingFragment;
        }

        @Override
        public final void onClick(View it) {
            // getActivity returns null once the fragment is detached, so a late click is dropped
            // rather than opening a page without a context.
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                DeepLinkHandler.INSTANCE.openUrl(activity, DeepLinkHelper.INSTANCE.buildUrl(HttpClientFactory.getBaseUrl() + "/song-request", new Object[]{"title", this.fragment.getString(R.string.request_a_song), "showNavigation", "true"}));
            }
        }
    }

    /**
     * Opens the original-songs page; its path already carries showBar, showNavigation and new as
     * query parameters before buildUrl is given the title and showNavigation pair.
     */
    static final class GetSongClickListener implements View.OnClickListener {
        final CustomerSettingFragment fragment;

        GetSongClickListener(CustomerSettingFragment customerSettingFragment) {
            this.fragment = customerSettingFragment;
        }

        @Override
        public final void onClick(View it) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                DeepLinkHandler.INSTANCE.openUrl(activity, DeepLinkHelper.INSTANCE.buildUrl(HttpClientFactory.getBaseUrl() + "/v/original-song?showBar=1&showNavigation=true&new=true", new Object[]{"title", this.fragment.getString(R.string.get_the_original_songs), "showNavigation", "true"}));
            }
        }
    }

    static final class VerifySingerClickListener implements View.OnClickListener {
        final CustomerSettingFragment fragment;

        VerifySingerClickListener(CustomerSettingFragment customerSettingFragment) {
            this.fragment = customerSettingFragment;
        }

        @Override
        public final void onClick(View it) {
            // This row opens the configured application page, or the site root when none is set,
            // in the in-app web view, not through the deep-link handler.
            String url = ConfigRepository.INSTANCE.getString("verify_applyVerifyUrl", "");
            // A non-empty configured value is used exactly as stored, with no base URL prefix
            // added; only the empty default falls back to the base URL plus "/#/".
            if (url.isEmpty()) {
                url = HttpClientFactory.getBaseUrl() + "/#/";
            }

            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                WebPage.launch(activity, url);
            }
        }
    }

    /**
     * Works like the song rows, but the target comes from AppConfig's FAQ URL rather than from the
     * base URL, so the address is whatever that config holds.
     */
    static final class FaqClickListener implements View.OnClickListener {
        final CustomerSettingFragment fragment;

        FaqClickListener(CustomerSettingFragment customerSettingFragment) {
            this.fragment = customerSettingFragment;
        }

        @Override
        public final void onClick(View it) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                DeepLinkHandler.INSTANCE.openUrl(activity, DeepLinkHelper.INSTANCE.buildUrl(AppConfig.instance.getFaqUrl(), new Object[]{"title", this.fragment.getString(R.string.FAQ), "showNavigation", "true"}));
            }
        }
    }

    static final class FeedbackClickListener implements View.OnClickListener {
        final CustomerSettingFragment fragment;

        FeedbackClickListener(CustomerSettingFragment customerSettingFragment) {
            this.fragment = customerSettingFragment;
        }

        @Override
        public final void onClick(View it) {
            // Subject joins app name, platform, version and a suffix with underscores; with name
            // App, version 2.1.0 and suffix x it reads App_Android_2.1.0_x. It is built before the
            // activity check, so a click on a detached fragment still computes it.
            String subject = ResourceUtils.getString2(R.string.app_name) + "_Android_" + DeviceUtils.getVersionName() + "_" + ToastHelper.getFeedbackSuffix();
            String content = this.fragment.getString(R.string.feedback_new_content);

            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                FeedbackHelper.sendFeedback(activity, subject, content);
            }
        }
    }

    static {
        // One property reference per delegated view, in the order the getters index them; the
        // names and signatures are those of the property getters and differ from the Java field
        // names.
        KProperty1 requestSongProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CustomerSettingFragment.class), "mLayRequestSong", "getMLayRequestSong()Landroid/view/View;"));
        KProperty1 getSongProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CustomerSettingFragment.class), "mLayGetSong", "getMLayGetSong()Landroid/view/View;"));
        KProperty1 faqProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CustomerSettingFragment.class), "mLayGetFaq", "getMLayGetFaq()Landroid/view/View;"));
        KProperty1 feedbackProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CustomerSettingFragment.class), "mLayFeedback", "getMLayFeedback()Landroid/view/View;"));
        KProperty1 verifySingerProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CustomerSettingFragment.class), "mApplyforVerficationSinger", "getMApplyforVerficationSinger()Landroid/view/View;"));
        viewProperties = new KProperty[]{requestSongProperty, getSongProperty, faqProperty, feedbackProperty, verifySingerProperty};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself; adding it
        // here as well would attach it twice.
        return inflater.inflate(R.layout.customer_sub_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Visibility is applied before listeners are bound, and listeners are still attached to
        // rows it hides; a GONE row receives no clicks, so hidden rows stay inert.
        updateSettingVisibility();
        bindClickListeners();
    }

    private final void updateSettingVisibility() {
        AppConfig appConfig = AppConfig.instance;
        // Both song rows are hidden in the Sargam and Suaraku flavours; every other flavour keeps
        // the layout's own visibility for them.
        if (appConfig.isSargam() || AppConfig.instance.isSuaraku()) {
            getRequestSongLayout().setVisibility(View.GONE);
            getGetSongLayout().setVisibility(View.GONE);
        }
        updateVerifySingerVisibility();
    }

    /**
     * Called only from onViewCreated, so a config change shows up the next time the view is
     * created, while the verification click handler rereads the URL on every tap.
     */
    private final void updateVerifySingerVisibility() {
        String verfyconfigUrl;
        // Unset keys read as false and an empty string. A null bean from build, or a bean whose
        // flag is false, hides the row (View.GONE); only a set flag shows it (View.VISIBLE).
        boolean verifyConfigFlag = ConfigRepository.INSTANCE.getBoolean("verify_verifySingerFlag", false);
        verfyconfigUrl = ConfigRepository.INSTANCE.getString("verify_applyVerifyUrl", "");
        AppConfigBean.VerifyConfigBean configBean = AppConfigBean.VerifyConfigBean.build(verifyConfigFlag, verfyconfigUrl);
        if (configBean == null || !configBean.isVerifySingerFlag()) {
            getVerifySingerLayout().setVisibility(View.GONE);
        } else {
            getVerifySingerLayout().setVisibility(View.VISIBLE);
        }
    }

    private final void bindClickListeners() {
        getRequestSongLayout().setOnClickListener(new RequestSongClickListener(this));
        getGetSongLayout().setOnClickListener(new GetSongClickListener(this));
        getVerifySingerLayout().setOnClickListener(new VerifySingerClickListener(this));
        getFaqLayout().setOnClickListener(new FaqClickListener(this));
        getFeedbackLayout().setOnClickListener(new FeedbackClickListener(this));
    }

    private final View getRequestSongLayout() {
        // Index 0 must stay paired with requestSongLayout; the other getters follow the same order
        // through index 4.
        return (View) this.requestSongLayout.getValue(this, viewProperties[0]);
    }

    private final View getGetSongLayout() {
        return (View) this.getSongLayout.getValue(this, viewProperties[1]);
    }

    private final View getFaqLayout() {
        return (View) this.faqLayout.getValue(this, viewProperties[2]);
    }

    private final View getFeedbackLayout() {
        return (View) this.feedbackLayout.getValue(this, viewProperties[3]);
    }

    private final View getVerifySingerLayout() {
        return (View) this.verifySingerLayout.getValue(this, viewProperties[4]);
    }

    /**
     * Only clears an existing map; a null cache is left null.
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
