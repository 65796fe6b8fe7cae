/*
 * Renders a RecyclerView row for a RoomOwnerStatusBean: the user's nickname as a clickable span,
 * then the party_room_singing_finish text and, when positive, the singer_starlight count with a
 * star glyph. createViewHolder builds each holder once, and onBindViewHolder fills it on every
 * reuse, stores the bean as a view tag and picks text colors from the night-mode flag. onLongClick
 * reads that tag back and posts an AtUserInfo event, so it can act only on views that a bind has
 * tagged.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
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
import com.lorrenia.ktvlib.bean.RoomOwnerStatusBean;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.CustomTypefaceSpan;
import com.lorrenia.ktvlib.utils.UserInfoSpan;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.bean.BaseRoomInfo;
import com.lorrenia.quasato.online.support.LinkTouchMovement;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import org.jetbrains.anko.SpannableKt;

/**
 * The fragment is used to check attachment, to build the user span, and by onLongClick; context is
 * read only to load the star typeface.
 */
public class MessageFinishSingViewBinder extends ItemViewBinder<RoomOwnerStatusBean, MessageFinishSingViewBinder.CommentViewHolder> implements View.OnLongClickListener {
    private PartyBaseFragment fragment;
    private Context context;

    public MessageFinishSingViewBinder(Context context, PartyBaseFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_item_comment_sing_finish_normal, parent, false);
        CommentViewHolder holder = new CommentViewHolder(normalView);
        // Set once per holder, so the clickable user span appended to tvName on each bind can take
        // taps.
        holder.tvName.setMovementMethod(LinkTouchMovement.getInstance());
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentViewHolder holder, @NonNull RoomOwnerStatusBean roomOwnerBean) {
        UserInfo userInfo = roomOwnerBean.userBean;
        // Holders are reused, so every bind either fills and shows the row or hides it. A missing
        // user or a detached fragment hides it, since the span needs the fragment's child
        // FragmentManager.
        if (null != userInfo && fragment.isAdded()) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            SpannableKt.append(stringBuilder, userInfo.nickName + "  ", new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), userInfo));
            SpannableKt.append(stringBuilder, " ");
            SpannableKt.append(stringBuilder, ResourceUtils.getString2(R.string.party_room_singing_finish));
            SpannableKt.append(stringBuilder, " ");
            // The star part is added only when singer_starlight is positive. For 5 the line ends
            // with the star glyph, then " x" and "5" in bold.
            if (roomOwnerBean.singer_starlight > 0) {
                SpannableKt.append(stringBuilder, " ");
                SpannableKt.append(stringBuilder, ResourceUtils.getString2(R.string.party_room_singing_finish_singer_stars));
                SpannableKt.append(stringBuilder, " ");
                // 星光图标：gift_star_font 字体中的字符
                SpannableKt.append(stringBuilder, new String(Character.toChars(0xe604)),
                        new CustomTypefaceSpan("", FontUtils.getTypeface("gift_star_font", context)),
                        new ForegroundColorSpan(Color.parseColor("#FF70D2")));
                SpannableKt.append(stringBuilder, " x", new StyleSpan(Typeface.BOLD));
                SpannableKt.append(stringBuilder, String.valueOf(roomOwnerBean.singer_starlight), new StyleSpan(Typeface.BOLD));
            }
            holder.tvName.setText(stringBuilder);
            holder.tvName.setOnLongClickListener(this);
            // The bean goes on tvName for onLongClick, which is registered only on tvName in this
            // binder.
            holder.tvName.setTag(roomOwnerBean);
            holder.rootView.setTag(roomOwnerBean);
            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }
        // Colors are set outside the visibility branch, so even a hidden row gets the current
        // night-mode colors.
        if (BaseRoomInfo.isNightMode) {
            holder.tvName.setTextColor(ResourceUtils.getColor2(R.color.white));
            holder.tvMsg.setTextColor(ResourceUtils.getColor2(R.color.white));
        } else {
            holder.tvName.setTextColor(ResourceUtils.getColor2(R.color.st_light_black));
            holder.tvMsg.setTextColor(ResourceUtils.getColor2(R.color.st_light_black));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        RoomOwnerStatusBean bean = (RoomOwnerStatusBean) v.getTag();
        // A view without a tag returns false, leaving the long press unconsumed. Otherwise the
        // press is consumed with true, even when the fragment is null or posting throws.
        if (null == bean) return false;
        try {
            if (fragment == null) return true;
            // Posts the user's uid and nickname as an AtUserInfo on the shared EventBus.
            EventBus.getInstance().post(new AtUserInfo(bean.userBean.uid, bean.userBean.nickName));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.root_view)
        View rootView;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
