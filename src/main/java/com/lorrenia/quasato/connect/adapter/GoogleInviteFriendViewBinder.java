/*
 * Binds one email contact row for inviting: an optional name, the email address, a letter avatar
 * and an invite checkbox. Each bind copies a GoogleInviteModel into the holder. Toggling the
 * checkbox calls back into this binder, which passes the new state and the position tagged on the
 * box to the InviteCheckListener.
 */
package com.lorrenia.quasato.connect.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.connect.InviteCheckListener;
import com.lorrenia.quasato.connect.view.TextAvatar;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.user.connect.bean.GoogleInviteModel;

import java.util.Random;

/**
 * Google Invite friend ViewBinder
 */

public class GoogleInviteFriendViewBinder extends ItemViewBinder implements CompoundButton.OnCheckedChangeListener {
    private int[] colors;
    private InviteCheckListener checkBoxListener;

    public GoogleInviteFriendViewBinder(final int[] colors, final InviteCheckListener checkBoxChangeListener) {
        this.checkBoxListener = checkBoxChangeListener;
        this.colors = colors;
    }

    @Override
    protected ViewHolder createViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_invite_google, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final Object model) {
        bindGoogleInvite((ViewHolder) viewHolder, (GoogleInviteModel) model);
    }

    protected void bindGoogleInvite(final ViewHolder holder, final GoogleInviteModel item) {
        // -1 means no color has been chosen yet. The random index, 0 to colors.length - 1, is kept
        // on the model so the avatar color stays the same on rebinding, and colors must not be
        // empty.
        if (-1 == item.avatarColorPosition) {
            item.avatarColorPosition = new Random().nextInt(colors.length);
        }
        // A null or an empty name hides the name line. Visibility is set on both branches because
        // a recycled holder may carry the other state.
        if (!TextUtils.isEmpty(item.externalName)) {
            holder.tvUsername.setVisibility(View.VISIBLE);
            holder.tvUsername.setText(item.externalName);
        } else {
            holder.tvUsername.setVisibility(View.GONE);
        }
        holder.tvEmail.setText(item.emailAddress);
        // The avatar letter comes from the email address, since the name may be absent, so the
        // address must be non-null and non-empty.
        holder.tvAvatar.setContent(String.valueOf(item.emailAddress.charAt(0)));
        holder.tvAvatar.setBackgroundColor(colors[item.avatarColorPosition]);

        // Detaching the listener first keeps setChecked from reporting a change for the item this
        // recycled row showed before. The tag then holds the position reported on real toggles.
        holder.checkBoxInvite.setOnCheckedChangeListener(null);
        holder.checkBoxInvite.setChecked(item.isInvite);
        holder.checkBoxInvite.setTag(R.id.key_invite, getPosition(holder));
        holder.checkBoxInvite.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkBoxListener != null) {
            checkBoxListener.onCheckedChanged(isChecked, (Integer) buttonView.getTag(R.id.key_invite));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invite_email)
        TextView tvEmail;
        @BindView(R.id.invite_username)
        TextView tvUsername;
        @BindView(R.id.invite_avatar)
        TextAvatar tvAvatar;
        @BindView(R.id.invite)
        CheckBox checkBoxInvite;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
