/*
 * Renders the room message that a user joined: the nickname as a tappable span, followed by the
 * joined text. createViewHolder inflates a row once and gives its name view a movement method;
 * bindViewHolder fills the row for each item or hides it. The text view and the root view both
 * carry the bound item as their tag and share this binder as long-click listener. A long press on
 * either one posts an AtUserInfo event for that user through the app EventBus.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.BlankRoomBean;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragment;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.SeatUserSpan;
import com.lorrenia.ktvlib.utils.UserInfoSpan;
import com.lorrenia.quasato.general.span.LinkClickSpan;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.support.LinkTouchMovement;
import com.lorrenia.framework.utils.rxcache.EventBus;

import org.jetbrains.anko.SpannableKt;

public class MessageJoinViewBinder extends ItemViewBinder<BlankRoomBean, MessageJoinViewBinder.CommentViewHolder> implements View.OnLongClickListener {

    /**
     * Host fragment: must be added for a row to show, and decides which span type the nickname
     * gets.
     */
    private PartyBaseFragment fragment;

    public MessageJoinViewBinder(Context mActivity, PartyBaseFragment partyBaseFragment) {
        fragment = partyBaseFragment;
    }

    @Override
    protected CommentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false so that the RecyclerView, not the inflater, adds the
        // row to parent.
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_item_comment_join_normal, parent, false);
        CommentViewHolder normalHolder = new CommentViewHolder(normalView);
        // Set once per holder because holders are reused; the nickname span added in bind relies
        // on this movement method to react to touches.
        normalHolder.tvName.setMovementMethod(LinkTouchMovement.getInstance());
        return normalHolder;
    }

    @Override
    protected void bindViewHolder(CommentViewHolder holder, BlankRoomBean joinBean) {
        UserInfo bean = joinBean.userBean;
        // Rows with no user, or bound while the fragment is not added, are hidden with GONE rather
        // than removed, so the item keeps its adapter position.
        if (bean != null && fragment.isAdded()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            LinkClickSpan span;
            // MultiVoiceBottomFragment hosts get a SeatUserSpan; any other fragment gets a
            // UserInfoSpan built from its child fragment manager and user-info callback, with the
            // base styling applied before the colour override.
            if (fragment != null && fragment instanceof MultiVoiceBottomFragment) {
                span = new SeatUserSpan(fragment, bean);
            } else {
                span = new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), bean) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // the line's band (ktv_item_comment_join_normal.xml) is dark in day mode too
                        ds.setColor(Color.WHITE);
                    }
                };
            }
            // The span covers the nickname plus two spaces and the next space lies outside it, so
            // nickname Ann gives 'Ann' and three spaces before the joined string.
            SpannableKt.append(spannableStringBuilder, bean.nickName + "  ", span);
            SpannableKt.append(spannableStringBuilder, " ");
            SpannableKt.append(spannableStringBuilder, ResourceUtils.getString2(R.string.party_room_play_newjoin));
            holder.tvName.setText(spannableStringBuilder);
            // Tags are reset on every bind because the holder is recycled; onLongClick reads them
            // back to find the current item.
            holder.tvName.setTag(joinBean);
            holder.tvName.setOnLongClickListener(this);
            holder.rootView.setTag(joinBean);
            holder.rootView.setOnLongClickListener(this);
            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false for an untagged view so the long press is not consumed. A tagged view
        // returns true even when posting throws, for example when userBean is null, because the
        // exception is caught and printed.
        BlankRoomBean joinBean = (BlankRoomBean) v.getTag();
        if (joinBean == null)
            return false;
        try {
            if(fragment != null)
                EventBus.getInstance().post(new AtUserInfo(joinBean.userBean.uid, joinBean.userBean.nickName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * ButterKnife.bind in the constructor fills the three fields through the matching _ViewBinding
     * class.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        LinearGradientTextView tvName;

        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.root_view)
        ViewGroup rootView;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
