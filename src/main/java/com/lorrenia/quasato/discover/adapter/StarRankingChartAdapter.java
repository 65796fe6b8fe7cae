/*
 * Shows a ranked list of users, each row with a badge avatar and a numbered stage name.
 * AdapterListeners supplies the items list, context and click listener. This adapter inflates
 * item_discover_user_subitem rows. The three private helpers pull the avatar's badge and pendant
 * data, falling back to defaults when parts of the user model are null.
 */
package com.lorrenia.quasato.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.Locale;

public class StarRankingChartAdapter extends AdapterListeners<UserModel, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public StarRankingChartAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    public ViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_user_subitem, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        UserModel bean = items.get(position);
        // The avatar gets the user's image plus verified type, pendant URL and pendant type, each
        // defaulting to 0 or empty when missing.
        holder.icon.setAvatar(bean.avatar, getVerifiedType(bean), getPendantUrl(bean),getPendantType(bean));
        // Newlines become spaces and the ends are trimmed, so the name stays on one line; a null
        // stageName would throw.
        String name = bean.stageName.replace('\n', ' ').trim();
        // The rank comes from the position argument; for example, position 2 with name "Ann" gives
        // "3. Ann".
        holder.title.setText(String.format(Locale.getDefault(), "%1$d. %2$s", position + 1, name));
    }

    /**
     * Returns 0 if the bean, verifiedInfo or verifiedType is null; otherwise it unboxes
     * verifiedType.
     */
    private int getVerifiedType(UserModel bean) {
        int type = 0;
        if (bean != null && bean.verifiedInfo != null
                && bean.verifiedInfo.verifiedType != null) {
            type = bean.verifiedInfo.verifiedType;
        }
        return type;
    }

    /**
     * Returns 0 if the bean, portraitPendantInfo or its type is null; otherwise it unboxes that
     * type.
     */
    private int getPendantType(UserModel bean) {
        int type = 0;
        if (bean != null && bean.portraitPendantInfo != null
                && bean.portraitPendantInfo.type != null) {
            type = bean.portraitPendantInfo.type;
        }
        return type;
    }

    /**
     * Returns an empty string if the bean, portraitPendantInfo or its url is null, so setAvatar
     * never receives a null URL from here.
     */
    private String getPendantUrl(UserModel bean) {
        String url = "";
        if (bean != null && bean.portraitPendantInfo != null
                && bean.portraitPendantInfo.url != null) {
            url = bean.portraitPendantInfo.url;
        }
        return url;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_icon)
        public BadgeAvatarView icon;

        @BindView(R.id.txt_title)
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
