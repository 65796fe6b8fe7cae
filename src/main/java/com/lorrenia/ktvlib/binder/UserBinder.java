/*
 * Renders RoomBean.RoomUserModel entries as room user rows, covering avatar with verification
 * badge and pendant, role tags, level info, stage name with optional colour animation, and a noble
 * label. The click listener is attached once per holder in onCreateViewHolder and reads
 * holder.roomUser. onBindViewHolder replaces that field on every bind, so a click always reports
 * the item currently shown. The two private helpers turn missing pendant data into defaults before
 * it reaches the avatar view.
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
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.BaseItemBinder;
import com.lorrenia.quasato.user.view.UserNameView;

public class UserBinder extends BaseItemBinder<RoomBean.RoomUserModel, UserBinder.ViewHolder> {

    private Context context;
    private com.lorrenia.quasato.general.view.recyclerview.OnItemClickListener itemClickListener;

    public UserBinder(Context context, com.lorrenia.quasato.general.view.recyclerview.OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_ktv_room_user, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener per holder rather than per bind; it reads roomUser at click time so
        // recycling does not report a stale item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder.roomUser);
                }
            }
        });

        return holder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, RoomBean.RoomUserModel item) {
        // Must be set on every bind because the creation-time click listener reads it.
        holder.roomUser = item;
        int verified_type = -1;
        // Only verified types 1 and 2 are passed through; any other value, or missing info,
        // becomes -1. For example, a type of 3 is shown as -1.
        if (item.verifiedInfo != null && item.verifiedInfo.verifiedType != null && (item.verifiedInfo.verifiedType == 1 || item.verifiedInfo.verifiedType == 2)) {
            verified_type = item.verifiedInfo.verifiedType;
        }
        // With an empty avatar URL the avatar view is bound with an empty URL.
        if (!TextUtils.isEmpty(item.avatar)) {
            holder.avatar.setAvatarData(item.avatar, verified_type, getPendantUrl(item), getPendantType(item));
        } else {
            holder.avatar.setAvatarData("", verified_type, getPendantUrl(item), getPendantType(item));
        }

        // Each role flag is independent, so several tags can show at once; GONE removes hidden
        // tags from the layout.
        holder.mOwner.setVisibility(item.isOwner ? View.VISIBLE : View.GONE);
        holder.coOwner.setVisibility(item.isCoOwner ? View.VISIBLE : View.GONE);
        holder.admin.setVisibility(item.isAdmin ? View.VISIBLE : View.GONE);
        holder.broad.setVisibility(item.isBroad ? View.VISIBLE : View.GONE);

        holder.userNameView.setLevelInfo("", item.userLevel, item.vipLevel);
        holder.stagename.setText(item.stageName);
        // This colour is kept when the gradient branch below runs and is overridden in the other
        // branch. For example, vipLevel 3 selects st_pink.
        holder.stagename.setTextColor(ResourceUtils.getColor(item.vipLevel > 0 ? R.color.st_pink : R.color.text_title_color_primary));
        // Both colour strings must be present before parsing. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (item != null && !TextUtils.isEmpty(item.userNameColorModel.baseColor) && !TextUtils.isEmpty(item.userNameColorModel.lightColor)) {
            int baseColor = Color.parseColor(item.userNameColorModel.baseColor);
            int lightColor = Color.parseColor(item.userNameColorModel.lightColor);
            holder.stagename.setBaseColor(baseColor);
            holder.stagename.setLightColor(lightColor);
            holder.stagename.setHasColorAnimation(true);
        } else {
            // Without gradient colours, non-VIP users get st_light_black instead of the colour
            // chosen above.
            holder.stagename.setTextColor(ResourceUtils.getColor(item != null && item.vipLevel > 0 ? R.color.st_pink : R.color.st_light_black));
            // Animation is switched off explicitly because a recycled holder may have had it on
            // for a previous user.
            holder.stagename.setHasColorAnimation(false);
        }

        // The label shows only when the user is noble, the label is marked visible, and an image
        // url exists; otherwise it is hidden.
        if (item != null && item.isNoble && item.isNobleVisiable && !TextUtils.isEmpty(item.nobleUserModel.nobleImage)) {
            GlideImageLoader.with(context).load(item.nobleUserModel.nobleImage).dontAnimate().dontTransform().into(holder.ivNobleLabel);
            holder.ivNobleLabel.setVisibility(View.VISIBLE);
        } else {
            holder.ivNobleLabel.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the item last bound to this holder, for the click listener.
         */
        public RoomBean.RoomUserModel roomUser;

        @BindView(R.id.img_avatar)
        BadgeAvatarView avatar;
        @BindView(R.id.txt_admin)
        TextView admin;
        @BindView(R.id.txt_owner)
        TextView mOwner;
        @BindView(R.id.txt_co_owner)
        TextView coOwner;
        @BindView(R.id.txt_broad)
        TextView broad;
        @BindView(R.id.txt_stagename)
        LinearGradientTextView stagename;
        @BindView(R.id.user_levels)
        UserNameView userNameView;
        @BindView(R.id.iv_noble_label)
        ImageView ivNobleLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Returns 0 when there is no pendant info or it has no type.
     */
    private int getPendantType(RoomBean.RoomUserModel mUserBean) {
        return (mUserBean.portraitPendantInfo == null || mUserBean.portraitPendantInfo.type == null) ? 0 : mUserBean.portraitPendantInfo.type;
    }

    /**
     * Returns an empty url when there is no pendant info or it has no url, so the avatar view
     * never receives null here.
     */
    private String getPendantUrl(RoomBean.RoomUserModel mUserBean) {
        return (mUserBean.portraitPendantInfo == null || mUserBean.portraitPendantInfo.url == null) ? "" : mUserBean.portraitPendantInfo.url;
    }
}
