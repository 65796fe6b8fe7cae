/*
 * Builds ad card views. A layout resource is chosen from the ad's source id (sid) and card type,
 * then a holder is chosen by sid and filled with the ad and config. createCardView is the main
 * entry. It supplies a default config and type, records the type in the config and calls
 * createCardViewForSid, which returns null when no holder fits. A layout id of 0 means no layout,
 * and holders that need one then return null. The complaint popup, and the complaint panel opened
 * from it, are also built here.
 */
package com.prirara.module.ads.card;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;

import com.prirara.module.admob.GoogleSdk;
import com.prirara.module.ads.R;
import com.prirara.module.ads.complaint.ComplaintPanel;
import com.prirara.module.ads.holder.AdViewNativeHolder;
import com.prirara.module.ads.holder.CaptureController;
import com.prirara.module.ads.holder.CaptureStatusMap;
import com.prirara.module.ads.holder.NativeAdHolder;
import com.prirara.module.ads.holder.SdkNativeHolder;
import com.prirara.module.ads.holder.SimpleNativeHolder;
import com.prirara.module.ads.keep.AdvCardConfig;
import com.prirara.module.ads.keep.AdvCardType;
import com.prirara.module.ads.keep.Complain.ComplainListener;
import com.prirara.module.ads.keep.IContract.IAdvView;
import com.prirara.module.ads.tools.PopupOffsetKit;
import com.prirara.module.appnext.AppnextSdk;
import com.prirara.module.facebook.FacebookSdk;
import com.prirara.module.gdt.GdtSdk;
import com.prirara.module.kit.ModuleKit;
import com.prirara.module.mobvista.MobvistaSdk;
import com.prirara.module.ta.TaNsTmSdk;
import com.meldabex.adv.help.entity.AdvData;

public class CardViewFactory implements ModuleKit {

    /**
     * Returns null when context or advData is null. The given config is changed in place by
     * setAdCardType, and a null config is replaced by a new AdvCardConfig.
     */
    public static IAdvView<AdvData, AdvCardConfig> createCardView(Context context, AdvData advData,
            AdvCardType adCardType, AdvCardConfig config) {
        IAdvView<AdvData, AdvCardConfig> card = null;
        if (context != null && advData != null) {
            if (config == null) {
                config = new AdvCardConfig();
            }
            if (adCardType == null) {
                adCardType = AdvCardType.TYPE_ADV_NORMAL;
            }
            config.setAdCardType(adCardType);
            // The layout is chosen before the holder, because the native, SDK and top-image
            // holders need a non-zero layout id.
            int layoutId = getCardLayout(advData, adCardType, config);
            card = createCardViewForSid(context, advData, config, layoutId);
        }
        return card;
    }

