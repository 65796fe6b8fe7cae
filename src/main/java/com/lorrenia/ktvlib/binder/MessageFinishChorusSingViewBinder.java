/*
 * Renders a chat row announcing that two users finished a chorus, with an optional starlight
 * reward line for each. createViewHolder inflates the row and gives tvName a touch movement method
 * for its spans. bindFinishSing builds one spannable sentence into tvName and tags the name and
 * root views with the bean. onLongClick reads that tag back and posts an AtUserInfo for the lead
 * singer.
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
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.ChorusSingerInfoBean;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.CustomTypefaceSpan;
import com.lorrenia.ktvlib.utils.UserInfoSpan;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.bean.BaseRoomInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.support.LinkTouchMovement;

import org.jetbrains.anko.SpannableKt;

public class MessageFinishChorusSingViewBinder extends ItemViewBinder<ChorusSingerInfoBean, MessageFinishChorusSingViewBinder.CommentViewHolder>
        implements View.OnLongClickListener {

    /**
     * Used only to load the star font typeface.
     */
    private Context context;
    private PartyBaseFragment fragment;

    public MessageFinishChorusSingViewBinder(Context mActivity, PartyBaseFragment mFragment) {
        this.context = mActivity;
        this.fragment = mFragment;
    }

    @NonNull
    @Override
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View normalView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ktv_item_comment_sing_finish_normal, viewGroup, false);
        CommentViewHolder holder = new CommentViewHolder(normalView);
        // Set once per holder because the movement method persists across rebinds. It lets tvName
        // pass touches to the nickname spans added in bindFinishSing.
        holder.tvName.setMovementMethod(LinkTouchMovement.getInstance());
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentViewHolder holder, @NonNull ChorusSingerInfoBean finishSingBean) {
        bindFinishSing(holder, finishSingBean);
    }

    protected void bindFinishSing(CommentViewHolder holder, ChorusSingerInfoBean finishSingBean) {
        UserInfo bean = finishSingBean.userBean;
        UserInfo chorusBean = finishSingBean.chorusSinger;
        // The row is shown only when both singers are present and the fragment is added, since the
        // spans need the fragment's child fragment manager. Otherwise the whole root is hidden.
        if (bean != null && chorusBean != null && fragment.isAdded()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Each nickname gets two trailing spaces and its own UserInfoSpan carrying that user.
            // The joining words come from string resources.
            SpannableKt.append(spannableStringBuilder, bean.nickName + "  ",
                    new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), bean));
            SpannableKt.append(spannableStringBuilder, " ");
            SpannableKt.append(spannableStringBuilder, ResourceUtils.getString(R.string.party_room_singing_finish_chorus_singer_and));
            SpannableKt.append(spannableStringBuilder, " ");
            //第二个人昵称
            SpannableKt.append(spannableStringBuilder, chorusBean.nickName + "  ",
                    new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), chorusBean));
            SpannableKt.append(spannableStringBuilder, " ");
            SpannableKt.append(spannableStringBuilder, ResourceUtils.getString(R.string.party_room_singing_finish_collab));
            SpannableKt.append(spannableStringBuilder, " ");

            // 显示对唱结算奖励，只有星光>0才显示
            if (finishSingBean.singer_starlight > 0 || finishSingBean.chorus_starlight > 0) {
                // The reward part is appended when either starlight count is above 0, and it then
                // lists both counts. For example, singer 5 and chorus 0 ends with the first
                // singer's " x5" and the second singer's " x0".
                SpannableKt.append(spannableStringBuilder, " ");
                // 第一个人昵称
                SpannableKt.append(spannableStringBuilder, bean.nickName + "  ",
                        new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), bean));
                // After the received text comes the star glyph, drawn in the gift_star_font
                // typeface and coloured #FF70D2.
                SpannableKt.append(spannableStringBuilder, ResourceUtils.getString(R.string.party_room_singing_finish_chorus_has_received));
                SpannableKt.append(spannableStringBuilder, " ");
                // 星光图标
                SpannableKt.append(spannableStringBuilder, new String(Character.toChars(0xe604)),
                        new CustomTypefaceSpan("", FontUtils.getTypeface("gift_star_font", context)),
                        new ForegroundColorSpan(Color.parseColor("#FF70D2")));
                // 星光数量
                SpannableKt.append(spannableStringBuilder, " x", new StyleSpan(Typeface.BOLD));
                // The count follows " x" in bold; 12 reads " x12".
                SpannableKt.append(spannableStringBuilder, String.valueOf(finishSingBean.singer_starlight),
                        new StyleSpan(Typeface.BOLD));
                SpannableKt.append(spannableStringBuilder, " ");
                SpannableKt.append(spannableStringBuilder, ResourceUtils.getString(R.string.party_room_singing_finish_chorus_singer_and));
                SpannableKt.append(spannableStringBuilder, " ");
                // 第二个人昵称
                SpannableKt.append(spannableStringBuilder, chorusBean.nickName + "  ",
                        new UserInfoSpan(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), chorusBean));
                SpannableKt.append(spannableStringBuilder, ResourceUtils.getString(R.string.party_room_singing_finish_chorus_second_singer_got));
                SpannableKt.append(spannableStringBuilder, " ");
                // 星光图标
                SpannableKt.append(spannableStringBuilder, new String(Character.toChars(0xe604)),
                        new CustomTypefaceSpan("", FontUtils.getTypeface("gift_star_font", context)),
                        new ForegroundColorSpan(Color.parseColor("#FF70D2")));
                // 星光数量
                SpannableKt.append(spannableStringBuilder, " x", new StyleSpan(Typeface.BOLD));
                SpannableKt.append(spannableStringBuilder, String.valueOf(finishSingBean.chorus_starlight),
                        new StyleSpan(Typeface.BOLD));
            }
            // The finished sentence replaces tvName's text on every bind, so a reused row shows no
            // leftover text.
            holder.tvName.setText(spannableStringBuilder);

            // The listener and tags are set only on rows that are shown.
            holder.tvName.setOnLongClickListener(this);
            holder.tvName.setTag(finishSingBean);
            holder.rootView.setTag(finishSingBean);

            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }


        // Colours are applied even to hidden rows. tvMsg is coloured here but its text is not set
        // in this binder.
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
        // The bean comes from the tag set in bindFinishSing. An untagged view leaves the long
        // press unhandled.
        ChorusSingerInfoBean bean = (ChorusSingerInfoBean) v.getTag();
        if (bean == null) return false;
        try {
            if (fragment != null) {
                // Mentions the lead singer (userBean) only, never the chorus partner. A null
                // userBean throws here and is caught and printed below.
                EventBus.getDefault().post(new AtUserInfo(bean.userBean.uid, bean.userBean.nickName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any tagged view consumes the long press, even when nothing was posted.
        return true;
    }

    /**
     * Holds the row's three views. ButterKnife.bind fills them from itemView in the constructor.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.root_view)
        View rootView;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
