/*
 * Renders a room message for a user leaving by loading that user's profile image into the avatar
 * of the join-row layout, or hides the row when the item has no user. The Context passed in is
 * kept for image loading, and the current user id is read once when the binder is constructed.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.BlankStageBean;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager;

public class MessageLeaveViewBinder extends ItemViewBinder<BlankStageBean, MessageLeaveViewBinder.CommentViewHolder> {

    private PartyBaseFragment fragment;
    /**
     * Context used by every image request in bindViewHolder.
     */
    private Context context;
    private String currentUserId;

    public MessageLeaveViewBinder(Context mActivity, PartyBaseFragment partyBaseFragment) {
        context = mActivity;
        fragment = partyBaseFragment;
        // Read once, so it holds the user who was signed in when the binder was built.
        currentUserId = UserManager.INSTANCE.getCurrentUserId();
    }

    @Override
    protected CommentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Shares the join row's layout; no movement method is set because no span text is bound
        // here.
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_item_comment_join_normal, parent, false);
        CommentViewHolder normalHolder = new CommentViewHolder(normalView);
        return normalHolder;
    }

    @Override
    protected void bindViewHolder(CommentViewHolder holder, BlankStageBean leaveBean) {
        UserInfo bean = leaveBean.userBean;
        if (bean != null) {
            // The image is center-cropped and then rounded with a 100dp radius converted to
            // pixels; the singer placeholder is shown while it loads and also on error.
            GlideImageLoader.with(context)
                    .load(bean.profile_image)
                    .centerCrop()
                    .transform(new RoundedCorners(DensityUtils.dipToPx(100.0F)))
                    .placeholder(R.drawable.singer_place_holder)
                    .error(R.drawable.singer_place_holder)
                    .dontAnimate()
                    .into(holder.civAvatar);
            // Visibility is set in both branches because a recycled row may have been hidden by an
            // earlier item.
            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.root_view)
        View rootView;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
