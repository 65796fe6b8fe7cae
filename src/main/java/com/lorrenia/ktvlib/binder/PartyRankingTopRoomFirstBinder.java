/*
 * Renders the first-place entry of a room ranking list. createHolder inflates the row, binds its
 * views through TopRoomBinder and wires a click listener. bindHolder then fills the row from the
 * RoomBean inside a RoomHolderBean, with the rank text fixed at 1 rather than taken from the
 * adapter position. The Context captured in createHolder is shared by later bindHolder calls for
 * Glide image loading, so the cover and border images are skipped until a holder has been created.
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
import com.lorrenia.ktvlib.PartyConstants;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomHolderBean;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

public class PartyRankingTopRoomFirstBinder extends ItemViewBinder<RoomHolderBean, PartyRankingTopRoomFirstBinder.TopRoomBinder> {

    /**
     * Set from the inflater on each createHolder call and read by bindHolder for image loads; it
     * is null until the first holder is created.
     */
    private Context context;

    /**
     * May be null, in which case rows get no click handler at all.
     */
    private ItemClickListener itemClickListener;

    public PartyRankingTopRoomFirstBinder(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected TopRoomBinder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with a null parent means the RecyclerView's layout parameters are not applied
        // to the row's root view.
        View rootView = inflater.inflate(R.layout.item_party_ranking_top_first_room, null);
        context = inflater.getContext();
        TopRoomBinder holder = new TopRoomBinder(rootView);
        if (itemClickListener != null) {
            // The lambda reads holder.room when clicked, not when created, so a recycled holder
            // reports the room it was last bound to, or null before any bind.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.itemView, holder.room));
        }
        return holder;
    }

    @Override
    protected void bindHolder(TopRoomBinder holder, RoomHolderBean partyRoomBean) {
        // A null wrapper or a wrapper with no room leaves the row untouched, keeping whatever an
        // earlier bind showed.
        RoomBean model = partyRoomBean == null ? null : partyRoomBean.room;
        if (holder == null || model == null) {
            return;
        }
        holder.room = model;
        holder.rank_level_txt.setText(String.valueOf(1));
        // getRoomLevelImg is used as a drawable resource id; zero or a negative value means no
        // level badge, and GONE removes its space from the layout.
        if (model.getRoomLevelImg() > 0) {
            holder.rank_room_level.setVisibility(View.VISIBLE);
            holder.rank_room_level.setBackgroundResource(model.getRoomLevelImg());
        } else {
            holder.rank_room_level.setVisibility(View.GONE);
        }
        holder.rank_room_name.setText(model.name == null ? "" : model.name);
        // The room index is formatted into the party_ranking_top_room_id string resource.
        holder.rank_room_id.setText(ResourceUtils.getFormattedString(R.string.party_ranking_top_room_id, model.index));
        holder.rank_room_online.setText(String.valueOf(model.onlineCount));
        holder.rank_room_queue.setText(String.valueOf(model.singerCount));
        holder.rank_room_starlinght.setText(String.valueOf(model.starlight));
        // Only the multi-voice room mode shows the multi-voice marker; every other mode hides it
        // with GONE.
        if (model.roomMode == PartyConstants.ROOM_MODE_MULTI_VOICE) {
            holder.roomMultiVoice.setVisibility(View.VISIBLE);
        } else {
            holder.roomMultiVoice.setVisibility(View.GONE);
        }

        // Without a Context no image is loaded, so the cover and border keep what an earlier bind
        // put there.
        if (context == null) return;
        // The cover corners are rounded by 4dp converted to pixels for the screen density, and the
        // placeholder shows while the image loads.
        GlideImageLoader.with(context)
                .asBitmap()
                .placeholder(R.drawable.place_holder_ktv_room_cover)
                .load(model.coverImage)
                .transform(new RoundedCorners(DensityUtils.dp2px(4.0F)))
                .into(holder.img_room_cover);


        // A null or empty border URL clears the border view's image and background. The catch
        // clears the background when the load call itself throws.
        if (!TextUtils.isEmpty(model.borderImage)){
            try {
                GlideImageLoader.with(context)
                        .asBitmap()
                        .load(model.borderImage)
                        .into(holder.img_room_cover_border);
            } catch (Exception e){
                holder.img_room_cover_border.setBackground(null);
            }
        } else {
            // Clearing the Glide request first stops an earlier border load from landing in this
            // recycled view after it has been emptied.
            GlideImageLoader.with(context).clear(holder.img_room_cover_border);
            holder.img_room_cover_border.setImageDrawable(null);
            holder.img_room_cover_border.setBackground(null);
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
        @BindView(R.id.img_room_cover_border)
        ImageView img_room_cover_border;
        @BindView(R.id.rank_room_level)
        ImageView rank_room_level;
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
