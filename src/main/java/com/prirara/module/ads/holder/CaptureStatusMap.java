package com.prirara.module.ads.holder;

import android.view.View;
import android.view.ViewGroup;

import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.ads.R;
import com.prirara.module.ads.card.CardAnimationHelper;
import com.prirara.module.ads.keep.AdvCardConfig;
import com.prirara.module.ads.keep.IContract;
import com.prirara.module.ads.tools.ViewHolder;

/**
 * The card of a banner ad: the view that the ad's network drew (AdvData.getAdView) goes into the
 * card's container.
 */
public class CaptureStatusMap implements IContract.IAdvView<AdvData, AdvCardConfig> {

    private View itemView;

    public CaptureStatusMap(View adView, AdvData advData, AdvCardConfig config) {
        this.itemView = adView;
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
    public void setItemData(AdvData data, AdvCardConfig config) {
        ViewGroup container = (ViewGroup) itemView.findViewById(R.id.ads_card_container);
        View banner = data == null ? null : data.getAdView();
        if (container != null && banner != null && banner.getParent() != container) {
            container.removeAllViews();
            container.addView(ViewHolder.removeParentView(banner));
            itemView.setTag(R.id.tag_ads, data);
        }
    }

    @Override
    public void setItemBackground(int borderColor, int fillColor, float radius) {
        float density = itemView.getResources().getDisplayMetrics().density;
        CardAnimationHelper.setRoundedBackground(itemView, fillColor, borderColor == 0 ? 0 : 1,
                borderColor, Math.round(radius * density));
    }
}
