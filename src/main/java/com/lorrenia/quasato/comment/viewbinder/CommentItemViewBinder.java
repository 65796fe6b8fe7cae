/*
 * Renders one comment per row in the comment list and turns taps into calls on a
 * CommentActionListener. Listeners are attached once, when a holder is created. On each bind,
 * bindComment stores the current Comment as the tag of the row and its views, and the listeners
 * read that tag back, so a recycled row acts on the comment it now shows. Likes and expansion are
 * written into the Comment itself, so a later rebind repaints the same state. The signed-in user's
 * id decides which rows offer delete instead of a profile and which hide reply.
 */
package com.lorrenia.quasato.comment.viewbinder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.comment.CommentActionListener;
import com.lorrenia.quasato.comment.model.Comment;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.general.comment.ReadMoreTextView;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.message.action.LogRunnable;
import com.lorrenia.quasato.message.action.RunnableSpan;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.view.UserNameView;
import com.lorrenia.quasato.util.NumberUtils;
import com.lorrenia.quasato.view.animView.HeartView;

public class CommentItemViewBinder extends ItemViewBinder implements View.OnClickListener {

    /**
     * May be null; every call on it is guarded, so without a listener a tap only changes the local
     * view and model.
     */
    private CommentActionListener callback;
    /**
     * Read once when the binder is built, so the own-comment checks keep using that id even if the
     * signed-in user changes later.
     */
    private String currentUserId;
    private Activity activity;

    public CommentItemViewBinder(Activity activity, CommentActionListener mCommentListItemCallback) {
        this.activity = activity;
        this.currentUserId = UserManager.INSTANCE.getCurrentUserId();
        this.callback = mCommentListItemCallback;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindComment((CommentViewHolder) holder, (Comment) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected CommentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_list_normal, parent, false);
        final CommentViewHolder holder = new CommentViewHolder(normalView);
        // These three share onClick, which tells them apart by view id.
        holder.civAvatar.setOnClickListener(this);
        holder.tvName.setOnClickListener(this);
        holder.tvReply.setOnClickListener(this);
        holder.ivLike.setOnClickListener((view) -> {
            // While offline, the tap only shows a toast and leaves the comment and the heart
            // unchanged.
            if (!NetworkUtils3.isNetworkConnected(QuasaToApplication.getAppContext())) {
                ToastHelper.showToast(R.string.no_network_toast);
            } else {
                Comment bean = (Comment) view.getTag();
                // The like is flipped locally before the listener hears of it. For example,
                // unliked with count 3 becomes liked with 4; unliking at count 0 keeps 0, so the
                // count never goes negative.
                bean.setLiked(!bean.isLiked());
                int likeCount = bean.getLikeCount();
                if (bean.isLiked()) {
                    likeCount = likeCount + 1;
                } else {
                    if (likeCount > 0) {
                        likeCount = likeCount - 1;
                    }
                }
                bean.setLikeCount(likeCount);
                // Passes true here, where bindComment passes false, so only a real tap animates.
                holder.ivLike.setStatus(bean.isLiked() ? HeartView.LikeStatus.LIKE : HeartView.LikeStatus.UNLIKE, true);
                if (callback != null) {
                    callback.onCommentLiked(bean, getPosition(holder));
                }
            }
        });
        holder.tvComment.setAfterReadMoreClickListener((value) -> {
            Comment comment = (Comment) holder.tvComment.getTag();
            // Kept on the comment so that a rebind after scrolling can restore it through
            // setIsExpanded.
            comment.setCommentExpanded(value);
        });
        holder.itemView.setOnClickListener((view) -> {
            Comment bean = (Comment) view.getTag();
            if (callback != null) {
                callback.onCommentClick(bean);
            }
        });
        return holder;
    }

