/*
 * Shows a RecyclerView row with a user's nickname as a clickable span followed by the
 * party_room_give_up_sing text, and turns a long press into an AtUserInfo event for that user.
 * onBindViewHolder fills the row from a BlankSeatBean and stores the bean as a tag. onLongClick
 * reads that tag back and posts the event on the EventBus.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.BlankSeatBean;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.UserInfoSpan;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.support.LinkTouchMovement;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import org.jetbrains.anko.SpannableKt;

public class MessageGiveUpViewBinder extends ItemViewBinder<BlankSeatBean, MessageGiveUpViewBinder.CommentViewHolder> implements View.OnLongClickListener {

    private PartyBaseFragment fragment;
    private Context context;

    public MessageGiveUpViewBinder(Context context, PartyBaseFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_item_comment_queuq_down_normal, parent, false);
        CommentViewHolder holder = new CommentViewHolder(normalView);
        // Set once per holder, so the UserInfoSpan put into tvName on each bind can be tapped.
        holder.tvName.setMovementMethod(LinkTouchMovement.getInstance());
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentViewHolder holder, @NonNull BlankSeatBean blankSeatBean) {
        UserInfo userInfo = blankSeatBean.userBean;
        // A missing user or a detached fragment hides the row, since a reused holder would
        // otherwise keep an earlier message and the span needs the fragment's child
        // FragmentManager.
        if (null == userInfo || !fragment.isAdded()) {
            holder.rootView.setVisibility(View.GONE);
            return;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableKt.append(stringBuilder, userInfo.nickName + "  ", new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), userInfo));
        SpannableKt.append(stringBuilder, " ");
        SpannableKt.append(stringBuilder, ResourceUtils.getString2(R.string.party_room_give_up_sing));
        holder.tvName.setText(stringBuilder);
        // Text color follows the night-mode flag at bind time; rows already bound keep their color
        // until they are bound again.
        holder.tvName.setTextColor(ResourceUtils.getColor2(BaseRoomInfo.isNightMode ? R.color.white : R.color.st_light_black));
        holder.tvName.setOnLongClickListener(this);
        holder.tvName.setTag(blankSeatBean);
        // itemView gets the listener too, but only tvName and rootView carry the bean, so a press
        // on a view without a tag returns false.
        holder.itemView.setOnLongClickListener(this);
        holder.rootView.setTag(blankSeatBean);
        holder.rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onLongClick(View v) {
        BlankSeatBean bean = (BlankSeatBean) v.getTag();
        if (null == bean) return false;
        try {
            // Once a tag is found, the press is consumed, even when the fragment is null or
            // posting throws.
            if (fragment == null) return true;
            EventBus.getInstance().post(new AtUserInfo(bean.userBean.uid, bean.userBean.nickName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.root_view)
        View rootView;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
