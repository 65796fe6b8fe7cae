/*
 * Renders one singer row of a ranking list from a PartyRankingSingerBean. createHolder inflates
 * the layout, binds the views and attaches a click listener; bindHolder fills in the rank,
 * starlight, name styling, avatar, an in-party animation and a rank badge. The rank shown is the
 * holder's position from getPosition plus one. Ranks 2 and 3 get badge drawables and white text,
 * and rank 1 keeps the badge view visible with no background and dark text. Ranks above 3 hide the
 * badge view.
 */
package com.lorrenia.ktvlib.binder;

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

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.PartyRankingSingerBean;
import com.lorrenia.live.module.gift.loader.GiftSvgaLoader;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.user.view.UserNameView;

public class PartyRankingTopSingersBinder extends ItemViewBinder<PartyRankingSingerBean, PartyRankingTopSingersBinder.TopSingersBinder> {

    /**
     * Set by every createHolder call and read only inside the SVGA parse callback.
     */
    private Context context;

    private ItemClickListener itemClickListener;

    public PartyRankingTopSingersBinder(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected TopSingersBinder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_party_ranking_top_singers, null);
        context = inflater.getContext();
        TopSingersBinder holder = new TopSingersBinder(rootView);
        if (itemClickListener != null) {
            // holder.singer is read at click time, so the listener gets the bean from the latest
            // bind, or null before any bind.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.itemView, holder.singer));
        }
        return holder;
    }

    @Override
    protected void bindHolder(TopSingersBinder holder, PartyRankingSingerBean user) {
        if (holder == null || user == null) {
            return;
        }
        holder.singer = user;
        // Adding one turns position 0 into rank 1; for example, position 2 gives pos 3, the last
        // rank whose badge view stays visible.
        int pos = getPosition(holder) + 1;
        holder.rank_level_txt.setText(String.valueOf(pos));
        // INVISIBLE rather than GONE keeps the badge's space in the layout for ranks above 3.
        holder.rank_level_backgournd.setVisibility(pos > 3 ? View.INVISIBLE : View.VISIBLE);
        holder.rank_singer_contribute_starlight.setText(String.valueOf(user.starlight));

        // Both branches set a color, so a recycled row never keeps the previous singer's name
        // color.
        if (user.isVip) {
            holder.rank_singer_name.setTextColor(ResourceUtils.getColor2(R.color.user_rank_vip_color));
        } else {
            holder.rank_singer_name.setTextColor(ResourceUtils.getColor2(R.color.common_black_primary));
        }
        holder.rank_singer_name.setNameWithLevel(user.stageName, user.userLevel, user.vipLevel);

        // The color animation starts only when both colors are non-empty; otherwise it is stopped,
        // which also ends an animation left from an earlier bind.
        if (user.userNameColorModel != null && !TextUtils.isEmpty(user.userNameColorModel.baseColor)
                && !TextUtils.isEmpty(user.userNameColorModel.lightColor)) {
            holder.rank_singer_name.setNameColors(user.userNameColorModel.baseColor, user.userNameColorModel.lightColor);
            holder.rank_singer_name.setColorAnimationStart(true);
        } else {
            holder.rank_singer_name.setColorAnimationStart(false);
        }

        // Passing null clears a noble icon left from an earlier bind.
        if (user.isNobleVisiable && user.nobleUserModel != null && !TextUtils.isEmpty(user.nobleUserModel.nobleImage)) {
            holder.rank_singer_name.setNobleUserImg(user.nobleUserModel.nobleImage);
        } else {
            holder.rank_singer_name.setNobleUserImg(null);
        }

        //头像
        if (user.portraitPendantInfo != null) {
            // A missing verified type becomes -1 and a missing pendant type becomes 1 before both
            // are passed to the avatar view.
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
            // Without pendant info, only the avatar URL is set.
            holder.rank_singer_avatar.setBadgeData(user.avatar);
        }
        //inParty
        if (user.usher != null && !TextUtils.isEmpty(user.usher.url)) {
            holder.rank_singer_in_party.setVisibility(View.VISIBLE);
            // The parser comes from the shared GiftSvgaLoader instance.
            SVGAParser parser = GiftSvgaLoader.INSTANCE.getParser();
            try {
                parser.parse("inparty.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // This checks the binder's shared Context field, set by createHolder,
                        // before a drawable is built from the parsed entity and started.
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
                // Exceptions thrown by the parse call itself are logged, and the marker stays
                // visible.
                LogUtils2.e("UserHorseView", "" + e);
            }
        } else {
            holder.rank_singer_in_party.setVisibility(View.INVISIBLE);
        }

        //rank background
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
    }

    /**
     * Row holder whose annotated fields ButterKnife fills in the constructor; singer holds the
     * bean from the last bind for the click listener.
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
        UserNameView rank_singer_name;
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