    /**
     * advData must be non-null, because its sid is read at once. Unlike createCardView, this entry
     * takes the layout id from the caller.
     */
    public static IAdvView<AdvData, AdvCardConfig> createCardViewForSid(Context context,
            AdvData advData, AdvCardConfig config, int layoutId) {
        if (config == null) {
            config = new AdvCardConfig();
        }
        IAdvView<AdvData, AdvCardConfig> card = null;
        // Chooses the card holder by the ad's source id
        switch (advData.sid) {
            case 0:
            case 2:
            case 27:
            case 100:
                // Sid 27 shares this holder with sids 0, 2 and 100. However,
                // AdCardHelper.openAdDestination opens only sids 0, 2 and 100 when hasRealTime is
                // not set.
                card = createNativeHolder(context, advData, config, layoutId);
                break;
            case 1:
                card = FacebookSdk.INSTANCE.getNativeCardView(context, advData, config, layoutId);
                break;
            case 3:
                card = GoogleSdk.INSTANCE.getNativeCardView(context, advData, config, layoutId);
                break;
            case 7:
            case 40:
            case 42:
            case 43:
            case 66:
                card = createSdkHolder(context, advData, config, layoutId);
                break;
            case 15:
            case 31:
            case 32:
            case 46:
            case 53:
            case 56:
            case 57:
            case 58:
            case 64:
            case 67:
            case 69:
                // These sids ignore layoutId. They need advData.getNativeAd() to be non-null, or
                // the card is null.
                card = createNativeAdCard(context, advData, config);
                break;
            case 16:
                card = MobvistaSdk.INSTANCE.getNativeCardView(context, advData, config, layoutId);
                break;
            case 28:
                // Sid 28 takes the same banner path as the sid 30 group below. Banner cards ignore
                // layoutId and need advData.getAdView().
                card = createBannerCard(context, advData, config);
                break;
            case 29:
            case 34:
            case 63:
                // Sids 29, 34 and 63 wrap the ad's own view, which is bound to the ad data after
                // the holder is built.
                card = createTopImageHolder(context, advData, config, layoutId);
                break;
            case 30:
            case 47:
            case 54:
            case 59:
            case 60:
            case 62:
            case 68:
                card = createBannerCard(context, advData, config);
                break;
            case 33:
                // The express views of sids 33 and 70 take no layout id, so the 0 that the layout
                // pickers give sid 33 is not used on this path.
                card = GoogleSdk.INSTANCE.getExpressCardView(context, advData, config);
                break;
            case 41:
                card = AppnextSdk.INSTANCE.getNativeCardView(context, advData, config, layoutId);
                break;
            case 55:
                card = createSimpleCard(context, advData, config);
                break;
            case 70:
                card = GdtSdk.INSTANCE.getExpressCardView(context, advData, config);
                break;
            case 71:
                // Sid 71 picks the holder by adType instead: 1 gives a native holder, 2 a native
                // ad card, 4 a banner, and any other value null.
                card = createCardViewForAdType(context, advData, config, layoutId);
                break;
            case 72:
                card = TaNsTmSdk.INSTANCE.getNativeCardView(context, advData, config, layoutId);
                break;
            default:
                // A sid without its own case still gets the native holder when hasRealTime is set;
                // otherwise the card stays null.
                if (advData.hasRealTime) {
                    card = createNativeHolder(context, advData, config, layoutId);
                }
                break;
        }
        // setItemData runs after construction for every non-null card, including cards built by
        // the SDK classes.
        if (card != null) {
            card.setItemData(advData, config);
        }
        return card;
    }

    private static IAdvView<AdvData, AdvCardConfig> createCardViewForAdType(
            Context context, AdvData advData, AdvCardConfig config, int layoutId) {
        IAdvView<AdvData, AdvCardConfig> card = null;
        switch (advData.adType) {
            case 1:
                card = createNativeHolder(context, advData, config, layoutId);
                break;
            case 2:
                card = createNativeAdCard(context, advData, config);
                break;
            case 4:
                card = createBannerCard(context, advData, config);
                break;
            default:
                break;
        }
        return card;
    }

    /**
     * Sid 72 always gets its own layout, whatever the card type. Other sids go by card type and
     * then, inside each picker, by sid or cardStyle. adCardType must be non-null for the enum
     * switch, which createCardView ensures.
     */
    private static int getCardLayout(AdvData advData, AdvCardType adCardType, AdvCardConfig config) {
        int layout = 0;
        switch (advData.sid) {
            case 72:
                layout = R.layout.ads_card_item_ta;
                break;
            default:
                switch (adCardType) {
                    case TYPE_ADV_NORMAL:
                        layout = getTopImageLayout(advData);
                        break;
                    case TYPE_ADV_PUSH_NO_BNT:
                        layout = getPushNoButtonLayout(advData);
                        break;
                    case TYPE_ADV_IMAGE_BOTTOM:
                        layout = getImageBottomLayout(advData);
                        break;
                    case TYPE_ADV_NEWS:
                        layout = getNewsCardLayout(advData, config);
                        break;
                    case TYPE_ADV_GAME:
                        layout = getHotGameLayout(advData);
                        break;
                    case TYPE_ADV_APPMANAGER:
                        layout = getAppManagerLayout(advData);
                        break;
                    case TYPE_ADV_FULL:
                        layout = getFullCardLayout(config);
                        break;
                    case TYPE_ADV_SMARTLOCK:
                        layout = getSmartLockLayout(advData, config);
                        break;
                    case TYPE_ADV_FAMILY:
                        layout = getFamilyCardLayout();
                        break;
                    case TYPE_ADV_DEMI_FULL:
                        layout = getDemiFullCardLayout(advData);
                        break;
                    case TYPE_AD_CARD:
                        layout = getPocketBoostLayout(config);
                        break;
                    case TYPE_CAMERA:
                        layout = getCameraCardLayout(config);
                        break;
                    // Card types without their own case fall back to the top-image layout, the
                    // same as TYPE_ADV_NORMAL.
                    default:
                        layout = getTopImageLayout(advData);
                        break;
                }
                break;
        }
        return layout;
    }

