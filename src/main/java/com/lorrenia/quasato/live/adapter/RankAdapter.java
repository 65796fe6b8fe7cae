/*
 * Turns a list of StarModel entries into rows of a ranking list, where the first row can use a
 * larger layout with a blurred background. The caller builds the adapter with a rank type, a
 * source type and a listener, then supplies rows through setItems and the viewer's uid through
 * setCurrentUid. onCreateViewHolder and onBindViewHolder both pick the layout with the same test
 * (view type 0 and sourceType 1), so the holder class that is created matches the cast made when
 * binding. Each holder keeps the StarModel it last showed and passes it to the shared
 * RankItemListener when the row or its follow button is tapped.
 */
package com.lorrenia.quasato.live.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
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
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.model.StarModel;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播房间 rank 适配器
 */
public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate row layouts and to build the Glide load and blur transformation for the
     * first row.
     */
    private Context context;
    private RankItemListener listener;
    private List<StarModel> items;
    /**
     * A value of 1 shows starlight figures with the received label; any other value shows
     * send_gold figures with the sent label.
     */
    private int rankType = 1;
    /**
     * Only 1 allows the special first-row layout; with any other value every row, including
     * position 0, uses the normal layout.
     */
    private int sourceType = 1;
    /**
     * An empty value means no row matches the viewer, so every row shows its follow button.
     */
    private String currentUid = "";

    /**
     * items starts as an empty list, so getItemCount returns 0 until setItems is called.
     */
    public RankAdapter(Context context, int rankType, int type, RankItemListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
        this.rankType = rankType;
        this.sourceType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets view type 0 and every other row gets 1; the type alone does not pick the
        // layout, because sourceType is also checked.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // setItems can store null, so a null list counts as zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the caller's list reference itself and redraws every row, so later changes to that
     * list only appear after another notify.
     */
    public void setItems(List<StarModel> data) {
        items = data;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh any rows, so rows that are already bound keep their follow-button state
     * until they are bound again.
     */
    public void setCurrentUid(String uniqueId) {
        currentUid = uniqueId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        // This test must stay identical to the one in onBindViewHolder, otherwise a
        // NormalViewHolder would be cast to FirstViewHolder there.
        if (viewType == 0 && sourceType == 1) {
            final View view = inflater.inflate(R.layout.live_item_rank_user_first, parent, false);
            holder = new FirstViewHolder(view, listener);
        } else {
            final View view = inflater.inflate(R.layout.live_item_rank_user_normal, parent, false);
            holder = new NormalViewHolder(view, listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StarModel bean = items.get(position);
        int viewType = viewHolder.getItemViewType();
        if (viewType == 0 && sourceType == 1) {
            FirstViewHolder holder = (FirstViewHolder) viewHolder;
            holder.star = bean;
            // Recycled holders may still hold a previous user's blurred image, so an empty
            // portrait clears the drawable instead of leaving it in place.
            if (!TextUtils.isEmpty(bean.portrait)) {
                // The load goes through the application context rather than the adapter's context.
                GlideImageLoader.with(context.getApplicationContext()).load(bean.portrait).transform(new BlurTransformation(context, 50, 4)).into(holder.iconBg);
            } else {
                holder.iconBg.setImageDrawable(null);
            }
            holder.avatar.setAvatar(bean.portrait, getVerifiedType(bean), getPendantUrl(bean), getPendantType(bean));
            holder.nameView.setName(bean.nick, bean.userLevel, bean.vipLevel);
            holder.nameView.setTextColor(ResourceUtils.getColor2(R.color.white));
            // The noble badge and the name colour animation are set only when both isNoble and
            // isNobleVisiable are true; every other path clears the badge and stops the animation
            // so a reused holder does not keep them.
            if (bean.isNoble && bean.isNobleVisiable) {
                if (bean.nobleUserModel != null) {
                    holder.nameView.setNobleUserImg(bean.nobleUserModel.nobleImage);
                    // The colour animation starts only when both baseColor and lightColor are
                    // non-empty; otherwise it is stopped and the previous colours are left unused.
                    if (!StringUtils.isEmpty(bean.userNameColorModel.baseColor) && !StringUtils
                            .isEmpty(bean.userNameColorModel.lightColor)) {
                        holder.nameView.setNameColors(bean.userNameColorModel.baseColor, bean.userNameColorModel.lightColor);
                        holder.nameView.setColorAnimationStart(true);
                    } else {
                        holder.nameView.setColorAnimationStart(false);
                    }
                } else {
                    holder.nameView.setNobleUserImg("");
                    holder.nameView.setColorAnimationStart(false);
                }
            } else {
                holder.nameView.setNobleUserImg("");
                holder.nameView.setColorAnimationStart(false);
            }
            // A server abbreviation is preferred when present; for example, an empty sl_abbr makes
            // the row show starlight formatted through StringUtils.formatNumber.
            if (rankType == 1) {
                if (TextUtils.isEmpty(bean.sl_abbr)) {
                    holder.followNum.setText(StringUtils.formatNumber(bean.starlight));
                } else {
                    holder.followNum.setText(bean.sl_abbr);
                }
                holder.followNum.setTextColor(ResourceUtils.getColor2(R.color.live_star_text_color));
                holder.liveIcon.setBackgroundResource(R.drawable.live_icon_rank_star);
                holder.tagText.setText(ResourceUtils.getString2(R.string.received_profile));
            } else {
                if (TextUtils.isEmpty(bean.sg_abbr)) {
                    holder.followNum.setText(StringUtils.formatNumber(bean.send_gold));
                } else {
                    holder.followNum.setText(bean.sg_abbr);
                }
                holder.liveIcon.setBackgroundResource(R.drawable.live_icon_rank_diamonds);
                holder.followNum.setTextColor(ResourceUtils.getColor2(R.color.live_gold_text_color));
                holder.tagText.setText(ResourceUtils.getString2(R.string.sent_profile));
            }
            // This layout is only bound at position 0, so the first-place image, white text and an
            // index of "1" always go together.
            holder.rankImage.setBackgroundResource(R.drawable.live_icon_rank_frist);
            holder.rankIndex.setTextColor(ResourceUtils.getColor2(R.color.common_white));
            holder.rankIndex.setText(String.valueOf(position + 1));
            updateFollowButton(holder.followButton, bean);
        } else {
            NormalViewHolder holder = (NormalViewHolder) viewHolder;
            holder.star = bean;

            holder.avatar.setAvatar(bean.portrait, getVerifiedType(bean), getPendantUrl(bean), getPendantType(bean));
            holder.nameView.setName(bean.nick,  bean.userLevel,  bean.vipLevel);
            // Name colour depends on VIP level: vipLevel 3 gives common_base_color, while vipLevel
            // 0 gives the primary title colour.
            holder.nameView.setTextColor(bean.vipLevel > 0 ?
                    ResourceUtils.getColor2(R.color.common_base_color) :
                    ResourceUtils.getColor2(R.color.text_title_color_primary));

            if (bean.isNoble && bean.isNobleVisiable) {
                if (bean.nobleUserModel != null) {
                    holder.nameView.setNobleUserImg(bean.nobleUserModel.nobleImage);
                    if (!StringUtils.isEmpty(bean.userNameColorModel.baseColor) && !StringUtils.isEmpty(bean.userNameColorModel.lightColor)) {
                        holder.nameView.setNameColors(bean.userNameColorModel.baseColor, bean.userNameColorModel.lightColor);
                        holder.nameView.setColorAnimationStart(true);
                    } else {
                        holder.nameView.setColorAnimationStart(false);
                    }
                } else {
                    holder.nameView.setNobleUserImg("");
                    holder.nameView.setColorAnimationStart(false);
                }
            } else {
                holder.nameView.setNobleUserImg("");
                holder.nameView.setColorAnimationStart(false);
            }


            // The shown rank is one-based: position 0 shows "1" and position 9 shows "10".
            holder.rankIndex.setText(String.valueOf(position + 1));
            holder.rankIndex.setVisibility(View.VISIBLE);
            // Positions 0 to 2 get a medal image with a white index, and every later row hides the
            // image and uses a dark index. Position 0 reaches this branch only when sourceType is
            // not 1. For example, position 3 shows "4" with no image.
            if (position == 0) {
                holder.rankImage.setBackgroundResource(R.drawable.live_icon_rank_frist);
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankIndex.setTextColor(ResourceUtils.getColor2(R.color.common_white));
            } else if (position == 1) {
                holder.rankImage.setBackgroundResource(R.drawable.live_icon_rank_second);
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankIndex.setTextColor(ResourceUtils.getColor2(R.color.common_white));
            } else if (position == 2) {
                holder.rankImage.setBackgroundResource(R.drawable.live_icon_rank_third);
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankIndex.setTextColor(ResourceUtils.getColor2(R.color.common_white));
            } else {
                // Clearing the background resource removes a medal left over from a top-three row
                // that this holder showed before being recycled.
                holder.rankImage.setBackgroundResource(0);
                holder.rankImage.setVisibility(View.GONE);
                holder.rankIndex.setTextColor(ResourceUtils.getColor2(R.color.st_light_black));
            }

            // The same starlight or send_gold choice as the first row, but written into playNum
            // with rankIcon.
            if (rankType == 1) {
                if (TextUtils.isEmpty(bean.sl_abbr)) {
                    holder.playNum.setText(StringUtils.formatNumber(bean.starlight));
                } else {
                    holder.playNum.setText(bean.sl_abbr);
                }
                holder.playNum.setTextColor(ResourceUtils.getColor2(R.color.live_star_text_color));
                holder.rankIcon.setBackgroundResource(R.drawable.live_icon_rank_star);
                holder.tagText.setText(ResourceUtils.getString2(R.string.received_profile));
            } else {
                if (TextUtils.isEmpty(bean.sg_abbr)) {
                    holder.playNum.setText(StringUtils.formatNumber(bean.send_gold));
                } else {
                    holder.playNum.setText(bean.sg_abbr);
                }
                holder.playNum.setTextColor(ResourceUtils.getColor2(R.color.live_gold_text_color));
                holder.rankIcon.setBackgroundResource(R.drawable.live_icon_rank_diamonds);
                holder.tagText.setText(ResourceUtils.getString2(R.string.sent_profile));
            }
            updateFollowButton(holder.followButton, bean);
        }
    }

    /**
     * Falls back to 0 when the model, its verified info or the boxed type is null, so setAvatar
     * always receives a primitive value.
     */
    private int getVerifiedType(StarModel bean) {
        int verifiedType = 0;
        if (bean != null && bean.verifiedInfoModel != null && bean.verifiedInfoModel.verifiedType != null) {
            verifiedType =bean.verifiedInfoModel.verifiedType;
        }
        return verifiedType;
    }

    /**
     * Like the verified type, the pendant type falls back to 0 when any link in the chain is null.
     */
    private int getPendantType(StarModel bean) {
        int pendantType = 0;
        if (bean != null && bean.portraitPendantInfo != null && bean.portraitPendantInfo.type != null) {
            pendantType = bean.portraitPendantInfo.type;
        }
        return pendantType;
    }


    /**
     * Returns an empty string rather than null when the pendant info or its url is missing.
     */
    private String getPendantUrl(StarModel bean) {
        String pendantUrl = "";
        if (bean != null && bean.portraitPendantInfo != null && bean.portraitPendantInfo.url != null) {
            pendantUrl = bean.portraitPendantInfo.url;
        }
        return pendantUrl;
    }

    /**
     * Hides the button only on the viewer's own row. Every other row shows either the following or
     * the follow style, depending on isFollow.
     */
    private void updateFollowButton(TextView txt_follow, StarModel item) {
        // isEmpty is checked first, so a null or empty currentUid never reaches equals and leaves
        // the button visible. For example, with currentUid "42", the row whose uid is "42" hides
        // its button.
        if (TextUtils.isEmpty(currentUid) || !currentUid.equals(item.uid)) {
            if (item.isFollow) {
                txt_follow.setText(ResourceUtils.getString2(R.string.following_new));
                txt_follow.setTextColor(ResourceUtils.getColor2(R.color.text_following));
                txt_follow.setBackground(ResourceUtils.getDrawable2(R.drawable.bg_following_btw));
            } else {
                txt_follow.setText(ResourceUtils.getString2(R.string.follow_new));
                txt_follow.setTextColor(ResourceUtils.getColor2(R.color.text_follow));
                txt_follow.setBackground(ResourceUtils.getDrawable2(R.drawable.bg_follow_btw));
            }
            txt_follow.setVisibility(View.VISIBLE);
        } else {
            txt_follow.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the first-row views once per holder; star is replaced on every bind, so the click
     * handlers always report the model that is currently shown.
     */
    static class FirstViewHolder extends RecyclerView.ViewHolder {

        TextView followNum;
        AppCompatImageView iconBg;
        BadgeAvatarView avatar;
        UserNameView nameView;
        ImageView liveIcon;
        TextView tagText;
        ImageView rankImage;
        TextView rankIndex;
        StarModel star;
        TextView followButton;

        RankItemListener listener;

        FirstViewHolder(View view, RankItemListener listener) {
            super(view);
            this.listener = listener;
            iconBg = (AppCompatImageView) view.findViewById(R.id.icon_bg);
            avatar = (BadgeAvatarView) view.findViewById(R.id.icon_iv);
            liveIcon = (ImageView) view.findViewById(R.id.live_icon_rank);
            nameView = (UserNameView) view.findViewById(R.id.name_tv);
            followNum = (TextView) view.findViewById(R.id.follow_num_tv);
            tagText = (TextView) view.findViewById(R.id.tag_tv);
            followButton = (TextView) view.findViewById(R.id.txt_follow);
            rankIndex = (TextView) view.findViewById(R.id.rank_index_tv);
            rankImage = (ImageView) view.findViewById(R.id.image_rank);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FirstViewHolder.this.listener != null) {
                        // The position is read when the tap happens, not when the row is bound, so
                        // it reflects any moves made after binding.
                        FirstViewHolder.this.listener.onItemClick(star, getAdapterPosition());
                    }
                }
            });

            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FirstViewHolder.this.listener != null) {
                        // The adapter never changes isFollow itself, so the button label only
                        // changes after the caller updates the model and the row is bound again.
                        FirstViewHolder.this.listener.onFollowClick(star);
                    }
                }
            });
        }
    }

    /**
     * Holds the views of the compact row layout, which has its own count view, playNum, and no
     * blurred background.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView playNum;

        BadgeAvatarView avatar;
        UserNameView nameView;
        ImageView rankIcon;
        TextView followButton;

        ImageView rankImage;
        TextView tagText;
        TextView rankIndex;
        StarModel star;

        RankItemListener listener;

        NormalViewHolder(View view, RankItemListener listener) {
            super(view);
            this.listener = listener;
            avatar = (BadgeAvatarView) view.findViewById(R.id.icon_iv);
            rankIcon = (ImageView) view.findViewById(R.id.live_icon_rank);
            nameView = (UserNameView) view.findViewById(R.id.name_tv);

            rankIndex = (TextView) view.findViewById(R.id.rank_index_tv);
            playNum = (TextView) view.findViewById(R.id.play_num_tv);
            tagText = (TextView) view.findViewById(R.id.tag_tv);
            followButton = (TextView) view.findViewById(R.id.txt_follow);

            rankImage = (ImageView) view.findViewById(R.id.image_rank);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NormalViewHolder.this.listener != null) {
                        // As in the first-row holder, the position is taken from the adapter at
                        // tap time.
                        NormalViewHolder.this.listener.onItemClick(star, getAdapterPosition());
                    }
                }
            });

            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NormalViewHolder.this.listener != null) {
                        NormalViewHolder.this.listener.onFollowClick(star);
                    }
                }
            });
        }
    }

    /**
     * Callbacks shared by both holders: a row tap delivers the model and its adapter position,
     * while a follow tap delivers only the model.
     */
    public interface RankItemListener {
        void onItemClick(StarModel bean, int position);

        void onFollowClick(StarModel bean);
    }


}
