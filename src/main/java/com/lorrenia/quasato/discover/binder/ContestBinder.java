/*
 * Shows one contest banner as a tile with a cover image, a status badge and a title.
 * onBindViewHolder casts the item to BannerBean, and bindItem fills the views and sets a click
 * listener. A tap opens the banner's url and logs a visit event. When a recordingId was passed to
 * the constructor, the url is first combined with it.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.session.SessionState;

import java.util.HashMap;
import java.util.Map;

/**
 * 在发现页显示比赛图标
 */
public class ContestBinder extends ItemViewBinder {
    private Context context;
    /**
     * Null when the one-argument constructor is used, which makes openBanner open the plain url.
     */
    private String recordingId;

    public ContestBinder(Context context) {
        this.context = context;
    }

    public ContestBinder(Context context, String recordingId) {
        this.context = context;
        this.recordingId = recordingId;
    }

    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View itemView = inflater.inflate(R.layout.item_discover_contest, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder w, Object o) {
        bindItem((ViewHolder) w, (BannerBean) o);
    }

    protected void bindItem(ViewHolder holder, BannerBean item) {
        GlideImageLoader.with(context).load(item.bannerImage).into(holder.icon);
        // Status 0 shows the hot icon; any other value shows the completed drawable.
        holder.status.setImageResource(item.status == 0 ? R.drawable.icon_hot : R.drawable.discover_contest_complete);
        holder.title.setText(item.title);
        // Set on every bind so that the listener captures this item rather than one bound earlier
        // to the recycled holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adapter position minus one: a tile at adapter position 3 is logged with index 2.
                openBanner(v, item, holder.getAdapterPosition() - 1);
            }
        });
    }

    private void openBanner(View view, BannerBean bannerBean, int position) {
        String url = bannerBean.url;
        // Both recordingId and url must be non-empty to build the combined url; otherwise the url
        // is passed on as it is, even if it is empty.
        if (!TextUtils.isEmpty(recordingId) && !TextUtils.isEmpty(url)) {
            DeepLinkHandler.INSTANCE.openUrl(context, SessionState.Companion.buildUrl(url, recordingId));
        } else {
            DeepLinkHandler.INSTANCE.openUrl(context, url);
        }
        //统计
        Map<String, Object> recordAction = new HashMap<>();
        // The event is logged after the open call, keyed by the banner id and the shifted
        // position.
        recordAction.put("events_id", bannerBean.id);
        recordAction.put("index", position);
        EventLogger.getInstance().logVisit("events", null, null, recordAction);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_icon)
        public ImageView icon;

        @BindView(R.id.img_status)
        public ImageView status;

        @BindView(R.id.txt_title)
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