    private static int getPocketBoostLayout(AdvCardConfig config) {
        int layout = 0;
        // Only cardStyle 0 has a pocket boost layout. Any other style gives 0, and native holders
        // then return null for it.
        switch (config.cardStyle) {
            case 0:
                layout = R.layout.ad_item_card_pocket_boost;
                break;
            default:
                break;
        }
        return layout;
    }

    private static int getCameraCardLayout(AdvCardConfig config) {
        int layout = 0;
        // Styles 0, 1 and 2 map to the camera home, banner and result layouts; any other style
        // gives 0.
        switch (config.cardStyle) {
            case 0:
                layout = R.layout.ad_item_camera_home;
                break;
            case 1:
                layout = R.layout.ad_item_camera_banner;
                break;
            case 2:
                layout = R.layout.ad_item_camera_result;
                break;
            default:
                break;
        }
        return layout;
    }

    private static int getDemiFullCardLayout(AdvData advData) {
        int layout = 0;
        // Sid 33 gets 0 here, as in the other pickers that switch on sid. Every other sid gets the
        // demi-full layout.
        switch (advData.sid) {
            case 33:
                break;
            default:
                layout = R.layout.ads_card_item_demi_full_native_view;
                break;
        }
        return layout;
    }

    private static int getFamilyCardLayout() {
        return R.layout.ads_card_item_family;
    }

    private static int getPushNoButtonLayout(AdvData advData) {
        int layout = 0;
        switch (advData.sid) {
            case 33:
                break;
            default:
                layout = R.layout.ads_card_item_native_push_nobnt_view;
                break;
        }
        return layout;
    }

    private static int getSmartLockLayout(AdvData advData, AdvCardConfig config) {
        int layout = 0;
        // Google ads (sid 3) use the big-button layout for cardStyle 0 and 2, and the small-button
        // layout for 1 and any other style. Other sids map 0, 1 and 2 to big opaque, small opaque
        // and big transparent. Any other style, for example 7, gives small transparent.
        switch (advData.sid) {
            case 33:
                break;
            case 3:
                layout = config.cardStyle == 0 ? R.layout.ads_card_item_charging_google_bigbnt_view
                        : config.cardStyle == 1 ? R.layout.ads_card_item_charging_google_smallbnt_view
                        : config.cardStyle == 2 ? R.layout.ads_card_item_charging_google_bigbnt_view
                        : R.layout.ads_card_item_charging_google_smallbnt_view;
                break;
            default:
                layout = config.cardStyle == 0 ? R.layout.ads_card_item_charging_native_tm_big_opacity
                        : config.cardStyle == 1 ? R.layout.ads_card_item_charging_native_tm_small_opacity
                        : config.cardStyle == 2 ? R.layout.ads_card_item_charging_native_tm_big_transparency
                        : R.layout.ads_card_item_charging_native_tm_small_transparency;
                break;
        }
        return layout;
    }

    private static int getFullCardLayout(AdvCardConfig config) {
        int layout = 0;
        // This switch is on cardStyle, not sid. Style 33 gives 0 and style 3 gives the app lock
        // layout. Unknown styles, such as 6, fall back to full layout 1.
        switch (config.cardStyle) {
            case 0:
                layout = R.layout.ads_card_item_result_full_native_view_1;
                break;
            case 1:
                layout = R.layout.ads_card_item_result_full_native_view_2;
                break;
            case 2:
                layout = R.layout.ads_card_item_result_full_native_view_jagged;
                break;
            case 4:
                layout = R.layout.ads_card_item_result_full_native_view_4;
                break;
            case 5:
                layout = R.layout.ads_card_item_result_full_native_view_5;
                break;
            case 3:
                layout = R.layout.ads_card_item_full_view_applock;
                break;
            case 33:
                break;
            default:
                layout = R.layout.ads_card_item_result_full_native_view_1;
                break;
        }
        return layout;
    }

