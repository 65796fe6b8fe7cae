/*
 * Renders each LiveModel as a card in a multitype list and logs every rendering as an exposure
 * event. createHolder inflates the card and builds a LiveHallViewHolder whose click goes to the
 * shared listener. bindHolder fills the holder's views from the model, choosing the cover image,
 * level badge, border, title, hot count or distance, and guardian avatar, and then logs the
 * exposure. The owning fragment is asked for its category id on every bind, and that id decides
 * between showing the hot count and the distance badge.
 */
package com.lorrenia.livelib.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.fragment.LiveHallBaseFragment;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

import java.util.HashMap;
import java.util.Map;

public class LiveHallBinder extends ItemViewBinder<LiveModel, LiveHallBinder.LiveHallViewHolder> {

    private OnHallItemClickListener listener;
    /**
     * Taken from the fragment once, at construction, and used for every image load afterwards.
     */
    private Context              context;
    private LiveHallBaseFragment fragment;

    public LiveHallBinder(LiveHallBaseFragment fragment, OnHallItemClickListener listener) {
        this.listener = listener;
        this.fragment = fragment;
        this.context = fragment.getContext();
    }

    @Override
    protected LiveHallViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View root = inflater.inflate(R.layout.live_hall_item_22_layout, parent, false);
        return new LiveHallViewHolder(root, listener);
    }

    @Override
    protected void bindHolder(LiveHallViewHolder holder, LiveModel item) {
        fillViewHolder(holder, item);
    }

    private void fillViewHolder(LiveHallViewHolder viewHolder, LiveModel item) {
        // A null item leaves the holder showing whatever it displayed for its previous model.
        if (item == null) {
            return;
        }
        // Stored so that the holder's click handler reports the model the card currently shows.
        viewHolder.liveModel = item;

        String imageUrl = "";
        String levelIconUrl = "";
        if (item.creator != null) {
            // The room's live_photo overrides the creator's profile image when both are set. With
            // no creator, imageUrl stays empty even if live_photo is set.
            if (!TextUtils.isEmpty(item.creator.getProfileImage())) {
                imageUrl = item.creator.getProfileImage();
            }

            if (!TextUtils.isEmpty(item.live_photo)) {
                imageUrl = item.live_photo;
            }
            viewHolder.hostName.setText(item.creator.getNickName());
            if (item.creator.anchorLevelModel != null) {
                levelIconUrl = item.creator.anchorLevelModel.levelIconUrl;
            }
        } else {
            viewHolder.hostName.setText("");
        }

        // Reset to GONE first because holders are recycled and may still carry the previous item's
        // badge; the badge returns only when isOpenAnchorLevel is set.
        viewHolder.hostLevel.setVisibility(View.GONE);
        if (item.creator != null && item.creator.anchorLevelModel != null && item.creator.anchorLevelModel.isOpenAnchorLevel) {
            viewHolder.hostLevel.setVisibility(View.VISIBLE);
            GlideImageLoader.with(context)
                    .load(levelIconUrl)
                    .into(viewHolder.hostLevel);
        }

        // CenterCrop runs before RoundedCorners, so the 4 dp corners are cut from the already
        // cropped bitmap. The shade overlay below gets the same radius so that its corners line
        // up.
        GlideImageLoader.with(context)
                .load(imageUrl)
                .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(4.0F))})
                .into(viewHolder.coverImg);
        GlideImageLoader.with(context)
                .load(R.drawable.live_room_iv_img_cover_shade)
                .transform(new RoundedCorners(DensityUtils.dpToPx(4.0F)))
                .into(viewHolder.coverImgShade);

        // INVISIBLE rather than GONE keeps the border's space in the layout when the item has no
        // border image.
        viewHolder.borderImg.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(item.border_image_url)) {
            viewHolder.borderImg.setVisibility(View.VISIBLE);
            GlideImageLoader.with(context)
                    .load(item.border_image_url)
                    .into(viewHolder.borderImg);
        }

        // An empty name hides the title but keeps its space, so the rest of the card does not
        // shift.
        if (TextUtils.isEmpty(item.name)) {
            viewHolder.title.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(item.name);
        }

        // Category 99 swaps the hot count for the distance. For example, a room with hot_nub "350"
        // shows that count in any other category, while in category 99 the count is hidden and a
        // non-empty dist is shown instead.
        if (TextUtils.isEmpty(item.hot_nub) || fragment.getCategoryId() == 99) {
            viewHolder.hotNum.setVisibility(View.GONE);
            viewHolder.hotIV.setVisibility(View.GONE);
        } else {
            viewHolder.hotNum.setVisibility(View.VISIBLE);
            viewHolder.hotIV.setVisibility(View.VISIBLE);
            viewHolder.hotNum.setText(item.hot_nub);
        }

        if (TextUtils.isEmpty(item.dist) || fragment.getCategoryId() != 99) {
            viewHolder.locationRl.setVisibility(View.GONE);
        } else {
            viewHolder.locationRl.setVisibility(View.VISIBLE);
            viewHolder.locationTv.setText(item.dist);
        }

        // Only the first guardian's image is shown. Any exception here is printed and swallowed,
        // so the exposure below is still logged.
        try {
            if (item.guardian != null && item.guardian.angels != null && !item.guardian.angels.isEmpty()) {
                viewHolder.civ_avatar.loadAvatar(item.guardian.angels.get(0).profile_image);
                viewHolder.guarDianImg.setVisibility(View.VISIBLE);
                viewHolder.civ_avatar.setVisibility(View.VISIBLE);
            } else {
                viewHolder.guarDianImg.setVisibility(View.GONE);
                viewHolder.civ_avatar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logged on every bind, so a card that scrolls back into view or is rebound after a data
        // change is reported again.
        trackLiveExposure(item, getPosition(viewHolder));
    }

    private void trackLiveExposure(LiveModel item, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
        params.put("live_id", item.live_id);
        // A room without a creator is still logged, with a null broadcaster_id.
        params.put("broadcaster_id", item.creator != null ? item.creator.getUid() : null);
        params.put("position_id", position);

        if (fragment != null) {
            // The category is added only when a fragment is present; otherwise the event carries
            // no category_id.
            params.put("category_id", fragment.getCategoryId());
        }

        EventLogger.getInstance().logShow(
                "popular_live",
                "live_module",
                null, params
        );
    }

    public interface OnHallItemClickListener {
        void onItemClick(LiveModel model, int position);
    }

    static class LiveHallViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img_cover)
        ImageView coverImg;
        @BindView(R.id.iv_img_cover_blur)
        ImageView coverBlurImg;
        @BindView(R.id.iv_img_cover_shade)
        ImageView coverImgShade;
        @BindView(R.id.img_cover_border)
        ImageView borderImg;
        @BindView(R.id.tv_live_hall_item_title)
        TextView  title;
        @BindView(R.id.tv_host_name)
        TextView  hostName;
        @BindView(R.id.iv_host_level)
        ImageView hostLevel;

        @BindView(R.id.live_room_img_guardian)
        ImageView guarDianImg;
        @BindView(R.id.civ_avatar)
        AvatarView civ_avatar;

        @BindView(R.id.live_room_hot_iv)
        ImageView hotIV;
        @BindView(R.id.tv_hot_num_tv)
        TextView  hotNum;

        @BindView(R.id.live_hall_location_rl)
        RelativeLayout locationRl;

        @BindView(R.id.live_hall_location_tv)
        TextView locationTv;

        @BindView(R.id.layout_live_content)
        View mLiveRootView;

        OnHallItemClickListener listener;
        LiveModel liveModel;

        /**
         * The listener is fixed once per holder, while liveModel changes on each bind.
         */
        LiveHallViewHolder(View itemView, OnHallItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            mLiveRootView.setOnClickListener(v -> {
                if (listener != null) {
                    // getAdapterPosition gives the holder's current place in the adapter, which
                    // can differ from its place at bind time after insertions or removals, and it
                    // is RecyclerView.NO_POSITION (-1) while that place is unknown.
                    listener.onItemClick(liveModel, getAdapterPosition());
                }
            });
        }
    }

}
