/*
 * Renders "user started singing a song" chat rows in a multi-type list and turns a long press on
 * such a row into an AtUserInfo event. createViewHolder inflates the row and enables link touches
 * on the name text. bindViewHolder passes each SongBean2 to bindStartSing, which builds a styled
 * line whose nickname part carries a UserInfoSpan. The item is stored as a tag on both the text
 * and the root, and onLongClick reads it back from whichever view was pressed.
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
import com.lorrenia.ktvlib.bean.SongBean2;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.UserInfoSpan;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.support.LinkTouchMovement;

import org.jetbrains.anko.SpannableKt;

public class MessageStartSingViewBinder extends ItemViewBinder<SongBean2, MessageStartSingViewBinder.CommentViewHolder> implements View.OnLongClickListener {

    private Context context;
    private PartyBaseFragment fragment;

    public MessageStartSingViewBinder(Context mActivity, PartyBaseFragment partyBaseFragment) {
        this.context = mActivity;
        this.fragment = partyBaseFragment;
    }

    @Override
    protected CommentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_item_comment_sing_start_normal, parent, false);
        CommentViewHolder holder = new CommentViewHolder(normalView);
        // Installed once per holder rather than on every bind, so clickable spans placed in tvName
        // can receive touch events.
        holder.tvName.setMovementMethod(LinkTouchMovement.getInstance());
        return holder;
    }

    @Override
    protected void bindViewHolder(CommentViewHolder holder, SongBean2 item) {
        bindStartSing(holder, item);
    }

    protected void bindStartSing(CommentViewHolder holder, SongBean2 startSingBean) {
        UserInfo bean = startSingBean.userBean;
        // Rows with no user, or bound while the fragment is not added, are hidden rather than left
        // half filled. The other branch needs the fragment's child fragment manager and callback
        // to build the span.
        if (bean == null || !fragment.isAdded()) {
            holder.rootView.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Only the nickname and its two trailing spaces carry the span. For a nickname "Ann"
            // and song "Moon", the line reads Ann, spaces, the localized start-sing string, then
            // Moon in double quotes.
            SpannableKt.append(spannableStringBuilder, bean.nickName + "  ", new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), bean));
            SpannableKt.append(spannableStringBuilder, " ");
            SpannableKt.append(spannableStringBuilder, ResourceUtils.getString2(R.string.party_room_play_start_sing));
            SpannableKt.append(spannableStringBuilder, " \"");
            SpannableKt.append(spannableStringBuilder, startSingBean.songName);
            SpannableKt.append(spannableStringBuilder, "\"");
            holder.tvName.setText(spannableStringBuilder);
            // The color is chosen on every bind from the global night-mode flag, so recycled rows
            // pick up the current mode.
            holder.tvName.setTextColor(ResourceUtils.getColor2(BaseRoomInfo.isNightMode ? R.color.white : R.color.st_light_black));
            // Both views get the item as tag and this binder as listener, so a long press on the
            // text or anywhere on the row reaches onLongClick with the same item.
            holder.tvName.setTag(startSingBean);
            holder.tvName.setOnLongClickListener(this);
            holder.rootView.setTag(startSingBean);
            holder.rootView.setOnLongClickListener(this);
            holder.rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // With no tag the press is left unconsumed by returning false. Any exception while posting
        // is printed, and the press still counts as handled.
        SongBean2 data = (SongBean2) v.getTag();
        if (data == null) {
            return false;
        }
        try {
            if (fragment != null) {
                EventBus.getInstance().post(new AtUserInfo(data.userBean.uid,data.userBean.nickName));
            }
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

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
