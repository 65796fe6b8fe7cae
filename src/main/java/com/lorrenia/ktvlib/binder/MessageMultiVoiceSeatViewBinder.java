/*
 * Renders seat messages in a multi-voice room: a tappable nickname followed by a seat-taken or
 * seat-left text. For a left seat with starlight, a star glyph and the count are added, sometimes
 * on a highlighted background. bindViewHolder picks the text from the item's type and seatId,
 * turns the seatId into a display number through seatIdToShowId, and toggles the highlight through
 * setNameHighlight. Items with an unhandled type or no user are hidden, and the name and root
 * views carry the item as tag so a long press posts an AtUserInfo event.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.FontUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.SeatStarlightBean;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragment;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.CustomTypefaceSpan;
import com.lorrenia.ktvlib.utils.SeatUserSpan;
import com.lorrenia.ktvlib.utils.UserInfoSpan;
import com.lorrenia.quasato.general.span.LinkClickSpan;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem;
import com.lorrenia.quasato.online.support.LinkTouchMovement;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.framework.utils.rxcache.EventBus;

import org.jetbrains.anko.SpannableKt;

public class MessageMultiVoiceSeatViewBinder extends ItemViewBinder<SeatStarlightBean, MessageMultiVoiceSeatViewBinder.CommentViewHolder> implements View.OnLongClickListener {

    private PartyBaseFragment fragment;
    /**
     * Context used to load the star font when starlight is shown.
     */
    private Context context;
    private String currentUserId;

    public MessageMultiVoiceSeatViewBinder(Context mActivity, PartyBaseFragment partyBaseFragment) {
        context = mActivity;
        fragment = partyBaseFragment;
        currentUserId = UserManager.INSTANCE.getCurrentUserId();
    }

    @Override
    protected CommentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_item_comment_seat_opt_normal, parent, false);
        CommentViewHolder normalHolder = new CommentViewHolder(normalView);
        // Installed once per holder; the nickname span set in bind relies on this movement method
        // to react to touches.
        normalHolder.tvName.setMovementMethod(LinkTouchMovement.getInstance());
        return normalHolder;
    }

    @Override
    protected void bindViewHolder(CommentViewHolder holder, SeatStarlightBean seatStarlightBean) {
        UserInfo bean = seatStarlightBean.userBean;
        // Hidden when there is no user or the fragment is not added, since the span needs either
        // the fragment or its child fragment manager.
        if (bean != null && fragment.isAdded()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            LinkClickSpan span;
            if (fragment != null && fragment instanceof MultiVoiceBottomFragment) {
                span = new SeatUserSpan(fragment, bean);
            } else {
                span = new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), bean);
            }
            // The span covers the nickname and two trailing spaces, with one more space appended
            // outside it.
            SpannableKt.append(spannableStringBuilder, bean.nickName + "  ", span);
            SpannableKt.append(spannableStringBuilder, " ");
            // Stays empty for any type other than 1, 2, 4 or 5, which hides the row further down.
            String showText = "";
            // Reset first, because a recycled TextView may still carry the highlight colour,
            // background and padding of an earlier starlight item.
            setNameHighlight(holder.tvName, false);
            // The host seat has its own string; any other seatId is formatted as a display number,
            // so seatId 202 puts 6 into party_multi_voice_taken_seat.
            if (seatStarlightBean.type == 1) {
                // 上麦通知
                if(seatStarlightBean.seatId == SeatItem.SEAT_ID_HOST)
                    showText = ResourceUtils.getString2(R.string.party_multi_voice_taken_host_seat);
                else
                    showText = ResourceUtils.getFormattedString(R.string.party_multi_voice_taken_seat, seatIdToShowId(seatStarlightBean.seatId));
                SpannableKt.append(spannableStringBuilder, showText);
            }else if (seatStarlightBean.type == 4 || seatStarlightBean.type == 2 || seatStarlightBean.type == 5) {
                // 下麦通知
                if(seatStarlightBean.seatId == SeatItem.SEAT_ID_HOST)
                    showText = ResourceUtils.getString2(R.string.party_multi_voice_left_host_seat);
                else
                    showText = ResourceUtils.getFormattedString(R.string.party_multi_voice_left_seat, seatIdToShowId(seatStarlightBean.seatId));
                // Types 2, 4 and 5 all reach this append with the left-seat text, chosen the same
                // way as the taken text: the host string, or the display number from
                // seatIdToShowId.
                SpannableKt.append(spannableStringBuilder, showText);
                // 有星光时展示星星数量
                if(seatStarlightBean.starLight > 0) {
                    // For starLight 3 the tail is a space, the stars string, a space, the star
                    // glyph, then ' x' and '3' in bold.
                    SpannableKt.append(spannableStringBuilder, " ");
                    SpannableKt.append(spannableStringBuilder, ResourceUtils.getString2(R.string.party_room_singing_finish_singer_stars));
                    SpannableKt.append(spannableStringBuilder, " ");
                    // The glyph is a single code point built by Character.toChars, drawn in the
                    // font FontUtils loads by name through CustomTypefaceSpan and coloured by the
                    // ForegroundColorSpan.
                    SpannableKt.append(spannableStringBuilder, new String(Character.toChars(58884)),
                            new CustomTypefaceSpan("", FontUtils.getTypeface("gift_star_font", context)),
                            new ForegroundColorSpan(Color.parseColor("#FF70D2")));
                    SpannableKt.append(spannableStringBuilder, " x", new StyleSpan(Typeface.BOLD));
                    SpannableKt.append(spannableStringBuilder, String.valueOf(seatStarlightBean.starLight), new StyleSpan(Typeface.BOLD));
                    // type 为 5 时不展示高亮
                    if(seatStarlightBean.type != 5)
                        setNameHighlight(holder.tvName, true);
                }
            }
            // Only rows with a seat text get text, tags and listeners; tags are reset on each bind
            // so onLongClick sees the current item of a recycled holder.
            if(!TextUtils.isEmpty(showText)) {
                holder.tvName.setText(spannableStringBuilder);
                holder.tvName.setTag(seatStarlightBean);
                holder.tvName.setOnLongClickListener(this);
                holder.rootView.setTag(seatStarlightBean);
                holder.rootView.setOnLongClickListener(this);
                holder.rootView.setVisibility(View.VISIBLE);
            }else{
                holder.rootView.setVisibility(View.GONE);
            }
        } else {
            holder.rootView.setVisibility(View.GONE);
        }
    }

    /**
     * 100 to 104 map to 0 to 4, 201 to 204 map to 5 to 8, and any other id gives 0; for example,
     * 203 shows as 7.
     */
    private int seatIdToShowId(int seatId) {
        if (seatId == 100)
            return 0;
        else if (seatId == 101)
            return 1;
        else if (seatId == 102)
            return 2;
        else if (seatId == 103)
            return 3;
        else if (seatId == 104)
            return 4;
        else if (seatId == 201)
            return 5;
        else if (seatId == 202)
            return 6;
        else if (seatId == 203)
            return 7;
        else if (seatId == 204)
            return 8;
        else
            return 0;
    }

    @Override
    public boolean onLongClick(View v) {
        // An untagged view returns false so the long press is not consumed; a tagged one returns
        // true even if posting throws, as when userBean is null, because the exception is caught
        // and printed.
        SeatStarlightBean seatBean = (SeatStarlightBean) v.getTag();
        if (seatBean == null)
            return false;
        try {
            if(fragment != null)
                EventBus.getInstance().post(new AtUserInfo(seatBean.userBean.uid, seatBean.userBean.nickName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Holds only the name text and the root view; ButterKnife.bind fills them through the matching
     * _ViewBinding class.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.root_view)
        View rootView;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The highlighted look sets white text, the gradient background, margin_normal_10 left
     * padding, margin_normal_40 right padding and margin_normal_5 top and bottom. The plain look
     * sets colour c_FF989898, no background and zero padding. A null view is ignored.
     */
    private void setNameHighlight(TextView textView, boolean isShow) {
        if (textView != null) {
            if (isShow) {
                textView.setTextColor(ResourceUtils.getColor2(R.color.white));
                textView.setBackground(ResourceUtils.getDrawable2(R.drawable.bg_ktv_comment_rectangle_gradient_two));
                textView.setPadding((int) ResourceUtils.getDimension2(R.dimen.margin_normal_10), (int) ResourceUtils.getDimension2(R.dimen.margin_normal_5),
                        (int) ResourceUtils.getDimension2(R.dimen.margin_normal_40), (int) ResourceUtils.getDimension2(R.dimen.margin_normal_5));
            } else {
                textView.setTextColor(ResourceUtils.getColor2(R.color.c_FF989898));
                textView.setBackground(null);
                textView.setPadding(0, 0, 0, 0);
            }
        }
    }
}
