/*
 * Renders the first-place singer of a ranking list from the PartyRankingSingerBean held in a
 * SingerHolderBean. createHolder inflates the first-place layout, binds views through
 * TopSingersBinder and attaches a click listener that reports the holder's current singer.
 * bindHolder then sets the fixed rank 1, the user and VIP levels, starlight, a gradient-animated
 * name, the noble icon, the avatar with an optional pendant and the in-party animation. The
 * Context saved in createHolder is passed to Glide and checked in the SVGA callback.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.PartyRankingSingerBean;
import com.lorrenia.ktvlib.bean.SingerHolderBean;
import com.lorrenia.live.module.gift.loader.GiftSvgaLoader;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.user.view.UserLevelView;
import com.lorrenia.quasato.user.view.VipLevelView;

public class PartyRankingTopSingersFirstBinder extends ItemViewBinder<SingerHolderBean, PartyRankingTopSingersFirstBinder.TopSingersBinder> {

    /**
     * Written by each createHolder call; bindHolder passes it to Glide for the noble icon, and any
     * exception from that load is caught.
     */
    private Context context;

    private ItemClickListener itemClickListener;

    public PartyRankingTopSingersFirstBinder(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected TopSingersBinder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so the parent's layout parameters are not applied to the root
        // view.
        View rootView = inflater.inflate(R.layout.item_party_ranking_top_first_singers, null);
        context = inflater.getContext();
        TopSingersBinder holder = new TopSingersBinder(rootView);
        if (itemClickListener != null) {
            // holder.singer is read on each click, so the listener gets the bean from the latest
            // bind, or null if there has been none.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.itemView, holder.singer));
        }
        return holder;
    }

    @Override
    protected void bindHolder(TopSingersBinder holder, SingerHolderBean partyRankingUserBean) {
        // A null wrapper or a wrapper without a singer ends the bind with nothing changed.
        PartyRankingSingerBean user = partyRankingUserBean == null ? null : partyRankingUserBean.singer;
        if (holder == null || user == null) {
            return;
        }
        holder.singer = user;
        // This binder always shows rank 1, whatever the position.
        holder.rank_level_txt.setText(String.valueOf(1));
        holder.rank_singer_user_level.setUserLevel(user.userLevel);
        holder.rank_singer_contribute_starlight.setText(String.valueOf(user.starlight));
        // The VIP level view is shown only for VIP singers and is GONE otherwise; setVip is called
        // only on the VIP branch.
        if (user.isVip) {
            holder.rank_singer_user_viplevel.setVisibility(View.VISIBLE);
            holder.rank_singer_user_viplevel.setVip(true);
            holder.rank_singer_name.setTextColor(ResourceUtils.getColor2(R.color.user_rank_vip_color));
        } else {
            holder.rank_singer_user_viplevel.setVisibility(View.GONE);
            holder.rank_singer_name.setTextColor(ResourceUtils.getColor2(R.color.common_black_primary));
        }
        holder.rank_singer_name.setText(user.stageName);
        // Parsing is tried only when both colors are non-empty; otherwise the animation is turned
        // off.
        if (user.userNameColorModel != null && !TextUtils.isEmpty(user.userNameColorModel.baseColor)
                && !TextUtils.isEmpty(user.userNameColorModel.lightColor)) {
            // Color.parseColor accepts forms such as "#FF8800" or "#80FF8800". A string it cannot
            // parse throws IllegalArgumentException, which switches the color animation off.
            try {
                // If the base color parses but the light color does not, nothing has been set on
                // the view yet when the catch runs, so only the animation flag changes.
                int baseColor = Color.parseColor(user.userNameColorModel.baseColor);
                int lightColor = Color.parseColor(user.userNameColorModel.lightColor);
                holder.rank_singer_name.setBaseColor(baseColor);
                holder.rank_singer_name.setLightColor(lightColor);
                holder.rank_singer_name.setHasColorAnimation(true);
            } catch (IllegalArgumentException e) {
                holder.rank_singer_name.setHasColorAnimation(false);
            }
        } else {
            holder.rank_singer_name.setHasColorAnimation(false);
        }

        // The noble icon needs the visibility flag, a noble model and a non-empty image URL; any
        // other case hides it with GONE.
        if (user.isNobleVisiable && user.nobleUserModel != null && !TextUtils.isEmpty(user.nobleUserModel.nobleImage)) {
            holder.rank_singer_user_noble_icon.setVisibility(View.VISIBLE);
            try {
                // error(0) gives no error drawable, and dontAnimate with fitCenter shows the
                // loaded image without a transition, scaled to fit the view.
                GlideImageLoader.with(context)
                        .load(user.nobleUserModel.nobleImage)
                        .dontAnimate()
                        .fitCenter()
                        .error(0)
                        .into(holder.rank_singer_user_noble_icon);
            } catch (Exception e) {
            }
        } else {
            holder.rank_singer_user_noble_icon.setVisibility(View.GONE);
        }

        if (user.portraitPendantInfo != null) {
            // Missing verified and pendant types default to -1 and 1 before the pendant avatar is
            // set.
            int verifiedType = -1;
            if (user.verifiedInfo != null) {
                if (user.verifiedInfo.verifiedType != null) {
                    verifiedType = user.verifiedInfo.verifiedType;
                }
            }
            String badgeUrl = user.portraitPendantInfo.url;
            int type = 1;
            if (user.portraitPendantInfo != null) {
                if (user.portraitPendantInfo.type != null) {
                    type = user.portraitPendantInfo.type;
                }
            }
            holder.rank_singer_avatar.setAvatarWithPendant(user.avatar, verifiedType, badgeUrl, type );
        } else {
            // Without pendant info, only the avatar URL is applied.
            holder.rank_singer_avatar.setBadgeData(user.avatar);
        }
        //inParty
        if (user.usher != null && !TextUtils.isEmpty(user.usher.url)) {
            holder.rank_singer_in_party.setVisibility(View.VISIBLE);
            SVGAParser parser = GiftSvgaLoader.INSTANCE.getParser();
            try {
                // parse reports its result through the callback; exceptions thrown by the call
                // itself go to the catch and are logged.
                parser.parse("inparty.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // This checks the binder's Context field, set by createHolder, before a
                        // drawable is made from the parsed entity and played.
                        if (context != null) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            holder.rank_singer_in_party_svga.setImageDrawable(drawable);
                            holder.rank_singer_in_party_svga.startAnimation();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            } catch (Exception e) {
                LogUtils2.e("UserHorseView", "" + e);
            }
        } else {
            // INVISIBLE hides the marker while keeping its space in the layout.
            holder.rank_singer_in_party.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Row holder whose annotated fields ButterKnife fills in the constructor; singer holds the
     * bean from the last bind.
     */
    public static class TopSingersBinder extends RecyclerView.ViewHolder {

        PartyRankingSingerBean singer;

        @BindView(R.id.rank_level_backgournd)
        ImageView rank_level_backgournd;
        @BindView(R.id.rank_level_txt)
        TextView rank_level_txt;
        @BindView(R.id.rank_singer_avatar)
        BadgeAvatarView rank_singer_avatar;
        @BindView(R.id.rank_singer_name)
        LinearGradientTextView rank_singer_name;
        @BindView(R.id.rank_singer_user_noble_icon)
        ImageView rank_singer_user_noble_icon;
        @BindView(R.id.rank_singer_user_level)
        UserLevelView rank_singer_user_level;
        @BindView(R.id.rank_singer_user_viplevel)
        VipLevelView rank_singer_user_viplevel;
        @BindView(R.id.rank_singer_contribute_starlight)
        TextView rank_singer_contribute_starlight;
        @BindView(R.id.rank_singer_in_party)
        View rank_singer_in_party;
        @BindView(R.id.rank_singer_in_party_svga)
        SVGAImageView rank_singer_in_party_svga;

        public TopSingersBinder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
