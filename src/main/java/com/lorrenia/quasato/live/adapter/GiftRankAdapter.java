/*
 * Shows a gift contribution ranking in a RecyclerView: position 0 uses its own layout and holder,
 * and every later row uses a normal layout with a rank number and medal icons for second and third
 * place. setItems swaps in the whole list and redraws. onBindViewHolder fills avatar, name (with
 * noble badge and animated name colours), coin count and a follow button for each StarModel. The
 * holders install their click listeners once at creation and read the model field that binding
 * stores, so item and follow taps reach OnRankItemListener with the row's current model.
 * setCurrentUid hides the follow button on the viewer's own row, but only for rows bound after the
 * call.
 */
package com.lorrenia.quasato.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.live.model.StarModel;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物贡献榜列表
 */
public class GiftRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: only the top row is FIRST_ITEM_VIEW_TYPE, so a list of 10 items yields 1 first
     * row and 9 normal rows.
     */
    private static final int FIRST_ITEM_VIEW_TYPE = 0;
    private static final int NORMAL_ITEM_VIEW_TYPE = 1;

    private Context context;
    private GiftRankAdapter.OnRankItemListener listener;
    private List<StarModel> items;
    /**
     * Starts empty, so until setCurrentUid is called bindFollowButton treats no row as the viewer
     * and shows follow on all of them.
     */
    private String currentUid = "";

    public GiftRankAdapter(Context context, GiftRankAdapter.OnRankItemListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Type depends only on position, so moving an item into slot 0 changes which layout it
        // gets on rebind.
        return position == 0 ? FIRST_ITEM_VIEW_TYPE : NORMAL_ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        // Guards against setItems having stored null, which would otherwise crash the count.
        return items != null ? items.size() : 0;
    }

    /**
     * Holds the caller's list reference directly rather than copying it; changes the caller makes
     * later show up only after a notify.
     */
    public void setItems(List<StarModel> data) {
        items = data;
        notifyDataSetChanged();
    }

    /**
     * No notify here, so rows already on screen keep their follow button state until rebound.
     */
    public void setCurrentUid(String currentUid) {
        this.currentUid = currentUid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        // The holder type must match the view type, because onBindViewHolder casts on the holder's
        // view type.
        if (viewType == FIRST_ITEM_VIEW_TYPE) {
            View view = inflater.inflate(R.layout.live_item_rank_gift_first, parent, false);
            holder = new FirstRankHolder(view, listener);
        } else {
            View view = inflater.inflate(R.layout.live_item_rank_gift_normal, parent, false);
            holder = new NormalRankHolder(view, listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position is within 0..getItemCount()-1, so items is non-null whenever this runs.
        StarModel bean = items.get(position);
        // Reads the type from the holder, not the position, so the cast below always matches the
        // holder built in onCreateViewHolder.
        int viewType = holder.getItemViewType();
        if (viewType == FIRST_ITEM_VIEW_TYPE) {
            FirstRankHolder firstHolder = (FirstRankHolder) holder;
            // Stored so the click listeners fixed at holder creation report this row's current
            // model.
            firstHolder.model = bean;

            //user name view
            firstHolder.avatarView.setAvatar(bean.portrait, getVerifiedType(bean), getPendantUrl(bean), getPendantType(bean));
            firstHolder.nameView.setUserInfo(bean.nick, bean.userLevel, bean.vipLevel);
            // The top row's name is always the primary title colour, unlike normal rows, where
            // vipLevel > 0 switches to the base colour.
            firstHolder.nameView.setTextColor(ResourceUtils.getColor2(R.color.text_title_color_primary));
            // A noble badge needs isNoble, isNobleVisiable and a noble model; the colour animation
            // additionally needs both base and light colours non-empty, and every other case
            // clears the badge and stops the animation so a recycled holder does not keep a
            // previous user's styling.
            if (bean.isNoble && bean.isNobleVisiable && bean.nobleUserModel != null){
                if (bean.nobleUserModel != null){
                    firstHolder.nameView.setNobleUserImg(bean.nobleUserModel.nobleImage);
                    if (!StringUtils.isEmpty(bean.userNameColorModel.baseColor) && !StringUtils.isEmpty(bean.userNameColorModel.lightColor)){
                        firstHolder.nameView.setNameColors(bean.userNameColorModel.baseColor, bean.userNameColorModel.lightColor);
                        firstHolder.nameView.setColorAnimationStart(true);
                    } else {
                        firstHolder.nameView.setColorAnimationStart(false);
                    }
                }
            } else {
                firstHolder.nameView.setNobleUserImg("");
                firstHolder.nameView.setColorAnimationStart(false);
            }

            // For the top row only the rank text colour is set; its text is not changed here.
            firstHolder.rankView.setTextColor(ResourceUtils.getColor2(R.color.common_white));

            //gift count
            if (TextUtils.isEmpty(bean.sl_abbr)) {
                firstHolder.coinCountView.setText(StringUtils.formatCount(bean.starlight));
            } else {
                firstHolder.coinCountView.setText(bean.sl_abbr);
            }
            firstHolder.coinCountView.setTextColor(ResourceUtils.getColor2(R.color.live_star_text_color));
            //tag and follow
            firstHolder.tagView.setText(ResourceUtils.getString2(R.string.stgift_gift_contribute));
            bindFollowButton(firstHolder.followView, bean);

        } else {
            NormalRankHolder normalHolder = (NormalRankHolder) holder;
            normalHolder.model = bean;

            //user name view
            normalHolder.avatarView.setAvatar(bean.portrait, getVerifiedType(bean), getPendantUrl(bean), getPendantType(bean));
            normalHolder.nameView.setUserInfo(bean.nick, bean.userLevel, bean.vipLevel);
            // VIP users (vipLevel > 0) get the base colour name; everyone else gets the primary
            // title colour.
            normalHolder.nameView.setTextColor(bean.vipLevel > 0 ? ResourceUtils.getColor2(R.color.common_base_color) : ResourceUtils.getColor2(R.color.text_title_color_primary));
            if (bean.isNoble && bean.isNobleVisiable && bean.nobleUserModel != null){
                if (bean.nobleUserModel != null){
                    normalHolder.nameView.setNobleUserImg(bean.nobleUserModel.nobleImage);
                    if (!StringUtils.isEmpty(bean.userNameColorModel.baseColor) && !StringUtils.isEmpty(bean.userNameColorModel.lightColor)){
                        normalHolder.nameView.setNameColors(bean.userNameColorModel.baseColor, bean.userNameColorModel.lightColor);
                        normalHolder.nameView.setColorAnimationStart(true);
                    } else {
                        normalHolder.nameView.setColorAnimationStart(false);
                    }
                }
            } else {
                normalHolder.nameView.setNobleUserImg("");
                normalHolder.nameView.setColorAnimationStart(false);
            }
            //gift count
            if (TextUtils.isEmpty(bean.sl_abbr)) {
                normalHolder.coinCountView.setText(StringUtils.formatCount(bean.starlight));
            } else {
                normalHolder.coinCountView.setText(bean.sl_abbr);
            }
            normalHolder.coinCountView.setTextColor(ResourceUtils.getColor2(R.color.live_star_text_color));
            //tag
            normalHolder.tagView.setText(ResourceUtils.getString2(R.string.stgift_gift_contribute));

            //rank
            normalHolder.rankView.setText(String.valueOf(position + 1));
            normalHolder.rankView.setVisibility(View.VISIBLE);
            // Positions 1 and 2 get second and third place medals with white text; the else branch
            // clears the background and hides the image, which a recycled holder needs so it does
            // not keep a medal from an earlier row.
            if (position == 1) {
                normalHolder.rankImage.setBackgroundResource(R.drawable.live_icon_rank_second);
                normalHolder.rankImage.setVisibility(View.VISIBLE);
                normalHolder.rankView.setTextColor(ResourceUtils.getColor2(R.color.common_white));
            } else if (position == 2) {
                normalHolder.rankImage.setBackgroundResource(R.drawable.live_icon_rank_third);
                normalHolder.rankImage.setVisibility(View.VISIBLE);
                normalHolder.rankView.setTextColor(ResourceUtils.getColor2(R.color.common_white));
            } else {
                normalHolder.rankImage.setBackgroundResource(0);
                normalHolder.rankImage.setVisibility(View.GONE);
                normalHolder.rankView.setTextColor(ResourceUtils.getColor2(R.color.st_light_black));
            }

            bindFollowButton(normalHolder.followView, bean);
        }
    }

    /**
     * Returns 0 unless the item, its verified info and the boxed verifiedType are all non-null;
     * then the Integer is unboxed.
     */
    private int getVerifiedType(StarModel item) {
        int type = 0;
        if (item != null && item.verifiedInfoModel != null && item.verifiedInfoModel.verifiedType != null) {
            type = item.verifiedInfoModel.verifiedType;
        }
        return type;
    }

    /**
     * Same null chain as getVerifiedType, defaulting the pendant type to 0.
     */
    private int getPendantType(StarModel item) {
        int type = 0;
        if (item != null && item.portraitPendantInfo != null && item.portraitPendantInfo.type != null) {
            type = item.portraitPendantInfo.type;
        }
        return type;
    }

    /**
     * Defaults to an empty string when any link up to the pendant URL is null.
     */
    private String getPendantUrl(StarModel item) {
        String url = "";
        if (item != null && item.portraitPendantInfo != null && item.portraitPendantInfo.url != null) {
            url = item.portraitPendantInfo.url;
        }
        return url;
    }

    /**
     * The button is hidden for a null bean or when currentUid equals bean.uid; an empty currentUid
     * never matches, so the button then shows on every row. isFollow picks text, colour and
     * background, and every branch sets all three so recycled buttons never mix states.
     */
    private void bindFollowButton(TextView txtFollow, StarModel bean) {
        if (bean == null) {
            txtFollow.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(currentUid) || !currentUid.equals(bean.uid)) {
                if (bean.isFollow) {
                    //已关注
                    txtFollow.setText(ResourceUtils.getString2(R.string.following_new));
                    txtFollow.setTextColor(ResourceUtils.getColor2(R.color.text_following));
                    txtFollow.setBackground(ResourceUtils.getDrawable2(R.drawable.bg_following_btw));
                } else {
                    //未关注
                    txtFollow.setText(ResourceUtils.getString2(R.string.follow_new));
                    txtFollow.setTextColor(ResourceUtils.getColor2(R.color.text_follow));
                    txtFollow.setBackground(ResourceUtils.getDrawable2(R.drawable.bg_follow_btw));
                }
                txtFollow.setVisibility(View.VISIBLE);
            } else {
                //是自己，不显示
                txtFollow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches the normal row's child views. The listener and the views are captured once here; only
     * model changes per bind.
     */
    static class NormalRankHolder extends RecyclerView.ViewHolder {

        StarModel model;
        OnRankItemListener listener;
        ImageView rankImage;
        BadgeAvatarView avatarView;
        UserNameView nameView;
        TextView coinCountView;
        TextView followView;
        TextView rankView;
        TextView tagView;

        NormalRankHolder(View itemView, OnRankItemListener listener) {
            super(itemView);
            this.listener = listener;
            rankImage = (ImageView) itemView.findViewById(R.id.image_rank);
            avatarView = (BadgeAvatarView) itemView.findViewById(R.id.user_portrait);
            nameView = (UserNameView) itemView.findViewById(R.id.txt_username);
            coinCountView = (TextView) itemView.findViewById(R.id.txt_coin_count);
            rankView = (TextView) itemView.findViewById(R.id.txt_rank);
            followView = (TextView) itemView.findViewById(R.id.txt_follow);
            tagView = (TextView) itemView.findViewById(R.id.tag_tv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NormalRankHolder.this.listener != null) {
                        // getAdapterPosition is read at tap time, so it reflects moves since
                        // binding and can be RecyclerView.NO_POSITION while a layout is pending.
                        NormalRankHolder.this.listener.onItemClick(model, getAdapterPosition());
                    }
                }
            });

            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NormalRankHolder.this.listener != null) {
                        // Only the model is passed on; the listener decides how to follow or
                        // unfollow.
                        NormalRankHolder.this.listener.onFollowClick(model);
                    }
                }
            });
        }
    }

    /**
     * Top-row holder: the same wiring as NormalRankHolder, but the layout has no medal image.
     */
    static class FirstRankHolder extends RecyclerView.ViewHolder {

        StarModel model;
        BadgeAvatarView avatarView;
        UserNameView nameView;
        OnRankItemListener listener;
        TextView coinCountView;
        TextView followView;
        TextView rankView;
        TextView tagView;

        FirstRankHolder(View itemView, OnRankItemListener listener) {
            super(itemView);
            this.listener = listener;
            avatarView = (BadgeAvatarView) itemView.findViewById(R.id.user_portrait);
            nameView = (UserNameView) itemView.findViewById(R.id.txt_username);
            coinCountView = (TextView) itemView.findViewById(R.id.txt_coin_count);
            followView = (TextView) itemView.findViewById(R.id.txt_follow);
            rankView = (TextView) itemView.findViewById(R.id.txt_rank);
            tagView = (TextView) itemView.findViewById(R.id.tag_tv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FirstRankHolder.this.listener != null) {
                        FirstRankHolder.this.listener.onItemClick(model, getAdapterPosition());
                    }
                }
            });

            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FirstRankHolder.this.listener != null) {
                        FirstRankHolder.this.listener.onFollowClick(model);
                    }
                }
            });
        }
    }

    /**
     * Callbacks for row taps; onItemClick also receives the adapter position at tap time.
     */
    public interface OnRankItemListener {
        void onFollowClick(StarModel bean);

        void onItemClick(StarModel bean, int position);
    }

}