    private static int getAppManagerLayout(AdvData advData) {
        int layout = 0;
        switch (advData.sid) {
            case 33:
                break;
            default:
                layout = R.layout.ads_card_item_appmanager_view;
                break;
        }
        return layout;
    }

    private static int getHotGameLayout(AdvData advData) {
        int layout = 0;
        switch (advData.sid) {
            case 33:
                break;
            default:
                layout = R.layout.ads_card_item_hot_game;
                break;
        }
        return layout;
    }

    private static int getImageBottomLayout(AdvData advData) {
        int layout = 0;
        // Google ads use the same result layout as in getTopImageLayout; other sids get the
        // bottom-image layout.
        switch (advData.sid) {
            case 33:
                break;
            case 3:
                layout = R.layout.ads_card_item_result_google_view;
                break;
            default:
                layout = R.layout.ads_card_item_native_bottom_image_view;
                break;
        }
        return layout;
    }

    private static int getTopImageLayout(AdvData advData) {
        int layout = 0;
        // Default card layout, used for TYPE_ADV_NORMAL and for unlisted card types. Sid 33 gives
        // 0, sid 3 the Google result layout, and any other sid the top-image layout.
        switch (advData.sid) {
            case 33:
                break;
            case 3:
                layout = R.layout.ads_card_item_result_google_view;
                break;
            default:
                layout = R.layout.ads_card_item_native_top_image_view;
                break;
        }
        return layout;
    }

    private static int getNewsCardLayout(AdvData advData, AdvCardConfig config) {
        int layout = 0;
        switch (advData.sid) {
            case 33:
                break;
            default:
                if (config.cardStyle == 1) {
                    layout = R.layout.ads_card_item_news_padding_native_view;
                    // The check reads btnColor[0] and btnColor[1], so a non-null array needs at
                    // least two entries. When both are zero or negative, default colors are
                    // written into the caller's config. Any later card built with the same config
                    // sees those colors.
                    if (config.btnColor != null) {
                        if (config.btnColor[0] <= 0 && config.btnColor[1] <= 0) {
                            config.btnColor[0] = config.getColorInt("#ffffff");
                            config.btnTextColor = config.getColorInt("#FF689F38");
                            config.btnColor[1] = config.getColorInt("#FF689F38");
                        }
                    }
                } else {
                    layout = R.layout.ads_card_item_news_native_view;
                    if (config.btnColor != null) {
                        // These defaults swap the padded style's first color with its text color.
                        // btnColor[1] gets the same value in both branches.
                        if (config.btnColor[0] <= 0 && config.btnColor[1] <= 0) {
                            config.btnColor[0] = config.getColorInt("#FF689F38");
                            config.btnTextColor = config.getColorInt("#ffffff");
                            config.btnColor[1] = config.getColorInt("#FF689F38");
                        }
                    }
                }
                break;
        }
        return layout;
    }

    /**
     * The shared native frame is inflated first, and the card layout id is passed to the holder
     * separately.
     */
    private static IAdvView<AdvData, AdvCardConfig> createNativeHolder(Context context,
            AdvData advData,
            AdvCardConfig config, int layoutId) {
        IAdvView<AdvData, AdvCardConfig> card = null;
        // A layout id of 0 from the pickers means no layout, so no holder is built and null is
        // returned.
        if (advData != null && layoutId != 0) {
            View adView = View.inflate(context, R.layout.ads_card_layout_native, null);
            card = new CaptureController(adView, advData, config, layoutId);
        }
        return card;
    }

    private static IAdvView<AdvData, AdvCardConfig> createSdkHolder(Context context,
            AdvData advData,
            AdvCardConfig config, int layoutId) {
        IAdvView<AdvData, AdvCardConfig> card = null;
        // Same as createNativeHolder but with SdkNativeHolder, which serves sids 7, 40, 42, 43 and
        // 66.
        if (advData != null && layoutId != 0) {
            View adView = View.inflate(context, R.layout.ads_card_layout_native, null);
            card = new SdkNativeHolder(adView, advData, config, layoutId);
        }
        return card;
    }

