/*
 * Fills one row of a party star ranking list from a PartyRankingList.RankUserBean and opens a user
 * card when the row is tapped. createViewHolder inflates the row layout, and the holder's
 * constructor binds its twelve view fields through ButterKnife. bindHolder then sets the avatar,
 * role tags, name styling, score, a received or sent label chosen by the type given at
 * construction, and a medal for adapter positions 1 to 3. The click handler reads the activity and
 * room given to the constructor, so both must still be usable when a row is tapped.
 */
package com.lorrenia.ktvlib.binder;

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
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.ktvlib.view.PinkFollowButton;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.List;

public class PartyStarViewBinder extends ItemViewBinder<PartyRankingList.RankUserBean, PartyStarViewBinder.StarViewHolder> {
    /**
     * Used as the fragment manager host and cast to LogPageProvider when a row is tapped, so it
     * should implement that interface.
     */
    private BaseActivity2 activity;
    /**
     * Compared case-insensitively with "receive" to pick the row's label; any other value,
     * including null, shows the sent label.
     */
    private String type;
    private String time;
    /**
     * Read only inside the click handler's callbacks, to answer room ID, room type and role
     * questions for the user card.
     */
    private RoomBean roomBean;

    public PartyStarViewBinder(BaseActivity2 activity, String type, String time, RoomBean roomBean) {
        this.activity = activity;
        this.roomBean = roomBean;
        this.type = type;
        this.time = time;
    }

