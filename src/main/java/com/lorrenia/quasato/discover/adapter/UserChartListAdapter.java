/*
 * Shows a ranked list of users in a RecyclerView, with a large first-place layout at position 0
 * and a normal row at every other position. setData supplies the list. getItemViewType picks the
 * layout by position, so onCreateViewHolder inflates the matching holder and onBindViewHolder can
 * cast to it. showFollowButton and currentUserId decide, through bindFollowButton, whether each
 * row shows a follow or following button. Row and button clicks go from each holder to the one
 * shared UserChartItemListener. The updateFollowState methods flip isFollowed on the list's own
 * objects and then redraw all rows.
 */
package com.lorrenia.quasato.discover.adapter;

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

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.List;

/**
 * 排行榜用户Adapter
 */

public class UserChartListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied, so the follow updates below change the caller's objects. A
     * null list counts as empty.
     */
    private List<UserModel> dataList;
    private UserChartItemListener listener;
    private Context context;
    /**
     * Read only while binding, and the setter triggers no redraw. A change therefore shows only on
     * rows bound after it, for example after setData.
     */
    private boolean showFollowButton = false;
    /**
     * An empty id matches no row, so every row shows the follow button when the button is enabled.
     */
    private String currentUserId = "";

    public UserChartListAdapter(Context context, UserChartItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setShowFollowButton(boolean isShowFollowButton) {
        showFollowButton = isShowFollowButton;
    }

    public void setCurrentUserId(String uid) {
        currentUserId = uid;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the first-place layout and type 1 is the normal row. onCreateViewHolder and
        // onBindViewHolder branch on these same two values.
        return (position == 0) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means onBindViewHolder never runs before setData supplies
        // data.
        return (dataList != null) ? dataList.size() : 0;
    }

    public void setData(List<UserModel> data) {
        this.dataList = data;
        // Redraws every row, because the new list may differ anywhere.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any type other than 0 falls through to the normal layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_chart_user_first, parent, false);
            holder = new FirstViewHolder(view, listener);
        } else {
            View view = inflater.inflate(R.layout.item_chart_user_normal, parent, false);
            holder = new NormalViewHolder(view, listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserModel bean = dataList.get(position);
        // Branches on the holder's own type rather than the position, so the cast always matches
        // the layout the holder was inflated with.
        int viewType = holder.getItemViewType();
        if (viewType == 0) {
            // First
            FirstViewHolder localHolder = (FirstViewHolder) holder;
            localHolder.bean = bean;
            // The same avatar image is loaded a second time through BlurTransformation to fill the
            // first-place background view.
            GlideImageLoader.with(context).load(bean.avatar)
                    .transform(new BlurTransformation(context, 50, 4))
                    .into(localHolder.iconBg);
            // The helper methods turn missing verification or pendant info into 0 or an empty
            // string before it reaches bindAvatar.
            localHolder.iconIv.bindAvatar(bean.avatar, getVerifiedType(bean), getPendantUrl(bean), getPendantType(bean));
            localHolder.nameTv.setName(bean.stageName, bean.userLevel, bean.vipLevel);
            localHolder.nameTv.setTextColor(ResourceUtils.getColor2(R.color.white));
            localHolder.followNumTv.setText(String.valueOf(bean.followerCount));
            localHolder.playNumTv.setText(String.valueOf(bean.recordingCount));
            // Holders are reused, so the button is explicitly hidden when it is off rather than
            // left as the last bind set it.
            if (showFollowButton) {
                bindFollowButton(localHolder.followTv, bean);
            } else {
                localHolder.followTv.setVisibility(View.GONE);
            }

            localHolder.rankIndexTv.setTextColor(ResourceUtils.getColor2(R.color.common_white));
        } else {
            // Normal
            NormalViewHolder localHolder = (NormalViewHolder) holder;
            localHolder.bean = bean;
            localHolder.iconIv.bindAvatar(bean.avatar, getVerifiedType(bean), getPendantUrl(bean), getPendantType(bean));

            // Shows the rank as one-based: position 3 displays "4".
            localHolder.rankIndexTv.setText(String.valueOf(position + 1));
            localHolder.nameTv.setName(bean.stageName, bean.userLevel, bean.vipLevel);
            // VIP users get the base colour and everyone else the primary title colour, so a
            // reused row never keeps a previous user's colour.
            localHolder.nameTv.setTextColor(bean.isVip ? ResourceUtils.getColor2(R.color.common_base_color) : ResourceUtils.getColor2(R.color.text_title_color_primary));
            //贵族css
            if (bean.isNoble && bean.isNobleVisiable) {
                localHolder.nameTv.setNobleUserImg(bean.nobleUserModel.nobleImage);
                //贵族颜色
                if (StringUtils.isEmpty(bean.userNameColorModel.baseColor) || StringUtils.isEmpty(bean.userNameColorModel.lightColor)) {
                    localHolder.nameTv.setColorAnimationStart(false);
                } else {
                    localHolder.nameTv.setNameColors(bean.userNameColorModel.baseColor, bean.userNameColorModel.lightColor);
                    localHolder.nameTv.setColorAnimationStart(true);
                }
            } else {
                localHolder.nameTv.setNobleUserImg("");
                localHolder.nameTv.setColorAnimationStart(false);
            }
            // Uses a plurals resource chosen by followerCount, whereas the first-place row shows
            // the bare number.
            localHolder.followNumTv.setText(ResourceUtils.getQuantityString2(R.plurals.user_chart_item_follower_count, bean.followerCount));
            localHolder.playNumTv.setText(String.valueOf(bean.recordingCount));
            if (showFollowButton) {
                bindFollowButton(localHolder.followTv, bean);
            } else {
                localHolder.followTv.setVisibility(View.GONE);
            }
            // Positions 1 and 2 (ranks two and three) get the second- and third-place images with
            // white rank text. For example, position 2 loads live_icon_rank_third.
            if (position == 1) {
                localHolder.imageRank.setBackgroundResource(R.drawable.live_icon_rank_second);
                localHolder.imageRank.setVisibility(View.VISIBLE);
                localHolder.rankIndexTv.setTextColor(ResourceUtils.getColor2(R.color.common_white));
            } else if (position == 2) {
                localHolder.imageRank.setBackgroundResource(R.drawable.live_icon_rank_third);
                localHolder.imageRank.setVisibility(View.VISIBLE);
                localHolder.rankIndexTv.setTextColor(ResourceUtils.getColor2(R.color.common_white));
            } else {
                // Resetting the background to 0 and hiding the view stops a reused holder from
                // keeping a medal from an earlier bind.
                localHolder.imageRank.setBackgroundResource(0);
                localHolder.imageRank.setVisibility(View.GONE);
                localHolder.rankIndexTv.setTextColor(ResourceUtils.getColor2(R.color.st_light_black));
            }
        }
    }

    private void bindFollowButton(TextView txtFollow, UserModel bean) {
        // Hides the button only when currentUserId is set and equals this row's userID, so a user
        // is never offered a button for their own entry.
        if (TextUtils.isEmpty(currentUserId) || !currentUserId.equals(bean.userID)) {
            if (bean.isFollowed) {
                txtFollow.setText(ResourceUtils.getString2(R.string.following_new));
                txtFollow.setTextColor(ResourceUtils.getColor2(R.color.text_following));
                txtFollow.setBackground(ResourceUtils.getDrawable2(R.drawable.bg_following_btw));
            } else {
                txtFollow.setText(ResourceUtils.getString2(R.string.follow_new));
                txtFollow.setTextColor(ResourceUtils.getColor2(R.color.text_follow));
                txtFollow.setBackground(ResourceUtils.getDrawable2(R.drawable.bg_follow_btw));
            }
            // Made visible explicitly because a reused view may have been hidden by an earlier
            // bind.
            txtFollow.setVisibility(View.VISIBLE);
        } else {
            txtFollow.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing, not even a redraw, unless the list contains bean according to
     * UserModel.equals. If it does, isFollowed is set on the first entry with the same non-null
     * userID, and all rows are redrawn.
     */
    public void updateFollowState(boolean isFollow, UserModel bean) {
        if (dataList != null && dataList.contains(bean)) {
            for (UserModel userBean : dataList) {
                if (userBean.userID != null && userBean.userID.equals(bean.userID)) {
                    userBean.isFollowed = isFollow;
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    public void updateFollowStateById(boolean isFollow, String userId) {
        // A null list or an empty id is ignored. Otherwise all rows are redrawn even if no entry
        // matched.
        if (dataList != null && !TextUtils.isEmpty(userId)) {
            for (UserModel userBean : dataList) {
                // Entries with a null userID are skipped. Only the first match is changed, so
                // duplicate ids keep their old state.
                if (userBean.userID != null && userBean.userID.equals(userId)) {
                    userBean.isFollowed = isFollow;
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns 0 whenever the model, its verifiedInfo or the boxed verifiedType is null, so
     * unboxing never meets null.
     */
    private int getVerifiedType(UserModel bean) {
        int verifiedType = 0;
        if (bean != null && bean.verifiedInfo != null && bean.verifiedInfo.verifiedType != null) {
            verifiedType = bean.verifiedInfo.verifiedType;
        }
        return verifiedType;
    }

    /**
     * Returns 0 when the model, its pendant info or the boxed type is null.
     */
    private int getPendantType(UserModel bean) {
        int pendantType = 0;
        if (bean != null && bean.portraitPendantInfo != null && bean.portraitPendantInfo.type != null) {
            pendantType = bean.portraitPendantInfo.type;
        }
        return pendantType;
    }

    /**
     * Returns an empty string rather than null when there is no pendant URL.
     */
    private String getPendantUrl(UserModel bean) {
        String pendantUrl = "";
        if (bean != null && bean.portraitPendantInfo != null && bean.portraitPendantInfo.url != null) {
            pendantUrl = bean.portraitPendantInfo.url;
        }
        return pendantUrl;
    }

    /**
     * Receives row clicks with the model and its current adapter position, and follow-button
     * clicks with the model alone.
     */
    public interface UserChartItemListener {
        void onItemClick(UserModel bean, int position);

        void onFollowClick(UserModel bean);
    }

    /**
     * Holds the first-place row's views plus the model from the latest bind, which the click
     * handlers pass on.
     */
    static class FirstViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_rank)
        TextView rankIndexTv;

        @BindView(R.id.icon_bg)
        ImageView iconBg;

        @BindView(R.id.icon_iv)
        BadgeAvatarView iconIv;

        @BindView(R.id.name_tv)
        UserNameView nameTv;

        @BindView(R.id.follow_num_tv)
        TextView followNumTv;

        @BindView(R.id.play_num_tv)
        TextView playNumTv;

        @BindView(R.id.txt_follow)
        TextView followTv;

        UserModel bean;

        UserChartItemListener listener;

        FirstViewHolder(View view, UserChartItemListener listener) {
            super(view);
            // This must come before the follow-button listener below, because it is what fills
            // followTv and the other view fields.
            ButterKnife.bind(this, view);
            this.listener = listener;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FirstViewHolder.this.listener != null) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row
                        // has no current adapter position.
                        FirstViewHolder.this.listener.onItemClick(bean, getAdapterPosition());
                    }
                }
            });

            followTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FirstViewHolder.this.listener != null) {
                        FirstViewHolder.this.listener.onFollowClick(bean);
                    }
                }
            });
        }
    }

    /**
     * Same as FirstViewHolder, but with a medal image in place of the blurred background.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_rank)
        TextView rankIndexTv;

        @BindView(R.id.image_rank)
        ImageView imageRank;

        @BindView(R.id.icon_iv)
        BadgeAvatarView iconIv;

        @BindView(R.id.name_tv)
        UserNameView nameTv;

        @BindView(R.id.follow_num_tv)
        TextView followNumTv;

        @BindView(R.id.play_num_tv)
        TextView playNumTv;

        @BindView(R.id.txt_follow)
        TextView followTv;

        UserModel bean;

        UserChartItemListener listener;

        NormalViewHolder(View view, UserChartItemListener listener) {
            super(view);
            // This fills the view fields and must come before followTv is given its listener.
            ButterKnife.bind(this, view);
            this.listener = listener;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NormalViewHolder.this.listener != null) {
                        // The bean is the one set by the latest onBindViewHolder for this holder,
                        // not necessarily the item at the reported position.
                        NormalViewHolder.this.listener.onItemClick(bean, getAdapterPosition());
                    }
                }
            });

            followTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NormalViewHolder.this.listener != null) {
                        NormalViewHolder.this.listener.onFollowClick(bean);
                    }
                }
            });
        }
    }
}
