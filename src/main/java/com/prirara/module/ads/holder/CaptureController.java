package com.prirara.module.ads.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldabex.adv.help.entity.AdvData;
import com.meldabex.adv.help.init.MagicSdk;
import com.prirara.module.ads.R;
import com.prirara.module.ads.card.AdCardColorPicker;
import com.prirara.module.ads.card.AdCardHelper;
import com.prirara.module.ads.card.AdImpressionTracker;
import com.prirara.module.ads.card.CardAnimationHelper;
import com.prirara.module.ads.keep.AdvCardConfig;
import com.prirara.module.ads.keep.IContract;

/**
 * The card of an ad with texts and pictures: the card layout (layoutId) goes into the card's
 * container, and its views ads_title, ads_desc, ads_btn, ads_icon and ads_image show the ad's
 * title, description, button text, icon and picture. A tap on the card opens the ad; the ad is
 * reported shown once the card is on screen (AdImpressionTracker).
 */
public class CaptureController implements IContract.IAdvView<AdvData, AdvCardConfig> {

    protected View itemView;
    protected AdvData advData;
    protected AdvCardConfig config;
    private final AdImpressionTracker tracker;

    public CaptureController(View adView, AdvData advData, AdvCardConfig config, int layoutId) {
        this.itemView = adView;
        this.advData = advData;
        this.config = config;
        ViewGroup container = (ViewGroup) adView.findViewById(R.id.ads_card_container);
        if (container != null && layoutId != 0) {
            LayoutInflater.from(adView.getContext()).inflate(layoutId, container, true);
        }
        tracker = new AdImpressionTracker(adView);
        adView.setTag(R.id.tag_view_tree, tracker);
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void setItemView(View view) {
        if (view != null) {
            itemView = view;
        }
    }

    @Override
    public void setItemData(final AdvData data, AdvCardConfig config) {
        if (data == null) {
            return;
        }
        this.advData = data;
        if (config != null) {
            this.config = config;
        }
        itemView.setTag(R.id.tag_ads, data);
        setText(R.id.ads_title, data.title);
        setText(R.id.ads_desc, data.des);
        if (!TextUtils.isEmpty(data.btnName)) {
            setText(R.id.ads_btn, data.btnName);
        }
        showImage(R.id.ads_icon, data.icon);
        showImage(R.id.ads_image, data.creatives);
        View button = itemView.findViewById(R.id.ads_btn);
        int btnColor = AdCardColorPicker.getButtonColor(this.config);
        if (button != null && btnColor != 0) {
            CardAnimationHelper.setRoundedBackground(button, btnColor, 0, 0, dp(4));
        }
        if (button instanceof TextView && this.config.btnTextColor != 0) {
            ((TextView) button).setTextColor(this.config.btnTextColor);
        }
        CardAnimationHelper.applyAdMarks(itemView, data);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdCardHelper.handleAdClick(v.getContext().getApplicationContext(), data, itemView, v);
            }
        };
        itemView.setOnClickListener(click);
        if (button != null) {
            button.setOnClickListener(click);
        }
        tracker.bindAd(data);
    }

    @Override
    public void setItemBackground(int borderColor, int fillColor, float radius) {
        CardAnimationHelper.setRoundedBackground(itemView, fillColor, borderColor == 0 ? 0 : 1,
                borderColor, dp(radius));
    }

    private void setText(int id, String text) {
        View view = itemView.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    private void showImage(int id, String url) {
        View view = itemView.findViewById(id);
        if (view instanceof ImageView) {
            if (TextUtils.isEmpty(url)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                MagicSdk.getInstance().getImageEngine().display((ImageView) view, url);
            }
        }
    }

    private int dp(float value) {
        return Math.round(value * itemView.getResources().getDisplayMetrics().density);
    }
}
