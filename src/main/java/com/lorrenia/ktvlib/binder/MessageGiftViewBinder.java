/*
 * Renders GiftSendBean rows in a RecyclerView list. onBindViewHolder hides any row whose sender,
 * receiver or nickname is missing, or whose fragment is detached, and then switches on
 * chatActionType. A plain gift uses the normal layout filled by bindGiftMessage, and the two
 * lucky-box kinds use the single text view filled by bindChatText; setCommentVisibility picks
 * which of the two is shown. User names become clickable spans whose kind depends on whether the
 * fragment is a MultiVoiceBottomFragment, and a long press posts an AtUserInfo for the sender.
 */
package com.lorrenia.ktvlib.binder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.GiftSendBean;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragment;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.SeatUserSpan;
import com.lorrenia.ktvlib.utils.UserInfoSpan;
import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.quasato.general.span.LinkClickSpan;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.support.LinkTouchMovement;
import com.lorrenia.quasato.online.support.MentionHtmlParser;

import org.jetbrains.anko.SpannableKt;

/**
 * 礼物消息
 */
public class MessageGiftViewBinder extends ItemViewBinder<GiftSendBean, MessageGiftViewBinder.CommentViewHolder> implements View.OnLongClickListener {
    /**
     * Used by every bind to check attachment and build user spans, and by onLongClick.
     */
    private PartyBaseFragment fragment;
    private Context context;

