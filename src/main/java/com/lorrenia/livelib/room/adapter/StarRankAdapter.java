/*
 * Renders a ranked list of users. The first row gets its own layout, and later rows show a number
 * badge that is silver for second place and bronze for third. dataType is fixed in the constructor
 * and decides what each row shows. For "topstars" and "topgifters" the score is the user's
 * starlight and the follow button is hidden; for other types the row shows rankScore and can offer
 * a follow button. Taps on a row or on its follow button go to the RankClickListener with the bean
 * the holder was last bound to. replaceData and updateFollowState change the data and redraw the
 * whole list.
 */
package com.lorrenia.livelib.room.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.livelib.ActivityJumpUtil;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.holder.BaseRoomHolder;
import com.lorrenia.livelib.utils.RoomUiUtils;
import com.lorrenia.livelib.view.GradeLabelView;
import com.lorrenia.livelib.view.HostLevelFlagImageView;
import com.lorrenia.quasato.live.session.LiveSession;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.quasato.online.bean.PartyRankingUserModel;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.login.LoginChecker;
import com.lorrenia.quasato.user.model.AnchorLevelModel;

import java.util.ArrayList;
import java.util.List;

public class StarRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list. replaceData copies entries into it instead of keeping the caller's
     * list, so later edits to the caller's list do not reach the screen.
     */
    private List<PartyRankingList.RankUserBean> rankUsers = new ArrayList<>();
    /**
     * Compared by exact string in bindScore, bindSendTip and bindFollow. Any value other than
     * "topstars" or "topgifters" takes the default branch. It must not be null, because those
     * methods call equals on it.
     */
    private String dataType = "";
    private Context context;
    private RankClickListener listener;

    public StarRankAdapter(Context context, String dataType, RankClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.dataType = dataType;
    }

    // The first place uses its own layout.
    @Override
    public int getItemViewType(int position) {
        // Type 0 pairs with FirstRankViewHolder and type 1 with NormalRankViewHolder in
        // onCreateViewHolder. onBindViewHolder casts using the same numbers, so the two methods
        // must stay in step.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return rankUsers == null ? 0 : rankUsers.size();
    }

    public void replaceData(List<PartyRankingList.RankUserBean> data) {
        rankUsers.clear();
        rankUsers.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Finds the first bean whose user ID matches, flips its isFollowed flag in place, then redraws
     * everything. An unknown ID changes no data but still redraws. Because the loop stops at the
     * first match, a user listed twice updates only the earlier row.
     */
    public void updateFollowState(String userid, boolean isFollowed) {
        if (rankUsers == null || rankUsers.isEmpty() || TextUtils.isEmpty(userid))
            return;
        for (PartyRankingList.RankUserBean bean : rankUsers) {
            // Null beans are skipped; the user ID of each remaining bean is compared with the
            // argument.
            if (bean != null && bean.userInfo.userID.equals(userid)) {
                bean.userInfo.isFollowed = isFollowed;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (rankUsers != null)
            rankUsers.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        // viewType 0 comes only from position 0 in getItemViewType, so exactly one first-place row
        // exists.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.live_item_room_star_rank_first, parent, false);
            holder = new FirstRankViewHolder(view, listener);
        } else {
            View view = inflater.inflate(R.layout.live_item_room_star_rank_normal, parent, false);
            holder = new NormalRankViewHolder(view, listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PartyRankingList.RankUserBean bean = rankUsers.get(position);
        int type = holder.getItemViewType();
        // A null entry skips binding entirely.
        if (null != bean) {
            PartyRankingUserModel userInfo = bean.userInfo;
            // -1 is the fallback verify type when verifiedInfo or its type is missing, and it is
            // passed to setAvatar as is.
            int userVerifyType = -1;
            if (userInfo.verifiedInfo != null && userInfo.verifiedInfo.verifiedType != null) {
                userVerifyType = userInfo.verifiedInfo.verifiedType;
            }
            if (type == 0) {
                FirstRankViewHolder viewHolder = (FirstRankViewHolder) holder;
                viewHolder.bean = bean;
                // With a pendant, the four-argument setAvatar also gets the pendant URL and type.
                // Otherwise only the avatar and verify type are set.
                if (userInfo.portraitPendantInfo != null) {
                    viewHolder.avatarView.setAvatar(userInfo.avatar, userVerifyType, userInfo.portraitPendantInfo.url, userInfo.portraitPendantInfo.type);
                } else {
                    viewHolder.avatarView.setAvatar(bean.userInfo.avatar, userVerifyType);
                }
                bindLabel(userInfo, viewHolder.gradeLabelView);
                // The name color model is passed only when the user is noble and nobility is
                // visible. Otherwise null is passed, along with isVip and the
                // permission_title_color fallback.
                BaseRoomHolder.applyNameColor(viewHolder.nameView, userInfo.stageName,
                                              userInfo.isNoble && userInfo.isNobleVisiable ? userInfo.userNameColorModel : null,
                                              userInfo.isVip, R.color.permission_title_color);
                bindScore(viewHolder.starNumView, bean);
                bindSendTip(viewHolder.sendTipView);
                // position + 1 turns the zero-based position into the shown rank, so this row
                // always reads 1.
                viewHolder.rankIndexView.setText(String.valueOf(position + 1));
                viewHolder.rankIndexView.setTextColor(ResourceUtils.getColor2(R.color.common_white));
                bindFollow(viewHolder.followView, bean);
                setupLevelClick(viewHolder.hostLevelView);
                bindRankIcon(viewHolder.rankIconView);
                viewHolder.hostLevelView.setLiveLevelInfo(bean.userInfo.anchorLevelModel);
            } else {
                NormalRankViewHolder viewHolder = (NormalRankViewHolder) holder;
                viewHolder.bean = bean;
                if (userInfo.portraitPendantInfo != null) {
                    viewHolder.avatarView.setAvatar(userInfo.avatar, userVerifyType, userInfo.portraitPendantInfo.url, userInfo.portraitPendantInfo.type);
                } else {
                    viewHolder.avatarView.setAvatar(bean.userInfo.avatar, userVerifyType);
                }
                bindLabel(bean.userInfo, viewHolder.gradeLabelView);
                BaseRoomHolder.applyNameColor(viewHolder.nameView, userInfo.stageName,
                                              userInfo.isNoble && userInfo.isNobleVisiable ? userInfo.userNameColorModel : null,
                                              userInfo.isVip, R.color.permission_title_color);
                bindScore(viewHolder.starNumView, bean);
                bindSendTip(viewHolder.sendTipView);
                setupLevelClick(viewHolder.hostLevelView);
                bindRankIcon(viewHolder.rankIconView);
                viewHolder.hostLevelView.setLiveLevelInfo(bean.userInfo.anchorLevelModel);
                viewHolder.rankIndexView.setText(String.valueOf(position + 1));
                // Badge styling: position 1 (rank 2) gets silver and position 2 (rank 3) gets
                // bronze, both with white text. From rank 4 on, the background is cleared and the
                // text uses follow_text_name. The else branch must reset both values because
                // holders are recycled. For example, a holder that showed rank 2 and is rebound at
                // position 5 would otherwise keep silver.
                if (position == 1) {
                    viewHolder.rankIndexView.setBackground(ResourceUtils.getDrawable2(R.drawable.live_room_star_rank_silver));
                    viewHolder.rankIndexView.setTextColor(ResourceUtils.getColor2(R.color.common_white));
                } else if (position == 2) {
                    viewHolder.rankIndexView.setBackground(ResourceUtils.getDrawable2(R.drawable.live_room_star_rank_bronze));
                    viewHolder.rankIndexView.setTextColor(ResourceUtils.getColor2(R.color.common_white));
                } else {
                    viewHolder.rankIndexView.setBackground(null);
                    viewHolder.rankIndexView.setTextColor(ResourceUtils.getColor2(R.color.follow_text_name));
                }
                bindFollow(viewHolder.followView, bean);
                // Asks for a new layout of the name after its text and color were set; the
                // first-place branch does not do this.
                viewHolder.nameView.requestLayout();
            }
        }
    }

    /**
     * For "topstars" and "topgifters", the starlight number is shown as text, so 1520 becomes
     * "1520". Any other type passes rankScore straight to setText.
     */
    private void bindScore(TextView starNumTv, PartyRankingList.RankUserBean bean) {
        if (dataType.equals("topstars") || dataType.equals("topgifters")) {
            starNumTv.setText(String.valueOf(bean.userInfo.starlight));
        } else {
            starNumTv.setText(bean.rankScore);
        }
    }

    /**
     * Caption beside the score, one string per dataType, with sent_profile as the default.
     */
    private void bindSendTip(TextView txtSendTip) {
        if (dataType.equals("topstars")) {
            txtSendTip.setText(R.string.personal_top_fans);
        } else if (dataType.equals("topgifters")) {
            txtSendTip.setText(R.string.live_rank_contributed);
        } else {
            txtSendTip.setText(R.string.sent_profile);
        }
    }

    // Rank icons are not displayed.
    private void bindRankIcon(ImageView liveIconRank) {
    }

    /**
     * Each bind installs a new listener, replacing the one a recycled holder had. A tap runs the
     * login check and continues only when it emits true. The page opened is for the signed-in
     * user's ID, whichever row was tapped. It is the broadcaster level page when that user's
     * anchor level model exists with isOpenAnchorLevel set, and the broadcaster task page
     * otherwise.
     */
    private void setupLevelClick(HostLevelFlagImageView view) {
        view.setOnClickListener(v -> new LoginChecker(context).checkLogin(true, null).subscribe(it -> {
            if (it) {
                AnchorLevelModel anchorLevelInfo = UserManager.INSTANCE.getCurrentUser().anchorLevelModel;
                if (anchorLevelInfo != null && anchorLevelInfo.isOpenAnchorLevel) {
                    ActivityJumpUtil.openBroadcasterLevel(context, StringUtils.toLong(UserManager.INSTANCE.getCurrentUserId()));
                } else {
                    ActivityJumpUtil.openBroadcasterTask(context, StringUtils.toLong(UserManager.INSTANCE.getCurrentUserId()));
                }
            }
        }));

    }

    /**
     * Checks run in order: hidden for "topstars" and "topgifters", hidden on the signed-in user's
     * own row, and hidden outside video mode. The button is visible only in video mode for a user
     * not yet followed, showing the follow text, color and background.
     */
    private void bindFollow(TextView txtFollow, PartyRankingList.RankUserBean bean) {
        if (dataType.equals("topstars") || dataType.equals("topgifters")) {
            txtFollow.setVisibility(View.GONE);
        } else if (bean.userInfo.userID.equals(UserManager.INSTANCE.getCurrentUserId())) {
            txtFollow.setVisibility(View.GONE);
        } else {
            if (LiveSession.getInstance().isVideoMode()) {
                if (bean.userInfo.isFollowed) {
                    txtFollow.setText(ResourceUtils.getString2(R.string.following_new));
                    txtFollow.setTextColor(ResourceUtils.getColor2(R.color.text_following));
                    txtFollow.setBackground(ResourceUtils.getDrawable2(R.drawable.bg_following_btw));
                    txtFollow.setVisibility(View.GONE);
                } else {
                    txtFollow.setText(ResourceUtils.getString2(R.string.follow_new));
                    txtFollow.setTextColor(ResourceUtils.getColor2(R.color.text_follow));
                    txtFollow.setBackground(ResourceUtils.getDrawable2(R.drawable.bg_follow_btw));
                    txtFollow.setVisibility(View.VISIBLE);
                }
            } else {
                txtFollow.setVisibility(View.GONE);
            }
        }
    }

    private void bindLabel(PartyRankingUserModel userModel, GradeLabelView labelView) {
        // The noble ID is passed only under the same noble-and-visible condition used for the name
        // color. Otherwise the three-argument bind is used.
        if (userModel.isNoble && userModel.isNobleVisiable) {
            labelView.bind(RoomUiUtils.getRoleLabelType(userModel.getRoles()), userModel.userLevel, userModel.isVip, userModel.nobleUserModel.nobleId);
        } else {
            labelView.bind(RoomUiUtils.getRoleLabelType(userModel.getRoles()), userModel.userLevel, userModel.isVip);
        }
    }

    /**
     * onUserClick fires from the follow button. onUserPositionClick fires from a tap on the rest
     * of the row, together with the row's adapter position.
     */
    public interface RankClickListener {
        void onUserClick(PartyRankingList.RankUserBean bean);

        void onUserPositionClick(PartyRankingList.RankUserBean bean, int adapterPosition);
    }

    /**
     * Holder for the first-place layout. It looks up the same view IDs as NormalRankViewHolder, so
     * the bind code treats both the same way. bean is set on every bind and is what both click
     * listeners report.
     */
    static class FirstRankViewHolder extends RecyclerView.ViewHolder {
        RankClickListener listener;
        BadgeAvatarView avatarView;
        LinearGradientTextView nameView;
        GradeLabelView gradeLabelView;
        TextView starNumView;
        TextView rankIndexView;
        TextView followView;
        TextView sendTipView;
        HostLevelFlagImageView hostLevelView;
        ImageView rankIconView;
        PartyRankingList.RankUserBean bean;

        FirstRankViewHolder(View view, RankClickListener listener) {
            super(view);
            this.listener = listener;
            avatarView = view.findViewById(R.id.icon_iv);
            nameView = view.findViewById(R.id.name_tv);
            gradeLabelView = view.findViewById(R.id.live_room_star_rank_glv);
            starNumView = view.findViewById(R.id.star_num_tv);
            followView = view.findViewById(R.id.item_message_text_view);
            sendTipView = view.findViewById(R.id.txt_send);
            hostLevelView = view.findViewById(R.id.live_host_level_img);
            rankIconView = view.findViewById(R.id.live_icon_rank);
            rankIndexView = view.findViewById(R.id.rank_index_tv);
            // getAdapterPosition is read at click time, so it reflects the row's current position
            // rather than the one at bind time. It can be RecyclerView.NO_POSITION while the list
            // is being updated.
            view.setOnClickListener(v -> {
                if (listener != null)
                    listener.onUserPositionClick(bean, getAdapterPosition());
            });
            followView.setOnClickListener(v -> {
                if (listener != null)
                    listener.onUserClick(bean);
            });
        }
    }

    /**
     * Holder for every row after the first, with the same views and the same two click routes as
     * FirstRankViewHolder.
     */
    static class NormalRankViewHolder extends RecyclerView.ViewHolder {
        RankClickListener listener;
        BadgeAvatarView avatarView;
        LinearGradientTextView nameView;
        GradeLabelView gradeLabelView;
        TextView rankIndexView;
        TextView starNumView;
        TextView followView;
        TextView sendTipView;
        HostLevelFlagImageView hostLevelView;
        ImageView rankIconView;
        PartyRankingList.RankUserBean bean;


        NormalRankViewHolder(View view, RankClickListener listener) {
            super(view);
            this.listener = listener;
            avatarView = view.findViewById(R.id.icon_iv);
            nameView = view.findViewById(R.id.name_tv);
            gradeLabelView = view.findViewById(R.id.live_room_star_rank_glv);
            rankIndexView = view.findViewById(R.id.rank_index_tv);
            starNumView = view.findViewById(R.id.star_num_tv);
            followView = view.findViewById(R.id.item_message_text_view);
            sendTipView = view.findViewById(R.id.txt_send);
            hostLevelView = view.findViewById(R.id.live_host_level_img);
            rankIconView = view.findViewById(R.id.live_icon_rank);
            view.setOnClickListener(v -> {
                if (listener != null)
                    listener.onUserPositionClick(bean, getAdapterPosition());
            });
            followView.setOnClickListener(v -> {
                if (listener != null)
                    listener.onUserClick(bean);
            });
        }
    }
}
