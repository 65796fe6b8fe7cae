/*
 * Shows a BannerView of BannerBean items in the KTV lobby list and reports banner clicks and
 * impressions. createHolder wires the banner listener once and remembers the holder, and
 * bindHolder swaps in the entity's banner list. pauseBanner and resumeBanner let the owner stop or
 * restart that remembered banner.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.binder.BaseItemBinder;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.view.banner.BannerView;

import java.util.List;

public class KtvLobbyBannerBinder extends BaseItemBinder<KtvLobbyBannerBinder.BannerHolder, BannerEntity> {

    static final class BannerHolder extends RecyclerView.ViewHolder {
        public BannerView bannerView;

        public BannerHolder(View view) {
            super(view);
            this.bannerView = (BannerView) view.findViewById(R.id.bnr_contest);
        }
    }

    private LogPageProvider logParams;
    /**
     * Only the most recently created holder is kept. It is null until createHolder runs, so
     * pauseBanner and resumeBanner do nothing before then.
     */
    private BannerHolder holder;

    public KtvLobbyBannerBinder(Context context, LogPageProvider logParams, BaseItemBinder.OnSubItemClickListener subItemClickListener) {
        super(context, subItemClickListener);
        this.logParams = logParams;
    }

    @Override
    protected BannerHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_ktv_lobby_banner, parent, false);
        final BannerHolder viewHolder = new BannerHolder(view);
        holder = viewHolder;
        viewHolder.bannerView.setListener(new BannerView.BannerListener() {
            @Override
            public void onBannerClick(BannerBean model) {
                if (subItemClickListener != null) {
                    List<BannerBean> bannerModelList = viewHolder.bannerView.getBanner();
                    // Passes the whole banner list along with the clicked model's position in it;
                    // indexOf gives -1 if the model is not in the current list.
                    subItemClickListener.onSubItemClick(KtvLobbyBannerBinder.class, bannerModelList, bannerModelList.indexOf(model));
                }
                // Both click and show events carry banner_id under the "banner" element of the
                // provider's page name.
                ArrayMap<String, Object> params = buildLogParams(model);
                EventLogger.getInstance().logClick(logParams.getPageName(), "banner", null, params);
            }

            @Override
            public void onBannerShow(BannerBean model) {
                ArrayMap<String, Object> params = buildLogParams(model);
                EventLogger.getInstance().logShow(logParams.getPageName(), "banner", null, params);
            }
        });
        return viewHolder;
    }

    @Override
    protected void bindHolder(BannerHolder holder, BannerEntity item) {
        holder.bannerView.setBanner(item.list);
    }

    private ArrayMap<String, Object> buildLogParams(BannerBean model) {
        // Returns null rather than an empty map when the model is null, so that event is logged
        // without params.
        ArrayMap<String, Object> params = null;
        if (model != null) {
            params = new ArrayMap<>(1);
            params.put("banner_id", model.id);
        }
        return params;
    }

    public void pauseBanner() {
        if (holder != null && holder.bannerView != null) {
            holder.bannerView.pause();
        }
    }

    public void resumeBanner() {
        if (holder != null && holder.bannerView != null) {
            holder.bannerView.resume();
        }
    }
}
