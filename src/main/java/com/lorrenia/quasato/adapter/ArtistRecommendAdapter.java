/*
 * Shows UserBrief search recommendations as rows from item_artist_recommend. Each row has a name,
 * a circle-cropped head image, and a click that records an analytics event and then opens the
 * artist's song page. Image loading goes through loadHeadImage. It is skipped when the context is
 * a BaseActivity2 that does not report itself ready; any other context loads at once. The row
 * count is the size of the base class's item list.
 */
package com.lorrenia.quasato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.recorderinterfacelib.RecorderAnalytics;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.bean.search.UserBrief;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.util.ActivityJumpUtil;
import com.lorrenia.quasato.view.viewHolder.ArtistRecommendViewHolder;

/**
 * 搜索 艺人 推荐
 */
public class ArtistRecommendAdapter extends BaseListAdapter<UserBrief> {

    public ArtistRecommendAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist_recommend, parent, false);
        return new ArtistRecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ArtistRecommendViewHolder artistViewHolder = (ArtistRecommendViewHolder) holder;
        final UserBrief item = getItems().get(position);
        // Only a BaseActivity2 is asked about readiness. If it is not ready, this bind leaves the
        // ImageView untouched.
        if (context instanceof BaseActivity2) {
            if(((BaseActivity2) context).isActivityReady()){
                loadHeadImage(item, artistViewHolder.headIv);
            }
        } else {
            loadHeadImage(item, artistViewHolder.headIv);
        }
        artistViewHolder.nameTv.setText(item.name);
        // The analytics record is made before navigation, and it passes -1 rather than the row
        // position as its last argument.
        artistViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecorderAnalytics.record("library:artist_detail", "library:artist_search_history", -1);
                ActivityJumpUtil.openSingerSongs(context, item.name, item.id, 0);
            }
        });
    }

    private void loadHeadImage(UserBrief item, ImageView image) {
        // Returns before touching Glide when the item or the context is null. In that case nothing
        // is loaded and the view keeps its current drawable.
        if (item == null || context == null) {
            return;
        }
        GlideImageLoader.with(context).load(item.profileImage).circleCrop().error(R.drawable.singer_place_holder)
                .placeholder(R.drawable.singer_place_holder).into(image);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }
}
