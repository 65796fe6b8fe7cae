package com.lorrenia.quasato.trend.binder.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.trend.binder.TrendRowHolder;
import com.lorrenia.quasato.trend.component.banner.TrendBannerComponent;
import com.quavarex.lego.d;

import java.util.List;

/**
 * The banners card of a feed: each banner's picture, which opens the banner.
 */
public final class BannerBinder extends d<TrendRowHolder, TrendBannerComponent.BannerItem> {

    public interface BannerListener {
        void onBannerClick(Context ctx, BannerBean banner, int position);
    }

    private final BannerListener listener;

    public BannerBinder(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    public TrendRowHolder a(ViewGroup parent) {
        return TrendRowHolder.create(parent);
    }

    @Override
    public void a(TrendRowHolder holder, TrendBannerComponent.BannerItem model) {
        holder.bindTitle(null);
        List<BannerBean> banners = model.bannerList;
        for (int i = 0; banners != null && i < banners.size(); i++) {
            BannerBean banner = banners.get(i);
            int position = i;
            ImageView picture = new ImageView(holder.root.getContext());
            picture.setAdjustViewBounds(true);
            picture.setOnClickListener(v -> listener.onBannerClick(v.getContext(), banner, position));
            holder.root.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            GlideImageLoader.with(picture).load(banner.bannerImage).into(picture);
        }
    }
}