    private static IAdvView<AdvData, AdvCardConfig> createTopImageHolder(Context context,
            AdvData advData,
            AdvCardConfig config, int layoutId) {
        IAdvView<AdvData, AdvCardConfig> card = null;
        if (advData != null && layoutId != 0) {
            View adView = View.inflate(context, R.layout.ads_card_layout_native, null);
            card = new AdViewNativeHolder(adView, advData, config, layoutId);
            // The holder is built first so that its item view exists. bindAdView then stores that
            // view in advData, registers it, and passes advData.getAdView() through
            // ViewHolder.removeParentView. That result replaces the holder's item view.
            View view = AdCardHelper.bindAdView(advData, card.getItemView());
            card.setItemView(view);
        }
        return card;
    }

    private static IAdvView<AdvData, AdvCardConfig> createBannerCard(Context context,
            AdvData advData,
            AdvCardConfig config) {
        IAdvView<AdvData, AdvCardConfig> card = null;
        // Banner cards inflate the banner frame and require the ad to carry its own view already;
        // no layout id is involved.
        if (advData != null && advData.getAdView() != null) {
            View adView = View.inflate(context, R.layout.ads_card_layout_banner, null);
            card = new CaptureStatusMap(adView, advData, config);
        }
        return card;
    }

    private static IAdvView<AdvData, AdvCardConfig> createNativeAdCard(Context context,
            AdvData advData,
            AdvCardConfig config) {
        IAdvView<AdvData, AdvCardConfig> card = null;
        if (advData != null && advData.getNativeAd() != null) {
            View adView = View.inflate(context, R.layout.ads_card_layout_native, null);
            card = new NativeAdHolder(adView, advData, config);
        }
        return card;
    }

    private static IAdvView<AdvData, AdvCardConfig> createSimpleCard(Context context,
            AdvData advData,
            AdvCardConfig config) {
        IAdvView<AdvData, AdvCardConfig> card = null;
        // Simple cards (sid 55) need nothing beyond a non-null ad.
        if (advData != null) {
            View adView = View.inflate(context, R.layout.ads_card_layout_native, null);
            card = new SimpleNativeHolder(adView, advData, config);
        }
        return card;
    }

    /**
     * Does nothing if root or anchor is null. anchor only supplies the context, while the popup
     * drops down from root. Dismissing the popup in any way calls listener.onPopupDismiss when a
     * listener is given.
     */
    public static void showComplainPopup(final View root, View anchor, final FrameLayout errorView,
            AdvData advData, final ComplainListener listener, final boolean showErrorView) {
        if (root != null && anchor != null) {
            final Context context = anchor.getContext();
            View content = View.inflate(context, R.layout.ads_complaint_popwindow, null);
            // The cast assumes the popup layout's ads_complaint_pop view is a RelativeLayout.
            RelativeLayout complaintPop = (RelativeLayout) content
                    .findViewById(R.id.ads_complaint_pop);
            final PopupWindow popupWindow = new PopupWindow(content, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // PopupWindow on older Android releases dismisses on an outside touch only when it has
            // a background, so an empty one is set.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    if (listener != null) {
                        listener.onPopupDismiss();
                    }
                }
            });
            popupWindow.showAsDropDown(root);
            complaintPop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPopupClick(v);
                    }
                    // With showErrorView, the complaint panel opens over errorView. Otherwise the
                    // popup is shown again from root, shifted up by the offset from
                    // PopupOffsetKit. Either way the popup is then dismissed, which fires
                    // onPopupDismiss after onPopupClick.
                    if (showErrorView) {
                        if (context != null) {
                            startComplaint(context, root, errorView, advData, listener);
                        }
                    } else {
                        popupWindow.showAsDropDown(root, 0, -PopupOffsetKit.getPopupOffset(context));
                    }
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * A new ComplaintPanel is built on each complaint click and shown inside errorLayer, which is
     * the errorView given to showComplainPopup.
     */
    private static void startComplaint(Context context, View root, FrameLayout errorLayer,
            AdvData advData, ComplainListener listener) {
        ComplaintPanel complain = new ComplaintPanel(context, root, advData, listener);
        complain.show(errorLayer);
    }
}
