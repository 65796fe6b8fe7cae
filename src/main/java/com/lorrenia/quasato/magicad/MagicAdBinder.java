package com.lorrenia.quasato.magicad;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorrenia.quasato.R;
import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.ads.keep.AdvCardConfig;
import com.prirara.module.ads.keep.IContract;
import com.prirara.module.ads.keep.MagicAds;
import com.quavarex.lego.d;

/**
 * The ad among a feed's items: the app's normal ad card for it (magic_ad_normal), or nothing when
 * no card can be made for the ad.
 */
public final class MagicAdBinder extends d<MagicAdItemBinder.AdHolder, FeedAdComponent.Model> {

    @Override
    public MagicAdItemBinder.AdHolder a(ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MagicAdItemBinder.AdHolder(container);
    }

    @Override
    public void a(MagicAdItemBinder.AdHolder holder, FeedAdComponent.Model model) {
        holder.container.removeAllViews();
        AdvData ad = model.ad;
        IContract.IAdvView<AdvData, AdvCardConfig> card = ad == null ? null : MagicAds.getAdCardView(
                holder.container.getContext(), ad, holder.config, R.layout.magic_ad_normal);
        if (card != null) {
            holder.container.addView(card.getItemView());
        }
    }
}
