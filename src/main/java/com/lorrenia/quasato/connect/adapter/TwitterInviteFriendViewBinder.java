package com.lorrenia.quasato.connect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.connect.InviteCheckListener;
import com.lorrenia.quasato.connect.view.TextAvatar;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.user.connect.bean.InviteUserModel;

import java.util.Random;

/**
 * A Twitter follower to invite: the name, a letter avatar, and the tick.
 */
public class TwitterInviteFriendViewBinder extends ItemViewBinder implements CompoundButton.OnCheckedChangeListener {
    private final int[] colors;
    private final InviteCheckListener checkBoxListener;

    public TwitterInviteFriendViewBinder(InviteCheckListener checkBoxChangeListener, Context context) {
        this.checkBoxListener = checkBoxChangeListener;
        this.colors = context.getResources().getIntArray(R.array.background_text_avatar);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_invite_google, parent, false));
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object model) {
        ViewHolder holder = (ViewHolder) viewHolder;
        InviteUserModel item = (InviteUserModel) model;
        if (-1 == item.avatarColorPosition) {
            item.avatarColorPosition = new Random().nextInt(colors.length);
        }
        String name = item.externalName == null ? "" : item.externalName;
        holder.tvUsername.setText(name);
        holder.tvEmail.setVisibility(View.GONE);
        holder.tvAvatar.setContent(TextUtils.isEmpty(name) ? "" : String.valueOf(name.charAt(0)));
        holder.tvAvatar.setBackgroundColor(colors[item.avatarColorPosition]);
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

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvEmail;
        final TextView tvUsername;
        final TextAvatar tvAvatar;
        final CheckBox checkBoxInvite;

        ViewHolder(View itemView) {
            super(itemView);
            tvEmail = itemView.findViewById(R.id.invite_email);
            tvUsername = itemView.findViewById(R.id.invite_username);
            tvAvatar = itemView.findViewById(R.id.invite_avatar);
            checkBoxInvite = itemView.findViewById(R.id.invite);
        }
    }
}
