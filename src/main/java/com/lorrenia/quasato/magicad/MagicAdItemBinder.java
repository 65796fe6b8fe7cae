package com.lorrenia.quasato.magicad;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.ads.keep.AdvCardConfig;
import com.prirara.module.ads.keep.IContract;
import com.prirara.module.ads.keep.MagicAds;

/**
 * A row of a list that shows an ad: its card (the app's normal ad card, magic_ad_normal), or
 * nothing when no card can be made for the ad.
 */
public class MagicAdItemBinder extends ItemViewBinder<AdvData, MagicAdItemBinder.AdHolder> {

    @Override
    protected AdHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AdHolder(container);
    }

    @Override
    protected void bindViewHolder(AdHolder holder, AdvData advData) {
        holder.container.removeAllViews();
        IContract.IAdvView<AdvData, AdvCardConfig> card = MagicAds.getAdCardView(
                holder.container.getContext(), advData, holder.config, R.layout.magic_ad_normal);
        if (card != null) {
            holder.container.addView(card.getItemView());
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;
        final AdvCardConfig config = new AdvCardConfig();

        AdHolder(FrameLayout container) {
            super(container);
            this.container = container;
        }
    }
}
