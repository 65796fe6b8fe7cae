/*
 * Renders one row of a room ranking: rank number and medal, name, id, counts, level badge,
 * multi-voice marker, rounded cover and an optional border image. createViewHolder inflates the
 * row, remembers the inflater's context, attaches the click listener and builds a shared
 * placeholder request. bindRoom then fills every view for the RoomBean at the holder's position.
 * The context and the placeholder request live on the binder and are overwritten each time a
 * holder is created, so bindRoom relies on createViewHolder having run first.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.glidesdk.GlideRequest;
import com.lorrenia.ktvlib.PartyConstants;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

public class PartyRankingTopRoomBinder extends ItemViewBinder<RoomBean, PartyRankingTopRoomBinder.TopRoomBinder> {


    /**
     * Placeholder cover request with 2dp rounded corners, reused as the thumbnail for every cover
     * load. It stays null until a holder is created with a non-null context.
     */
    private GlideRequest placeholderRequest;
    private Context context;

    private ItemClickListener itemClick;

    public PartyRankingTopRoomBinder(ItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    protected TopRoomBinder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_party_ranking_top_room, null);
        context = inflater.getContext();
        TopRoomBinder binder = new TopRoomBinder(view);
        if (itemClick != null) {
            // The lambda reads binder.room when clicked, not when created, so after recycling the
            // listener reports the room most recently bound to that holder.
            binder.itemView.setOnClickListener(v -> itemClick.onItemClick(binder.itemView, binder.room));
        }

        if (context != null) {
            placeholderRequest = GlideImageLoader.with(context).load(Integer.valueOf(R.drawable.place_holder_ktv_room_small_cover))
                    .transform(new RoundedCorners(DensityUtils.dipToPx(2)));
        }
        return binder;
    }

    @Override
    protected void bindViewHolder(TopRoomBinder holder, RoomBean item) {
        bindRoom(holder, item);
    }

    protected void bindRoom(TopRoomBinder holder, RoomBean room) {
        // A null holder or room leaves the row as it was, including any values from its previous
        // binding.
        if (holder == null || room == null)
            return;
        holder.room = room;
        // The rank shown is the list position plus one: the row at position 0 shows "1".
        int pos = getPosition(holder) + 1;
        holder.rank_level_txt.setText(String.valueOf(pos));
        holder.rank_room_name.setText(room.name == null ? "" : room.name);
        // The value from getRoomLevelImg is used as a drawable resource id. Zero or below means no
        // badge, and the view collapses.
        if (room.getRoomLevelImg() > 0) {
            holder.rank_room_level.setVisibility(View.VISIBLE);
            holder.rank_room_level.setBackgroundResource(room.getRoomLevelImg());
        }
        else {
            holder.rank_room_level.setVisibility(View.GONE);
        }
        holder.rank_room_id.setText(ResourceUtils.getFormattedString(R.string.party_ranking_top_room_id, room.index));
        holder.rank_room_online.setText(String.valueOf(room.onlineCount));
        holder.rank_room_queue.setText(String.valueOf(room.singerCount));
        holder.rank_room_starlinght.setText(String.valueOf(room.starlight));
        // Only ranks 2 and 3 get white text over a medal drawable. Rank 1 and ranks from 4 on fall
        // through to dark text and no background, so the else branch also clears a medal left on a
        // recycled holder.
        if (pos == 2) {
            holder.rank_level_txt.setTextColor(ResourceUtils.getColor2(R.color.white));
            holder.rank_level_backgournd.setBackground(ResourceUtils.getDrawable2(R.drawable.live_icon_rank_second));
        } else if (pos == 3) {
            holder.rank_level_txt.setTextColor(ResourceUtils.getColor2(R.color.white));
            holder.rank_level_backgournd.setBackground(ResourceUtils.getDrawable2(R.drawable.live_icon_rank_third));
        } else {
            holder.rank_level_txt.setTextColor(ResourceUtils.getColor2(R.color.c_FF333333));
            holder.rank_level_backgournd.setBackground(null);
        }
        // Set in both branches so a recycled holder never keeps the marker from another room.
        if (room.roomMode == PartyConstants.ROOM_MODE_MULTI_VOICE) {
            holder.roomMultiVoice.setVisibility(View.VISIBLE);
        } else {
            holder.roomMultiVoice.setVisibility(View.GONE);
        }

        // Without a context neither cover nor border is loaded, so a recycled row keeps its
        // previous images.
        if (context != null) {
            // The shared placeholder request runs as the thumbnail while the real cover loads.
            GlideImageLoader.with(context).load(room.coverImage).transform(new RoundedCorners(DensityUtils.dipToPx(2))).thumbnail(placeholderRequest).into(holder.img_room_cover);
            // The border is optional. If the URL is empty, or starting the load throws, the
            // border's background is cleared. An empty URL also cancels any pending border load
            // and clears the border image.
            if (!TextUtils.isEmpty(room.borderImage))
            {
                try {
                    // Loaded as a bitmap straight into the border view with no transform, so it is
                    // not rounded like the cover.
                    GlideImageLoader.with(context).asBitmap().load(room.borderImage).into(holder.img_room_cover_border);
                } catch (Exception ex) {
                    holder.img_room_cover_border.setBackground(null);
                }

            }
            else {
                GlideImageLoader.with(context).clear(holder.img_room_cover_border);
                holder.img_room_cover_border.setImageDrawable(null);
                holder.img_room_cover_border.setBackground(null);
            }
        }
    }


    public static class TopRoomBinder extends RecyclerView.ViewHolder {
        RoomBean room;
        @BindView(R.id.rank_level_backgournd)
        ImageView rank_level_backgournd;
        @BindView(R.id.rank_level_txt)
        TextView rank_level_txt;
        @BindView(R.id.img_room_cover)
        ImageView img_room_cover;

        @BindView(R.id.rank_room_level)
        ImageView rank_room_level;
        @BindView(R.id.img_room_cover_border)
        ImageView img_room_cover_border;

        @BindView(R.id.rank_room_name)
        TextView rank_room_name;
        @BindView(R.id.rank_room_id)
        TextView rank_room_id;
        @BindView(R.id.rank_room_online)
        TextView rank_room_online;
        @BindView(R.id.rank_room_queue)
        TextView rank_room_queue;
        @BindView(R.id.rank_room_starlinght)
        TextView rank_room_starlinght;

        @BindView(R.id.img_room_multi_voice_mode_ll)
        LinearLayout roomMultiVoice;

        public TopRoomBinder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }


}
