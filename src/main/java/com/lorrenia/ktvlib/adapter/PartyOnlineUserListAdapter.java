/*
 * Lists the users online in a party room, one row per UserInfo, showing role badges, nickname,
 * level, an avatar with pendant and a noble label. The RecyclerView callbacks delegate to
 * createHolder and bindHolder. bindHolder reads the bean and looks up name and noble effects in
 * the shared EffectManager instance. Row taps go to the ItemClickListener with the user and the
 * adapter position. Rows always read the list given to the constructor, so the caller changes that
 * list and then notifies the adapter.
 */
package com.lorrenia.ktvlib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import com.lorrenia.ktvlib.R;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.List;

public class PartyOnlineUserListAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, so rows show its contents as they are at bind time.
     */
    private List<UserInfo> users;
    private Context context;
    private com.lorrenia.quasato.general.view.recyclerview.ItemClickListener listener;

    public PartyOnlineUserListAdapter(Context context, List<UserInfo> users, com.lorrenia.quasato.general.view.recyclerview.ItemClickListener listener) {
        this.users = users;
        this.context = context;
        this.listener = listener;
    }

    public PartyOnlineUserListAdapter.Holder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ktv_viewer_list_normal, parent, false);
        return new PartyOnlineUserListAdapter.Holder(view);
    }

    public void bindHolder(PartyOnlineUserListAdapter.Holder holder, int position) {
        // A null list or a position past its end returns early, leaving the row as it was last
        // bound.
        if (users == null || position >= users.size()) {
            return;
        }
        final UserInfo bean = users.get(position);
        if (bean != null) {
            // Each role badge shows only if roles contains that role's id. With no roles list all
            // four are hidden, so recycled rows never keep old badges.
            if (bean.roles != null) {
                if (bean.roles.contains(UserRole.Founder.getId())) {
                    holder.tvOwner.setVisibility(View.VISIBLE);
                } else {
                    holder.tvOwner.setVisibility(View.GONE);
                }
                if (bean.roles.contains(UserRole.CoFounder.getId())) {
                    holder.tvCoOwner.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCoOwner.setVisibility(View.GONE);
                }
                if (bean.roles.contains(UserRole.Admin.getId())) {
                    holder.tvAdmin.setVisibility(View.VISIBLE);
                } else {
                    holder.tvAdmin.setVisibility(View.GONE);
                }
                if (bean.roles.contains(UserRole.ContractSinger.getId())) {
                    holder.tvLeader.setVisibility(View.VISIBLE);
                } else {
                    holder.tvLeader.setVisibility(View.GONE);
                }
            } else {
                holder.tvCoOwner.setVisibility(View.GONE);
                holder.tvOwner.setVisibility(View.GONE);
                holder.tvAdmin.setVisibility(View.GONE);
                holder.tvLeader.setVisibility(View.GONE);
            }

            holder.userNameView.setUserInfo("", bean.level, bean.vipLevel);
            holder.tvName.setText(bean.nickName);
            // Example: vipLevel 3 gives pink text and vipLevel 0 the primary title color; the
            // highlight branch below can replace this color.
            holder.tvName.setTextColor(ResourceUtils.getColor2(bean.vipLevel > 0 ? R.color.st_pink : R.color.text_title_color_primary));

            int verifiedType = 0;
            // extraBean is read with no null check here and below, so each bound user must carry
            // one. A missing verified type counts as 0.
            if (bean.extraBean.verifiedInfo != null && bean.extraBean.verifiedInfo.verifiedType != null) {
                verifiedType = bean.extraBean.verifiedInfo.verifiedType;
            }
            // Pendant url and type fall back to defaults when the pendant info or its fields are
            // null; see the two helpers at the end.
            holder.civAvatar.setAvatar(bean.profile_image, verifiedType, getPendantUrl(bean.extraBean), getPendantType(bean.extraBean));

            holder.rootView.setVisibility(View.VISIBLE);
            // getAdapterPosition is read at tap time, so the position passed reflects any moves
            // since binding.
            holder.rootView.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onItemClick(v, bean, holder.getAdapterPosition());
                }
            });
            // With a name-highlight id, the gradient animation is switched on only if the effect
            // exists and has both colors. Otherwise it stays off and the color set above stands.
            if (!TextUtils.isEmpty(bean.extraBean.nameHighId)) {
                holder.tvName.setHasColorAnimation(false);
                EffectModel mEffectModel = EffectManager.getInstance().getNameHighByPrivilegeId(bean.extraBean.nameHighId);
                if (mEffectModel != null) {
                    if (!TextUtils.isEmpty(mEffectModel.color) && !TextUtils.isEmpty(mEffectModel.highlightColor)) {
                        // Both values must be color strings that Color.parseColor accepts, such as
                        // #RRGGBB, or it throws IllegalArgumentException.
                        int baseColor = Color.parseColor(mEffectModel.color);
                        int lightColor = Color.parseColor(mEffectModel.highlightColor);
                        holder.tvName.setBaseColor(baseColor);
                        holder.tvName.setLightColor(lightColor);
                        holder.tvName.setHasColorAnimation(true);
                    }
                }
            } else {
                // Without a highlight id the color is set again, using light black instead of the
                // primary color for users with vipLevel 0.
                holder.tvName.setTextColor(ResourceUtils.getColor2(bean != null && bean.vipLevel > 0 ? R.color.st_pink : R.color.st_light_black));
                holder.tvName.setHasColorAnimation(false);
            }

            if (!TextUtils.isEmpty(bean.extraBean.nobelPrivilegeInfoId)) {
                // Hidden first, so the label shows only once a noble effect with an image is
                // found.
                holder.ivNobleLabel.setVisibility(View.GONE);
                EffectModel mEffectModel = EffectManager.getInstance().getNobleByNobleId(bean.extraBean.nobelPrivilegeInfoId);
                if (mEffectModel != null && !TextUtils.isEmpty(mEffectModel.img)) {
                    Bitmap mBitmap = com.lorrenia.framework.utils.BitmapUtils.decodeBitmap(mEffectModel.img,2);
                    holder.ivNobleLabel.setBackground(new BitmapDrawable(mBitmap));
                    holder.ivNobleLabel.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ivNobleLabel.setVisibility(View.GONE);
            }
        } else {
            // A null entry hides the whole row but still counts in getItemCount.
            holder.rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((Holder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_noble_label)
        ImageView ivNobleLabel;
        @BindView(R.id.tv_name)
        LinearGradientTextView tvName;
        @BindView(R.id.civ_avatar)
        BadgeAvatarView civAvatar;
        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.tv_owner)
        TextView tvOwner;
        @BindView(R.id.tv_co_owner)
        TextView tvCoOwner;
        @BindView(R.id.tv_admin)
        TextView tvAdmin;
        @BindView(R.id.tv_lead_singer)
        TextView tvLeader;
        @BindView(R.id.csm_levels)
        UserNameView userNameView;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns 0 when the extra bean, its pendant info or the type is null.
     */
    private int getPendantType(UserInfoExtraBean mUserBean) {
        int pendantType = 0;
        if (mUserBean != null && mUserBean.portraitPendantInfo != null && mUserBean.portraitPendantInfo.type != null) {
            pendantType = mUserBean.portraitPendantInfo.type;
        }
        return pendantType;
    }

    /**
     * Returns the pendant url, or empty text when the extra bean, its pendant info or the url is
     * null.
     */
    private String getPendantUrl(UserInfoExtraBean mUserBean) {
        String pendantUrl = "";
        if (mUserBean != null && mUserBean.portraitPendantInfo != null && mUserBean.portraitPendantInfo.url != null) {
            pendantUrl = mUserBean.portraitPendantInfo.url;
        }
        return pendantUrl;
    }
}
