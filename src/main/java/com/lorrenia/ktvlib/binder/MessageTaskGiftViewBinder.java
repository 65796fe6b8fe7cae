/*
 * Shows task-reward chat rows made of a formatted head naming the user, the reward icon as an
 * inline image, and a tail with the count. bindTaskGift records the bound message on the holder,
 * hides the row, then loads the icon as a bitmap asynchronously; only the load callback fills the
 * text and makes the row visible. Because holders are recycled, each callback compares
 * holder.boundMsg with the message it was started for and does nothing if the holder has since
 * been rebound. createRewardSpan turns the loaded bitmap into a one-character image span.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.quasato.online.view.anim.danmu.item.TaskDanMuView.CenterImageSpan;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.bean.RoomTaskCommMessageBean;

public class MessageTaskGiftViewBinder extends ItemViewBinder<RoomTaskCommMessageBean, MessageTaskGiftViewBinder.CommentViewHolder> {

    private Context context;
    private PartyBaseFragment fragment;

    public MessageTaskGiftViewBinder(Context activity, PartyBaseFragment partyBaseFragment) {
        this.context = activity;
        this.fragment = partyBaseFragment;
    }

    @Override
    protected CommentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_item_comment_task_gift_normal, parent, false);
        CommentViewHolder holder = new CommentViewHolder(normalView);
        return holder;
    }

    @Override
    protected void bindViewHolder(CommentViewHolder holder, RoomTaskCommMessageBean item) {
        bindTaskGift(holder, item);
    }

    protected void bindTaskGift(CommentViewHolder holder, RoomTaskCommMessageBean taskMsgBean) {
        // Set before the validity check, so even a row hidden here invalidates any callback still
        // pending from the holder's previous message.
        holder.boundMsg = taskMsgBean;

        // Rows without a user name or icon URL, or bound while the fragment is not added, are
        // collapsed with GONE and no load is started.
        if (taskMsgBean == null || TextUtils.isEmpty(taskMsgBean.userName) || TextUtils.isEmpty(taskMsgBean.rewardIcon) || !fragment.isAdded()) {
            holder.rootView.setVisibility(View.GONE);
        } else {

            // Hidden until the reward icon has loaded or failed
            holder.rootView.setVisibility(View.INVISIBLE);
            String headStr = ResourceUtils.getFormattedString(R.string.party_room_task_gift_head, taskMsgBean.userName);
            // The tail is " x" followed by the tail string resource formatted with the count; for
            // a count of 3 the resource is formatted with 3.
            String tailStr = " x" + ResourceUtils.getFormattedString(R.string.party_room_task_gift_tail, taskMsgBean.count);
            // The callback writes into this holder only while it is still bound to this message. headStr and tailStr
            // are fixed at bind time.
            GlideImageLoader.with(App.INSTANCE).asBitmap().load(taskMsgBean.rewardIcon).fitCenter().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The check is by reference, so a rebind to an equal but different message
                    // object still discards this result.
                    if (context != null && resource != null && holder.boundMsg == taskMsgBean) {
                        Drawable drawable = new BitmapDrawable(resource);
                        SpannableString imgStr = MessageTaskGiftViewBinder.this.createRewardSpan(drawable);

                        SpannableStringBuilder spannableString = new SpannableStringBuilder();
                        spannableString.append(headStr);
                        // The icon sits between head and tail as a single character carrying the
                        // image span.
                        spannableString.append(imgStr);
                        spannableString.append(tailStr);
                        // The failure path uses the same spacing: no added pixels and 1.2 times
                        // the normal line height.
                        holder.tvGiftMsg.setLineSpacing(0F, 1.2f);
                        holder.tvGiftMsg.setText(spannableString);
                        holder.rootView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (holder.boundMsg != taskMsgBean) {
                        return;
                    }
                    // On failure the row is still shown, with three spaces where the icon would
                    // be, so the message text is not lost.
                    SpannableStringBuilder spannableString = new SpannableStringBuilder();
                    spannableString.append(headStr);
                    spannableString.append("   ");
                    spannableString.append(tailStr);
                    holder.tvGiftMsg.setLineSpacing(0F, 1.2f);
                    holder.tvGiftMsg.setText(spannableString);
                    holder.rootView.setVisibility(View.VISIBLE);

                }
            });
        }

    }

    private SpannableString createRewardSpan(Drawable drawable) {
        // The span covers the single space character, from index 0 to 1. EXCLUSIVE_EXCLUSIVE keeps
        // text appended next to it from taking on the span.
        SpannableString imgStr = new SpannableString(" ");
        int size = DensityUtils.dipToPx(24);
        // An ImageSpan draws a drawable only within its bounds, so they are set explicitly to a
        // square 24dp on each side, converted to pixels.
        drawable.setBounds(0, 0, size, size);
        CenterImageSpan span = new CenterImageSpan(drawable, Color.WHITE);
        imgStr.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return imgStr;
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.party_task_tv_gift_msg)
        TextView tvGiftMsg;
        @BindView(R.id.root_view)
        View rootView;
        /**
         * The message this holder was last bound to; the async icon callbacks compare against it
         * by reference to detect recycling.
         */
        RoomTaskCommMessageBean boundMsg;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
