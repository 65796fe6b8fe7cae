/*
 * Binds a banner row in a RecyclerView list. Each created view holder gets one listener on its
 * BannerView, and each bind hands the entity's banner list to that view and also stores it as the
 * view's key_model tag. Clicks are forwarded to the SubItemClickListener with the stored list and
 * the clicked banner's position, and both clicks and impressions are logged with the banner id
 * under the page name from the LogPageProvider. bindBanner must run before a click, because the
 * click handler reads the list back from the tag.
 */
package com.lorrenia.quasato.general.binder;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.view.banner.BannerView;

import java.util.List;

public class BannerBinder extends BaseBinder<BannerEntity, BannerBinder.BannerViewHolder> {

    /**
     * Supplies the page name for every show and click event, so it must not be null once banners
     * appear.
     */
    private LogPageProvider logParams;
    /**
     * Holds the most recently created holder; each new holder replaces the one before.
     */
    private BannerViewHolder bannerViewHolder;

    public BannerBinder(Context context, LogPageProvider logParams, SubItemClickListener subItemClickListener) {
        super(context, subItemClickListener);
        this.logParams = logParams;
    }

    @Override
    protected BannerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createBannerViewHolder(inflater, parent);
    }

    @Override
    protected void bind(BannerViewHolder holder, BannerEntity item) {
        bindBanner(holder, item);
    }

    protected BannerViewHolder createBannerViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_discover_banner, parent, false);
        BannerViewHolder viewHolder = new BannerViewHolder(view);
        bannerViewHolder = viewHolder;
        viewHolder.bannerView.setListener(new BannerView.BannerListener() {
            @Override
            public void onBannerClick(BannerBean model) {
                if (subItemClickListener != null) {
                    // Reads the list that bindBanner stored, so the position matches what the view
                    // shows now; indexOf gives -1 if the clicked model is not in that list.
                    List bannerModelList = (List) viewHolder.bannerView.getTag(R.id.key_model);
                    subItemClickListener.onSubItemClick(BannerBinder.class, bannerModelList, bannerModelList.indexOf(model));
                }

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

    protected void bindBanner(BannerViewHolder holder, BannerEntity item) {
        holder.bannerView.setBanner(item.list);
        holder.bannerView.setTag(R.id.key_model, item.list);
    }

    private ArrayMap<String, Object> buildLogParams(BannerBean model) {
        // A null model gives null params, and the event is then logged without a banner_id.
        ArrayMap<String, Object> params = null;
        if (model != null) {
            params = new ArrayMap<>(1);
            params.put("banner_id", model.id);
        }
        return params;
    }

    static final class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerView bannerView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerView = (BannerView) itemView.findViewById(R.id.bnr_contest);
        }
    }
}
