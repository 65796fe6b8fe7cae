/*
 * Renders each KTVBlockerBean as one row of a room's block list in a multitype RecyclerView
 * adapter. createViewHolder inflates the row, binds its views through ButterKnife and attaches the
 * click handlers once. bind then copies one bean's badges, names, colours, noble label and block
 * times into the holder and stores the bean on it. The handlers read that stored bean when
 * clicked, so they report the item bound last. Two callbacks given at construction receive the
 * unblock and row clicks, and formatRemainingTime turns the remaining block seconds into a days,
 * hours-and-minutes or minutes string.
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

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.time.TimeFormatUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.KTVBlockerBean;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.concurrent.TimeUnit;

public class BlockerBinder extends ItemViewBinder<KTVBlockerBean, BlockerBinder.ViewHolder> {

    /**
     * Called with the row's bean when its unblock text is tapped. It may be null, and then the tap
     * does nothing.
     */
    private OnUnblockClickListener unblockClickListener;

    /**
     * Called with the row's bean when the row itself is tapped. It may be null, like the unblock
     * listener.
     */
    private ItemClickListener itemClickListener;

    /**
     * Used only to start the Glide load of the noble label image.
     */
    private Context context;

    public BlockerBinder(Context context, ItemClickListener listener, OnUnblockClickListener unblockClickListener) {
        this.context = context;
        this.itemClickListener = listener;
        this.unblockClickListener = unblockClickListener;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_ktv_room_blocker, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Listeners are set once per holder, not on every bind. They look up holder.bean only at
        // click time, so a recycled holder reports its current item.
        holder.mTxtUnblock.setOnClickListener(v -> {
            if (unblockClickListener != null) {
                unblockClickListener.onUnblockClick(v, holder.bean);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, holder.bean);
            }
        });
        return holder;
    }

    @Override
    protected void bind(ViewHolder holder, KTVBlockerBean item) {
        // Stored first, so the click handlers from createViewHolder see this item.
        holder.bean = item;
        int type = -1;
        // verifiedType is a boxed value, so it is checked for null before unboxing. Only 1 and 2
        // pass through; any other value leaves type at -1.
        if (item.verifiedInfo != null && item.verifiedInfo.verifiedType != null && (item.verifiedInfo.verifiedType == 1 || item.verifiedInfo.verifiedType == 2)) {
            type = item.verifiedInfo.verifiedType;
        }
        // When the avatar URL is empty, the avatar view is not updated at all.
        if (!TextUtils.isEmpty(item.avatar)) {
            holder.avatar.setAvatar(item.avatar, type, getPendantUrl(item), getPendantType(item));
        }
        // Each role badge is set to GONE rather than INVISIBLE, so an absent badge takes no space
        // in the row.
        holder.coOwner.setVisibility(item.isCoOwner ? View.VISIBLE : View.GONE);
        holder.admin.setVisibility(item.isAdmin ? View.VISIBLE : View.GONE);
        holder.broad.setVisibility(item.isBroad ? View.VISIBLE : View.GONE);

        holder.userNameView.setUserInfo("", item.userLevel, item.vipLevel);
        holder.stagename.setText(item.stageName);
        // VIP users (vipLevel above zero) get the pink colour here. The branch further down sets
        // the name colour again.
        holder.stagename.setTextColor(ResourceUtils.getColor2(item.vipLevel > 0 ? R.color.st_pink : R.color.text_title_color_primary));

        // banTime is read as seconds and printed as day/month/year with a 24-hour clock.
        String mBlockTime = TimeFormatUtils.formatTime(item.banTime, TimeUnit.SECONDS, "dd/MM/yyyy HH:mm:ss");
        holder.mTxtRoomBlocker.setText(item.operatorName);
        String mRemainingTime = formatRemainingTime(item.remainingTime);
        holder.mTxtRemainingTime.setText(mRemainingTime);
        holder.mTxtBlockTime.setText(mBlockTime);

        // The animated gradient needs both colour strings of the user-name model to be non-empty.
        // They are passed through Color.parseColor, which accepts forms such as #RRGGBB.
        if (item != null && !TextUtils.isEmpty(item.userNameColorModel.baseColor) && !TextUtils.isEmpty(item.userNameColorModel.lightColor)) {
            int mBaseColor = Color.parseColor(item.userNameColorModel.baseColor);
            int mLightColor = Color.parseColor(item.userNameColorModel.lightColor);
            holder.stagename.setBaseColor(mBaseColor);
            holder.stagename.setLightColor(mLightColor);
            holder.stagename.setHasColorAnimation(true);
        } else {
            // Without a gradient, the name falls back to a static colour and the animation is
            // switched off. The colour is pink for VIP users and st_light_black otherwise.
            holder.stagename.setTextColor(ResourceUtils.getColor2(item != null && item.vipLevel > 0 ? R.color.st_pink : R.color.st_light_black));
            holder.stagename.setHasColorAnimation(false);
        }

        // The noble label shows only when the user is noble, the label is marked visible and an
        // image URL exists. Otherwise it is hidden, so a recycled row does not keep an old label.
        // The Glide load skips animation and transformation.
        if (item != null && item.isNoble && item.isNobleVisiable && !TextUtils.isEmpty(item.nobleUserModel.nobleImage)) {
            GlideImageLoader.with(context).load(item.nobleUserModel.nobleImage).dontAnimate().dontTransform().into(holder.ivNobleLabel);
            holder.ivNobleLabel.setVisibility(View.VISIBLE);
        } else {
            holder.ivNobleLabel.setVisibility(View.GONE);
        }


    }

    // Remaining time is given in seconds; partial units are rounded up.
    private String formatRemainingTime(long remainingTime) {
        String mRemainingTime;
        long remainingTimeValue;
        // A day is 86400 seconds and an hour is 3600. The first branch that matches picks the
        // string resource.
        if (remainingTime >= 60 * 60 * 24) {
            // For example, 90000 seconds gives 1 whole day with a remainder of 3600, so 2 days are
            // shown.
            remainingTimeValue = ((remainingTime / (60 * 60 * 24)) + (((remainingTime % (60 * 60 * 24)) > 0) ? 1 : 0));
            mRemainingTime = ResourceUtils.getFormattedString(R.string.party_room_info_block_list_remaining_time_days, new Object[]{remainingTimeValue});
        } else if (remainingTime >= 60 * 60) {
            // For example, 3661 seconds gives 1 hour. The 61 leftover seconds give 1 minute, plus
            // 1 because 3661 is not a whole number of minutes, so the row shows 1 hour 2 minutes.
            long hours = remainingTime / (60 * 60);
            long minutes = remainingTime % (60 * 60) / 60 + ((remainingTime % 60 > 0) ? 1 : 0);
            mRemainingTime = ResourceUtils.getFormattedString(R.string.party_room_info_block_list_remaining_time_hour_minutes, new Object[]{hours, minutes});
        } else {
            // For example, 90 seconds gives 1 minute plus 1 for the leftover 30, so 2 minutes.
            // Exactly 0 gives 0 minutes.
            remainingTimeValue = (remainingTime / 60) + ((remainingTime % 60 > 0) ? 1 : 0);
            mRemainingTime = ResourceUtils.getFormattedString(R.string.party_room_info_block_list_remaining_time_minutes, new Object[]{remainingTimeValue});
        }
        return mRemainingTime;
    }

    /**
     * Returns the pendant type, or 0 when the bean has no pendant info or its type is null.
     */
    private int getPendantType(KTVBlockerBean mUserBean) {
        int type = 0;
        if (mUserBean.portraitPendantInfo != null && mUserBean.portraitPendantInfo.type != null) {
            type = mUserBean.portraitPendantInfo.type;
        }
        return type;
    }

    /**
     * Returns the pendant URL, or an empty string when there is none. Both helpers feed setAvatar.
     */
    private String getPendantUrl(KTVBlockerBean mUserBean) {
        String url = "";
        if (mUserBean.portraitPendantInfo != null && mUserBean.portraitPendantInfo.url != null) {
            url = mUserBean.portraitPendantInfo.url;
        }
        return url;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_avatar)
        BadgeAvatarView avatar;
        @BindView(R.id.txt_admin)
        TextView admin;
        @BindView(R.id.txt_co_owner)
        TextView coOwner;
        @BindView(R.id.txt_broad)
        TextView broad;
        @BindView(R.id.txt_stagename)
        LinearGradientTextView stagename;
        @BindView(R.id.user_levels)
        UserNameView userNameView;
        @BindView(R.id.txt_unblock)
        TextView mTxtUnblock;

        @BindView(R.id.txt_room_blocker)
        TextView mTxtRoomBlocker;
        @BindView(R.id.txt_remaining_time)
        TextView mTxtRemainingTime;
        @BindView(R.id.txt_block_time)
        TextView mTxtBlockTime;
        @BindView(R.id.iv_noble_label)
        ImageView ivNobleLabel;

        /**
         * Set by bind and read by the click handlers. It is null until the first bind.
         */
        public KTVBlockerBean bean;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Receives the tapped view and the row's bean. This binder passes no payloads.
     */
    public interface OnUnblockClickListener {
        void onUnblockClick(View view, Object item, Object... payloads);
    }
}