    protected void bindComment(CommentViewHolder holder, Comment bean) {
        final UserModel userBean = bean.getUser();
        if (userBean != null) {
            holder.civAvatar.setAvatar(userBean.avatar, BaseUserModel.CREATOR.getVerifiedType(userBean),
                    BaseUserModel.CREATOR.getPendantUrl(userBean), BaseUserModel.CREATOR.getPendantType(userBean));
            holder.tvName.setName(userBean.stageName);
            int vipLevel = userBean.vipLevel;
            holder.tvName.setVipLevel(vipLevel);
            holder.tvName.setTextColor(userBean.isVip ? ResourceUtils.getColor2(R.color.common_base_color) : ResourceUtils.getColor2(R.color.text_title_color_primary));

            //贵族相关UI设置 在 isNoble 为true的情况下 再处理是否显示
            if (userBean.isNoble && userBean.isNobleVisiable) {
                // Reached only for a visible noble user. It reads nobleUserModel and
                // userNameColorModel without null checks, so both must be set whenever isNoble and
                // isNobleVisiable are true.
                holder.tvName.setNobleUserImg(userBean.nobleUserModel.nobleImage);

                // The name colour animates only when both the base colour and the light colour are
                // non-empty; if either is missing, the animation is off.
                if (StringUtils.isEmpty(userBean.userNameColorModel.baseColor) || StringUtils.isEmpty(userBean.userNameColorModel.lightColor)) {
                    //昵称颜色动画未开启
                    holder.tvName.setColorAnimationStart(false);
                } else {
                    //昵称颜色动画开启
                    holder.tvName.setAnimationColors(userBean.userNameColorModel.baseColor, userBean.userNameColorModel.lightColor);
                    holder.tvName.setColorAnimationStart(true);
                }

            } else {
                // Reset explicitly because the holder may have shown a noble user before it was
                // recycled.
                holder.tvName.setNobleUserImg("");
                holder.tvName.setColorAnimationStart(false);
            }
        }
        holder.ivLike.setStatus(bean.isLiked() ? HeartView.LikeStatus.LIKE : HeartView.LikeStatus.UNLIKE, false);
        renderState(holder, bean);
        // The comment builds its own formatted text, and only when it reports that it needs it. A
        // reply gets a span running the same LogRunnable that the avatar tap uses for other
        // authors, here pointed at the replied-to user.
        if (bean.isNeedBuildCommentContent()) {
            if (bean.getReplyUser() == null) {
                bean.buildCommentContent(holder.tvComment.getContext());
            } else {
                bean.buildCommentContent(holder.tvComment.getContext(), new RunnableSpan(new LogRunnable(activity, bean.getReplyUser().userID, "playdetail:comments", "playdetail:comments")));
            }
        }
        // Restores the expansion saved by the read-more listener, because the holder may last have
        // shown another comment.
        holder.tvComment.setIsExpanded(bean.isCommentExpanded());
        if (bean.getCommentContent() != null) {
            holder.tvComment.setText(bean.getCommentContent());
        }
        // Every listener and onClick reads the comment back from these tags, so the tags must be
        // refreshed on each bind.
        holder.civAvatar.setTag(bean);
        holder.ivLike.setTag(bean);
        holder.tvName.setTag(bean);
        holder.tvComment.setTag(bean);
        holder.tvTime.setTag(bean);
        holder.tvLikeNum.setTag(bean);
        holder.tvReply.setTag(bean);
        holder.itemView.setTag(bean);
    }

    @Override
    public void onClick(View view) {
        // The tag was set by bindComment; ids other than the three cases below do nothing.
        Comment bean = (Comment) view.getTag();
        switch (view.getId()) {
            case R.id.item_comment_list_normal_civ_avatar:
                // The user's own comment is deleted from its avatar; any other opens its author's
                // profile.
                if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(bean.getUserId())) {
                    // Reached only when the non-empty signed-in id equals the comment's user id; a
                    // null comment user id never matches, because equals is called on
                    // currentUserId.
                    if (callback != null) {
                        callback.onCommentDelete(bean);
                    }
                } else if (bean.getUser() != null) {
                    // Needs the comment's user; if there is none, an avatar tap on another
                    // person's comment does nothing.
                    new LogRunnable(activity, bean.getUser().userID, "playdetail:comments", "playdetail:comments").run();
                }
                break;
            case R.id.tv_name:
                if (callback != null) {
                    callback.onCommentReport(bean);
                }
                break;
            case R.id.tv_reply:
                if (callback != null) {
                    callback.onCommentReply(bean);
                }
                break;
        }
    }

    private void renderLikeCount(CommentViewHolder holder, Comment bean) {
        // Zero or negative counts hide the number; for example, 0 hides it and 12 shows
        // NumberUtils.formatCount(12).
        if (bean.getLikeCount() <= 0) {
            holder.tvLikeNum.setVisibility(View.GONE);
        } else {
            holder.tvLikeNum.setVisibility(View.VISIBLE);
            holder.tvLikeNum.setText(NumberUtils.formatCount(bean.getLikeCount()));
        }
    }

    private void renderState(CommentViewHolder holder, Comment bean) {
        // A comment that needs resending shows its error message in place of the time, the heart
        // and the count.
        if (bean.needResend()) {
            holder.lytTimeRoot.setVisibility(View.GONE);
            holder.ivLike.setVisibility(View.GONE);
            holder.tvLikeNum.setVisibility(View.GONE);
            holder.tvResendTip.setVisibility(View.VISIBLE);
            String errorMessage = bean.getErrorMessage();
            holder.tvResendTip.setText(errorMessage);
        } else {
            holder.lytTimeRoot.setVisibility(View.VISIBLE);
            // Made visible first so that renderLikeCount below can hide it again when the count is
            // 0; swapping the order would leave a zero count showing.
            holder.tvLikeNum.setVisibility(View.VISIBLE);
            holder.ivLike.setVisibility(View.VISIBLE);
            holder.tvResendTip.setVisibility(View.GONE);
            holder.tvTime.setText(NumberUtils.formatTime(bean.getCreateTime()));
            renderLikeCount(holder, bean);
            // Reply is hidden on the user's own comments, matched the same way as the avatar
            // delete check.
            if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(bean.getUserId())){
                holder.tvReply.setVisibility(View.GONE);
            }else {
                holder.tvReply.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor and must not be read before it
     * runs.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_comment_list_normal_civ_avatar)
        BadgeAvatarView civAvatar;
        @BindView(R.id.iv_like)
        HeartView ivLike;
        @BindView(R.id.tv_name)
        UserNameView tvName;
        @BindView(R.id.tv_comment)
        ReadMoreTextView tvComment;
        @BindView(R.id.lyt_time_root)
        LinearLayout lytTimeRoot;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_like_num)
        TextView tvLikeNum;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.tv_resend_tip)
        TextView tvResendTip;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setBackgroundResource(R.drawable.bg_comment_item);
        }
    }
}