    public MessageGiftViewBinder(Context context, PartyBaseFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_item_comment_sing_gift_normal, parent, false);
        CommentViewHolder holder = new CommentViewHolder(normalView);
        // Set once per holder, so the user spans appended to tvName on every bind can take taps.
        holder.tvName.setMovementMethod(LinkTouchMovement.getInstance());
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentViewHolder holder, @NonNull GiftSendBean giftSendBean) {
        // Both users and their nicknames are needed by either message kind, so a row missing any
        // of them is hidden before any text is built.
        if (giftSendBean.fromUser == null
                || giftSendBean.fromUser.nickName == null
                || giftSendBean.toUser == null
                || giftSendBean.toUser.nickName == null
                || !fragment.isAdded()) {
            holder.rootView.setVisibility(View.GONE);
            return;
        }
        if (giftSendBean.chatActionType == GiftSendBean.ACTION_TYPE_GIFT) { // 赠送礼物通知
            setCommentVisibility(holder, true);
            bindGiftMessage(holder, giftSendBean);
        } else if (giftSendBean.chatActionType == GiftSendBean.ACTION_TYPE_GIFT_FROM_BOX // 幸运盒开出礼物 和 返利
                || giftSendBean.chatActionType == GiftSendBean.ACTION_TYPE_GIFT_FROM_BOX_WITH_REBATE) {
            // Lucky-box rows show only chatContent and are made visible before their text is set,
            // since the parsed text is delivered through a subscription.
            setCommentVisibility(holder, false);
            holder.rootView.setVisibility(View.VISIBLE);
            bindChatText(holder, giftSendBean);
        } else {
            // Any other action type also hides the row, because the reused holder may still hold
            // an earlier message.
            holder.rootView.setVisibility(View.GONE);
        }
    }

    /**
     * 幸运盒消息：替换文案中的占位符，再解析成带用户链接的文本
     */
    private void bindChatText(CommentViewHolder holder, GiftSendBean conversationBean) {
        // text starts empty, so if loading or replacing the template throws, the row is hidden and
        // the parser is still called with an empty string.
        String text = "";
        try {
            // Both templates share send_user, box_icon and receive_user; the gift version adds
            // gift_icon, and the rebate version adds gold_icon and gold_count. For example,
            // boxRebate 20 turns {gold_count} into "20".
            if (conversationBean.chatActionType == GiftSendBean.ACTION_TYPE_GIFT_FROM_BOX) {
                text = ResourceUtils.getString2(R.string.ktv_open_lucky_box_with_gift);
                text = text.replace("{send_user}", "" + conversationBean.fromUser.nickName)
                        .replace("{box_icon}", "" + conversationBean.giftBoxIcon)
                        .replace("{gift_icon}", "" + conversationBean.giftIcon)
                        .replace("{receive_user}", "" + conversationBean.toUser.nickName);
            } else {
                text = ResourceUtils.getString2(R.string.ktv_open_lucky_box_get_rebate);
                text = text.replace("{send_user}", "" + conversationBean.fromUser.nickName)
                        .replace("{box_icon}", "" + conversationBean.giftBoxIcon)
                        .replace("{gold_icon}", "res/" + R.drawable.send_gold_icon)
                        .replace("{gold_count}", "" + conversationBean.boxRebate)
                        .replace("{receive_user}", "" + conversationBean.toUser.nickName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.rootView.setVisibility(View.GONE);
        }
        // Clearing first keeps a reused holder from showing the previous message while the new one
        // is parsed.
        holder.chatContent.setText(null);
        holder.chatContent.setClickable(true);
        holder.chatContent.setMovementMethod(LinkTouchMovement.getInstance());
        try {
            // The parser produces a CharSequence and calls this lambda to turn each user info into
            // a span. Null info gets no span, a MultiVoiceBottomFragment gets SeatUserSpan, and
            // any other fragment gets UserInfoSpan.
            MentionHtmlParser.INSTANCE.parse(text, conversationBean.fromUser, conversationBean.toUser, info -> {
                if (info == null) {
                    return null;
                } else if (fragment != null && (fragment instanceof MultiVoiceBottomFragment)) {
                    return new SeatUserSpan(fragment, info);
                } else {
                    return new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), info);
                }
            })
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(new ApiObserver<CharSequence>() {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                        }

                        @Override
                        public void onNetworkError() {
                        }

                        @Override
                        public void onSuccess(CharSequence charSequence) {
                            holder.chatContent.setText(charSequence);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isNormal true shows the normal gift layout and hides chatContent, and false does the
     * reverse, so exactly one of the two is visible after each call.
     */
    private void setCommentVisibility(CommentViewHolder holder, boolean isNormal) {
        if (isNormal) {
            holder.commentGiftNormal.setVisibility(View.VISIBLE);
            holder.chatContent.setVisibility(View.GONE);
        } else {
            holder.commentGiftNormal.setVisibility(View.GONE);
            holder.chatContent.setVisibility(View.VISIBLE);

        }
    }

    @SuppressLint("DefaultLocale")
    private void bindGiftMessage(final CommentViewHolder holder, final GiftSendBean giftSendBean) {
        // A null giftPlayModel returns before any view is touched, so text, tags and visibility
        // stay as the holder last had them.
        if (giftSendBean.giftPlayModel == null) {
            return;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        LinkClickSpan start;
        LinkClickSpan end;
        // Inside a MultiVoiceBottomFragment the names use SeatUserSpan, and the name, count and
        // all-seat texts get c_FF989898. Other fragments use UserInfoSpan and leave those colors
        // as they are.
        if (fragment != null && (fragment instanceof MultiVoiceBottomFragment)) {
            start = new SeatUserSpan(fragment, giftSendBean.fromUser);
            end = new SeatUserSpan(fragment, giftSendBean.toUser);
            holder.tvNum.setTextColor(fragment.getResources().getColor(R.color.c_FF989898));
            holder.tvName.setTextColor(fragment.getResources().getColor(R.color.c_FF989898));
            holder.allSeatGift.setTextColor(fragment.getResources().getColor(R.color.c_FF989898));
        } else {
            start = new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), giftSendBean.fromUser);
            end = new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), giftSendBean.toUser);
        }
        SpannableKt.append(stringBuilder, giftSendBean.fromUser.getLittleNickName() + "  ", start);
        SpannableKt.append(stringBuilder, " " + ResourceUtils.getString2(R.string.party_room_singing_message_gift) + " ");
        // A gift to all seats shows the lower-cased all-seat label in place of the receiver, so
        // the receiver span is not appended.
        if (giftSendBean.isSendAllUserGift) {
            holder.allSeatGift.setVisibility(View.VISIBLE);
            holder.allSeatGift.setText(ResourceUtils.getString2(R.string.party_to_all_seat_guests).toLowerCase());
        } else {
            holder.allSeatGift.setVisibility(View.GONE);
            SpannableKt.append(stringBuilder, "  " + giftSendBean.toUser.getLittleNickName() + "  ", end);
        }
        holder.tvName.setText(stringBuilder);
        try {
            if (!TextUtils.isEmpty(giftSendBean.giftPlayModel.gift.icon)) {
                GlideImageLoader.loadBitmap(giftSendBean.giftPlayModel.gift.icon, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmapDrawable, @Nullable Transition<? super Bitmap> transition) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.civAvatar.getLayoutParams();
                        // Scales the width to keep the bitmap's aspect ratio at the layout height.
                        // A 120 x 60 bitmap at height 40 gives 120*40/60 = 80. Integer division
                        // can give 0, for example 10 x 100 at height 5, and then the old width is
                        // kept.
                        int reMeasureWidth = bitmapDrawable.getWidth() * params.height / bitmapDrawable.getHeight();
                        if (reMeasureWidth != 0) {
                            params.width = reMeasureWidth;
                            holder.civAvatar.setLayoutParams(params);
                        }
                        holder.civAvatar.setImageBitmap(bitmapDrawable);
                    }
                });
            } else {
                // An empty icon clears the image, so a reused holder does not show the previous
                // gift's icon.
                holder.civAvatar.setImageDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A count of 3 is shown as " x3".
        holder.tvNum.setText(String.format(" x%d", giftSendBean.giftCount));
        // The listener is set on tvName and itemView, while tags go on tvName and rootView. A
        // pressed view without a tag makes onLongClick return false.
        holder.tvName.setOnLongClickListener(this);
        holder.tvName.setTag(giftSendBean);
        holder.itemView.setOnLongClickListener(this);
        holder.rootView.setTag(giftSendBean);
        holder.rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onLongClick(View v) {
        GiftSendBean bean = (GiftSendBean) v.getTag();
        // Once a tag is found, the press is consumed with true, even when the fragment is null or
        // posting throws.
        if (null == bean) return false;
        try {
            if (fragment == null) return true;
            // Posts the sender's uid and nickname, not the receiver's, as an AtUserInfo on the
            // EventBus.
            EventBus.getInstance().post(new AtUserInfo(bean.fromUser.uid, bean.fromUser.nickName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Holds both row layouts: commentGiftNormal with icon, names, all-seat label and count for
     * plain gifts, and chatContent for lucky-box text.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        ImageView civAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_all_seat_gifts)
        TextView allSeatGift;
        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.comment_gift_normal_ll)
        LinearLayout commentGiftNormal;
        @BindView(R.id.chat_txv_content)
        TextView chatContent;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