    /**
     * The passed inflater is not used; the row is inflated from the parent's context with
     * attachToRoot false, so the RecyclerView adds the view itself.
     */
    protected StarViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View normalView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_party_star_list_normal, parent, false);
        StarViewHolder holder = new StarViewHolder(normalView);

        return holder;
    }

    @Override
    protected void bindHolder(StarViewHolder holder, PartyRankingList.RankUserBean bean) {
        if (bean.userInfo != null) {
            String avatar = bean.userInfo.avatar;
            // Falls back to -1 when either the verification object or its boxed type is null, so
            // unboxing a null Integer cannot throw here.
            int verifiedType = bean.userInfo.verifiedInfo == null ? -1 : bean.userInfo.verifiedInfo.verifiedType == null ? -1 : bean.userInfo.verifiedInfo.verifiedType;
            // An empty string means no pendant, but a pendant object whose url is null still
            // passes null on.
            String decorationUrl = bean.userInfo.portraitPendantInfo == null ? "" : bean.userInfo.portraitPendantInfo.url;
            // This local shadows the type field only inside this block; the label check further
            // down reads the field.
            int type = bean.userInfo.portraitPendantInfo == null ? 1 : bean.userInfo.portraitPendantInfo.type == null ? 1 : bean.userInfo.portraitPendantInfo.type;
            holder.userPortrait.setAvatar(avatar, verifiedType, decorationUrl, type);
        } else {
            // Without user info the badge is reset to empty, so a recycled row does not keep the
            // previous user's avatar.
            holder.userPortrait.setBadgeData("");
        }

        // Both branches set every tag's visibility because rows are reused; a tag left untouched
        // would keep the state of an earlier item.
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

        // VIP users get a separate name color; rows without user info fall back to the primary
        // black color.
        if (bean.userInfo != null && bean.userInfo.isVip) {
            holder.userNameView.setTextColor(ResourceUtils.getColor2(R.color.user_rank_vip_color));
        } else {
            holder.userNameView.setTextColor(ResourceUtils.getColor2(R.color.common_black_primary));
        }

        if (bean.userInfo != null) {
            holder.userNameView.setUserName(bean.userInfo.stageName, bean.userInfo.userLevel, bean.userInfo.vipLevel);
        }
        UserModel user = bean.userInfo;
        // The animated name colors need both the base and light colors to be non-empty; otherwise
        // the animation is turned off so a reused row stops animating.
        if (user != null && user.userNameColorModel != null
                && !TextUtils.isEmpty(user.userNameColorModel.baseColor)
                && !TextUtils.isEmpty(user.userNameColorModel.lightColor)) {
            holder.userNameView.setNameColors(
                    user.userNameColorModel.baseColor,
                    user.userNameColorModel.lightColor);
            holder.userNameView.setColorAnimationStart(true);
        } else {
            holder.userNameView.setColorAnimationStart(false);
        }

        if (user != null && user.isNobleVisiable && user.nobleUserModel != null && !TextUtils.isEmpty(user.nobleUserModel.nobleImage)) {
            holder.userNameView.setNobleUserImg(user.nobleUserModel.nobleImage);
        } else {
            // Passing null clears a noble image left by an earlier item in this reused row.
            holder.userNameView.setNobleUserImg(null);
        }

        holder.coinNumTv.setText(bean.rankScore);
        holder.coinNumTv.setTextColor(ResourceUtils.getColor2(R.color.live_star_text_color));

        if ("receive".equalsIgnoreCase(type)) {
            holder.tagTv.setText(ResourceUtils.getString2(R.string.stgift_gift_received));
        } else {
            holder.tagTv.setText(ResourceUtils.getString2(R.string.stgift_gift_sent));
        }

        // The number shown is the raw adapter position, without adding one, so position 1 shows
        // "1" with the first-place medal.
        int position = holder.getAdapterPosition();
        holder.txtTank.setText(String.valueOf(position));
        holder.txtTank.setVisibility(View.VISIBLE);
        switch (position) {
            case 1:
                holder.imageRank.setBackgroundResource(R.drawable.live_icon_rank_frist);
                holder.imageRank.setVisibility(View.VISIBLE);
                holder.txtTank.setTextColor(ResourceUtils.getColor2(R.color.common_white));
                break;
            case 2:
                holder.imageRank.setBackgroundResource(R.drawable.live_icon_rank_second);
                holder.imageRank.setVisibility(View.VISIBLE);
                holder.txtTank.setTextColor(ResourceUtils.getColor2(R.color.common_white));
                break;
            case 3:
                holder.imageRank.setBackgroundResource(R.drawable.live_icon_rank_third);
                holder.imageRank.setVisibility(View.VISIBLE);
                holder.txtTank.setTextColor(ResourceUtils.getColor2(R.color.common_white));
                break;
            // Any position other than 1 to 3, including RecyclerView.NO_POSITION (-1), removes the
            // medal background and uses the dark text color.
            default:
                holder.imageRank.setBackgroundResource(0);
                holder.imageRank.setVisibility(View.GONE);
                holder.txtTank.setTextColor(ResourceUtils.getColor2(R.color.st_light_black));
        }

        // A new listener is set on every bind, so the tapped row always acts on the bean bound
        // most recently.
        holder.rootView.setOnClickListener(v -> {
            try {
                // If the activity does not implement LogPageProvider, the cast throws, the catch
                // below prints the trace, and no card opens.
                LogPageProvider params = (LogPageProvider) activity;
                RoomBean.RoomUserModel roomUser = RoomBean.Companion.buildUserBeanByUserInfo(bean);
                UserInfoAdvanceFragment.show(activity.getSupportFragmentManager(), new UserInfoAdvanceFragment.RoomActionUser() {
                    @Override
                    public boolean isManager() {
                        // Compares the current user's ID string with the room creator ID turned
                        // into a string; a null current ID never matches.
                        return TextUtils.equals(UserManager.INSTANCE.getCurrentUserId(), String.valueOf(roomBean.creatorId));
                    }

                    @Override
                    public boolean isOwnerRole() {
                        List<RoomBean.RoomUserModel> coowners = roomBean.getCoOwners();
                        return coowners != null && coowners.contains(UserManager.INSTANCE.getCurrentUser());
                    }

                    @Override
                    public boolean isCoOwnerRole() {
                        List<RoomBean.RoomUserModel> admins = roomBean.getAdmins();
                        return admins != null && admins.contains(UserManager.INSTANCE.getCurrentUser());
                    }

                    @Override
                    public long getRoomId() {
                        return roomBean.id;
                    }

                    @Override
                    public void removeUser(String userID) {

                    }

                    @Override
                    public boolean isAudience() {
                        // Always true, so the card opened from this list treats the viewer as
                        // audience.
                        return true;
                    }

                    @Override
                    public long getMemberCount() {
                        return roomBean.level;
                    }

                    @Override
                    public int getRoomType() {
                        return roomBean.roomMode;
                    }
                }, roomUser, params.getPageName(), "public_chat");
            } catch (Exception e) {
                // Any failure while building the user model or showing the card is only printed;
                // the tap then does nothing visible.
                e.printStackTrace();
            }
        });
    }

    /**
     * Static, so holders keep no reference to the binder; ButterKnife.bind in the constructor
     * fills the annotated fields from the row view.
     */
    public static class StarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank_item_root)
        ViewGroup rootView;
        @BindView(R.id.user_portrait)
        BadgeAvatarView userPortrait;
        @BindView(R.id.image_rank)
        ImageView imageRank;
        @BindView(R.id.txt_rank)
        TextView txtTank;
        @BindView(R.id.user_name)
        UserNameView userNameView;
        @BindView(R.id.tv_owner)
        TextView tvOwner;
        @BindView(R.id.tv_co_owner)
        TextView tvCoOwner;
        @BindView(R.id.tv_admin)
        TextView tvAdmin;
        @BindView(R.id.tv_lead_singer)
        TextView tvLeader;
        @BindView(R.id.txt_coin_count)
        TextView coinNumTv;
        @BindView(R.id.txt_follow)
        PinkFollowButton txtFollow;
        @BindView(R.id.tag_tv)
        TextView tagTv;

        StarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
