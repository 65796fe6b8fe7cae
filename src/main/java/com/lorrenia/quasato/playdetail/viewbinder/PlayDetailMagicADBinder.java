/*
 * Renders ad rows in the play detail list. bindViewHolder looks for a cached ad view keyed by
 * advData.hashCode(). On a hit, it detaches that view from whatever container holds it; on a miss,
 * it asks MagicAds for a new card built from the magic_ad_normal layout. It then sets the button
 * text, the item data and the background, puts the view in the holder's container and caches it.
 * The cache belongs to the binder, so one ad view can move between holders, and the shown code
 * only adds entries to it.
 */
package com.lorrenia.quasato.playdetail.viewbinder;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirara.module.ads.keep.AdvCardConfig;
import com.prirara.module.ads.keep.IContract;
import com.prirara.module.ads.keep.MagicAds;
import com.meldabex.adv.help.entity.AdvData;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

public class PlayDetailMagicADBinder extends ItemViewBinder<AdvData, PlayDetailMagicADBinder.PlayDetailMagicADViewHolder> {
  private static final String TAG = PlayDetailMagicADBinder.class.getSimpleName();
  // Ad views cached by the hash of their ad data, reused across rebinds
  private ArrayMap<Integer, IContract.IAdvView<AdvData, AdvCardConfig>> adViewMap;

  public PlayDetailMagicADBinder(){
    adViewMap = new ArrayMap<>();
  }

  @Override protected PlayDetailMagicADViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_magic_ad_playdetail,
            parent, false);
    PlayDetailMagicADViewHolder viewHolder = new PlayDetailMagicADViewHolder(view);
    LogUtils2.log("viewholder","PlayDetailMagicADViewHolder");
    return viewHolder;
  }

  @Override protected void bindViewHolder(PlayDetailMagicADViewHolder holder, AdvData advData) {
    LogUtils2.log("viewholder22222","onBindViewHolder!!!");
    // The key is only the hash, so two AdvData objects with equal hash codes share one ad view.
    IContract.IAdvView<AdvData, AdvCardConfig> iAdvView = adViewMap.get(advData.hashCode());
    if (iAdvView != null) {
      // Detach the cached ad view from the container it was last shown in
      ViewGroup parent = (ViewGroup) iAdvView.getItemView().getParent();
      if (parent != null) {
        // A view that already has a parent cannot be added to another ViewGroup. The former parent
        // is a flContainer that holds only this view, so clearing it removes just this view.
        parent.removeAllViews();
      }
    } else {
      // If this returns null, no card is set up below and the container is cleared.
      iAdvView = MagicAds.getAdCardView(holder.llRoot.getContext(), advData, holder.cardConfig, R.layout.magic_ad_normal);
    }

    if (iAdvView != null) {
      // The lookup is repeated on each bind because the ad view may differ from the last one; it
      // is null if the ad layout lacks that id, and then the text is skipped.
      holder.btnDescView = iAdvView.getItemView().findViewById(R.id.tv_btn_desc_magic_ad_normal);
      if (holder.btnDescView != null) {
        holder.btnDescView.setText(advData.btnDesc);
      }
      iAdvView.setItemData(advData, holder.cardConfig);
      iAdvView.setItemBackground(0, ResourceUtils.getColor2(R.color.white_fa), 1.0f);
      // The container is emptied first so that it holds only this ad view; if the cached view was
      // already here, the step above has already removed it.
      holder.flContainer.removeAllViews();
      holder.flContainer.addView(iAdvView.getItemView());
      // On a cache hit this overwrites the same key with the same view, which is harmless.
      adViewMap.put(advData.hashCode(), iAdvView);
    } else {
      // With no card, the container is left empty so that a recycled holder does not keep showing
      // its previous ad.
      holder.flContainer.removeAllViews();
    }
  }

  static class PlayDetailMagicADViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ll_root_item_magic_ad_playdetail) LinearLayout llRoot;

    @BindView(R.id.fl_container_item_magic_ad_playdetail) FrameLayout flContainer;
    /**
     * This field is overwritten on every bind with the button text view of the ad view shown at
     * that moment.
     */
    TextView btnDescView;
    /**
     * One config is made per holder and passed to both getAdCardView and setItemData.
     */
    AdvCardConfig cardConfig;

    public PlayDetailMagicADViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      cardConfig = new AdvCardConfig();
    }
  }

}
