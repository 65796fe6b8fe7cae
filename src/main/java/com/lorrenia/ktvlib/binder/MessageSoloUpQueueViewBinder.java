/*
 * Renders the message that a user queued up a song: the short nickname as a tappable span, then
 * the queued-up text and the song name in quotes. The text colour follows BaseRoomInfo.isNightMode
 * at bind time. Long pressing the text or the row posts an AtUserInfo event for that user, found
 * through the item stored as the views' tag.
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
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.QueueSongBean;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.UserInfoSpan;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.support.LinkTouchMovement;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.framework.utils.rxcache.EventBus;

import org.jetbrains.anko.SpannableKt;

public class MessageSoloUpQueueViewBinder extends ItemViewBinder<QueueSongBean, MessageSoloUpQueueViewBinder.CommentViewHolder> implements View.OnLongClickListener {

    /**
     * Host fragment: must be added for a row to show, and supplies the child fragment manager and
     * user-info callback for the name span.
     */
    private PartyBaseFragment fragment;
    private Context context;

    public MessageSoloUpQueueViewBinder(Context mActivity, PartyBaseFragment partyBaseFragment) {
        context = mActivity;
        fragment = partyBaseFragment;
    }

    @Override
    protected CommentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_item_comment_queuq_up_normal, parent, false);
        CommentViewHolder normalHolder = new CommentViewHolder(normalView);
        // Set once per holder; the name span relies on this movement method to react to touches.
        normalHolder.tvName.setMovementMethod(LinkTouchMovement.getInstance());
        return normalHolder;
    }

    @Override
    protected void bindViewHolder(CommentViewHolder holder, QueueSongBean upQueueBean) {
        UserInfo bean = upQueueBean.userBean;
        // Rows with no user, or bound while the fragment is not added, are hidden with GONE.
        if (bean != null && fragment.isAdded()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // For short name Ann and song Hello the text is 'Ann', three spaces, the queued-up
            // string, a space and Hello in double quotes; the span covers only the name and the
            // first two spaces.
            SpannableKt.append(spannableStringBuilder, bean.getShortNickName() + "  ", new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), bean));
            SpannableKt.append(spannableStringBuilder, " ");
            SpannableKt.append(spannableStringBuilder, ResourceUtils.getString2(R.string.party_room_play_queued_up));
            SpannableKt.append(spannableStringBuilder, " \"");
            SpannableKt.append(spannableStringBuilder, upQueueBean.queueItem.song_name);
            SpannableKt.append(spannableStringBuilder, "\"");
            holder.tvName.setText(spannableStringBuilder);
            // Set on every bind so a recycled row follows the current night mode: white at night,
            // st_light_black otherwise.
            holder.tvName.setTextColor(ResourceUtils.getColor2(BaseRoomInfo.isNightMode ? R.color.white : R.color.st_light_black));
            holder.tvName.setTag(upQueueBean);
            holder.tvName.setOnLongClickListener(this);
            holder.rootView.setTag(upQueueBean);
            holder.rootView.setOnLongClickListener(this);
            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false for an untagged view. A tagged one returns true even when the post throws,
        // as with a null userBean, since the exception is caught and printed. The event carries
        // the full nickName, not the short name shown.
        QueueSongBean queueSongBean = (QueueSongBean) v.getTag();
        if (queueSongBean == null)
            return false;
        try {
            if(fragment != null)
                EventBus.getInstance().post(new AtUserInfo(queueSongBean.userBean.uid, queueSongBean.userBean.nickName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Holds the name, avatar and root views, which ButterKnife.bind fills through the matching
     * _ViewBinding class.
     */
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
