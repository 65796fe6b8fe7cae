/*
 * Renders each BlankLobbyBean as a single text line: the user's nickname, wrapped in a
 * UserInfoSpan that opens the user info dialog, followed by the string
 * party_room_play_queued_down. A long press posts AtUserInfo on EventBus to mention that user. The
 * bean is stored as a view tag so the long-click handler can find it.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.online.bean.BaseRoomInfo;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.BlankLobbyBean;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.UserInfoSpan;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.support.LinkTouchMovement;

import org.jetbrains.anko.SpannableKt;

/**
 * 类描述：评论消息的binder
 *
 */
public class MessageDownQueueViewBinder extends ItemViewBinder<BlankLobbyBean, MessageDownQueueViewBinder.CommentViewHolder> implements View.OnLongClickListener {
    private Context context;
    private PartyBaseFragment fragment;

    public MessageDownQueueViewBinder(Context context, PartyBaseFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    protected CommentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // LinkTouchMovement lets the UserInfoSpan on the nickname receive taps.
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_item_comment_queuq_down_normal, parent, false);
        CommentViewHolder holder = new CommentViewHolder(normalView);
        holder.tvName.setMovementMethod(LinkTouchMovement.getInstance());
        return holder;
    }

    @Override
    protected void bindViewHolder(CommentViewHolder holder, BlankLobbyBean downQueueBean) {
        UserInfo bean = downQueueBean.userBean;
        // The span needs getChildFragmentManager(), which Android only allows on an attached
        // fragment. Without a user or an attached fragment, the whole row is hidden instead.
        if (bean != null && fragment.isAdded()) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // Only the nickname plus two spaces is clickable; one more plain space separates it
            // from the resource text.
            SpannableKt.append(stringBuilder, bean.nickName + "  ", new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), bean));
            SpannableKt.append(stringBuilder, " ");
            SpannableKt.append(stringBuilder, ResourceUtils.getString2(R.string.party_room_play_queued_down));
            holder.tvName.setText(stringBuilder);
            holder.tvName.setTextColor(ResourceUtils.getColor2(BaseRoomInfo.isNightMode ? R.color.white : R.color.st_light_black));
            holder.tvName.setOnLongClickListener(this);
            holder.tvName.setTag(downQueueBean);
            // The item view gets the listener while the tag goes on rootView. The handler reads
            // the tag of whichever view was pressed and returns false when that tag is null.
            holder.itemView.setOnLongClickListener(this);
            holder.rootView.setTag(downQueueBean);
            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }

    }


    @Override
    public boolean onLongClick(View v) {
        // Tags are set only in the branch where userBean was non-null. Any exception while posting
        // is caught and printed.
        BlankLobbyBean bean = (BlankLobbyBean) v.getTag();
        if (null == bean) return false;
        try {
            if (fragment != null) {
                EventBus.getDefault().post(new AtUserInfo(bean.userBean.uid, bean.userBean.nickName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Its three view fields are filled by ButterKnife.bind when it is constructed.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_view)
        View rootView;

        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;

        @BindView(R.id.tv_name)
        TextView tvName;


        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
