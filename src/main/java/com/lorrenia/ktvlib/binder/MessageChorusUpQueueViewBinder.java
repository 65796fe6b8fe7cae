/*
 * Shows QueueJoinBean entries, each pairing a user with a queued song, as rows of a party room's
 * chat list. bind composes a spannable line from the user's short nickname, a fixed string and the
 * song name. It colours the text and background from the global night-mode flag and tags both the
 * text and the root with the bean. A long press on either view goes to this binder, which reads
 * the tagged bean back and posts an AtUserInfo event with the user's id and nickname on the shared
 * EventBus. Rows are hidden when there is no user or the hosting fragment is not added.
 */
package com.lorrenia.ktvlib.binder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.QueueJoinBean;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.UserInfoSpan;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.bean.BaseRoomInfo;
import com.lorrenia.quasato.online.support.LinkTouchMovement;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import org.jetbrains.anko.SpannableKt;

public class MessageChorusUpQueueViewBinder extends ItemViewBinder<QueueJoinBean, MessageChorusUpQueueViewBinder.CommentViewHolder> implements View.OnLongClickListener {

    private Activity activity;
    /**
     * Supplies the child FragmentManager and user-info callback for the spans, and is checked
     * before the event is posted on a long press.
     */
    private PartyBaseFragment fragment;

    public MessageChorusUpQueueViewBinder(Activity mActivity, PartyBaseFragment partyBaseFragment) {
        activity = mActivity;
        fragment = partyBaseFragment;
    }

    @Override
    protected CommentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_item_comment_queue_chorus_up_normal, parent, false);
        CommentViewHolder holder = new CommentViewHolder(normalView);
        // Set once per holder. A TextView needs a movement method for the spans in its text to
        // receive touch events.
        holder.tvName.setMovementMethod(LinkTouchMovement.getInstance());
        return holder;
    }


    @Override
    protected void bind(CommentViewHolder holder, QueueJoinBean upQueueBean) {
        UserInfo bean = upQueueBean.userBean;
        // The child FragmentManager is only usable while the fragment is attached, so rows like
        // these are hidden rather than built.
        if (bean == null || !fragment.isAdded()) {
            holder.rootView.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Each UserInfoSpan gets the fragment's child FragmentManager, its user-info callback
            // and a user. The nickname span carries this row's user.
            SpannableKt.append(spannableStringBuilder, bean.getShortNickName() + "  ", new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), bean));
            SpannableKt.append(spannableStringBuilder, " ");
            SpannableKt.append(spannableStringBuilder, ResourceUtils.getString2(R.string.start_collab));
            SpannableKt.append(spannableStringBuilder, " ");
            // The song-name span is built the same way but with no user.
            SpannableKt.append(spannableStringBuilder, upQueueBean.queueItem.song_name, new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), null));
            holder.tvName.setText(spannableStringBuilder);
            // BaseRoomInfo.isNightMode is read at bind time, so rows already shown keep their
            // colours until they are bound again.
            holder.tvName.setTextColor(ResourceUtils.getColor2(BaseRoomInfo.isNightMode ? R.color.white : R.color.st_light_black));
            // Tagging both the text and the root lets the shared onLongClick find the bean
            // whichever view was pressed.
            holder.tvName.setTag(upQueueBean);
            holder.tvName.setOnLongClickListener(this);

            holder.rootView.setTag(upQueueBean);
            holder.rootView.setOnLongClickListener(this);

            if (BaseRoomInfo.isNightMode) holder.flexLayout.setBackgroundResource(R.drawable.bg_party_chorus_up_queue_dark);
            else holder.flexLayout.setBackgroundResource(R.drawable.bg_party_chorus_up_queue_white);

            holder.rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The tag is the QueueJoinBean set in bind. An untagged view returns false, leaving the
        // long press unconsumed.
        QueueJoinBean bean = (QueueJoinBean) v.getTag();
        if (bean == null) return false;
        // Any exception while building or posting the event, such as one from a missing userBean,
        // is printed and swallowed. The press is still reported as consumed.
        try {
            if (fragment != null) EventBus.getInstance().post(new AtUserInfo(bean.userBean.uid, bean.userBean.nickName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.bt_join)
        TextView btJoin;
        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.flex_layout)
        View flexLayout;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
