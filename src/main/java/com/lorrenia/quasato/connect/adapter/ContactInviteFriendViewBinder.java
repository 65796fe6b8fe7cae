/*
 * Binds one contact row in the invite list: a name, a phone number, a letter avatar on a colored
 * background and an invite checkbox. Each bind copies a ContactsInviteModel into a holder inflated
 * from the contact layout. Checkbox toggles come back to this binder, which passes the new state
 * and the row position stored on the box to the InviteCheckListener.
 */
package com.lorrenia.quasato.connect.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.connect.InviteCheckListener;
import com.lorrenia.quasato.connect.view.TextAvatar;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.user.connect.bean.ContactsInviteModel;

import java.util.Random;

/**
 * Contact invite friend ViewBinder
 *
 */

public class ContactInviteFriendViewBinder extends ItemViewBinder implements CompoundButton.OnCheckedChangeListener {
    /**
     * Palette for avatar backgrounds. It must hold at least one color, because a color is picked
     * by index into it.
     */
    private int[] colors;
    private InviteCheckListener checkBoxListener;

    public ContactInviteFriendViewBinder(int[] colors, InviteCheckListener checkBoxChangeListener) {
        this.checkBoxListener = checkBoxChangeListener;
        this.colors = colors;
    }

    @Override
    protected ViewHolder createViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_invite_contacts, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final Object model) {
        bindContact((ViewHolder) viewHolder, (ContactsInviteModel) model);
    }

    protected void bindContact(ViewHolder holder, ContactsInviteModel item) {
        // A value of -1 marks a contact with no color yet. The pick is saved on the model, so the
        // same contact keeps its color on later binds; with five colors, for example, the index is
        // 0 to 4.
        if (-1 == item.avatarColorPosition) {
            item.avatarColorPosition = new Random().nextInt(colors.length);
        }

        holder.tvPhone.setText(item.phoneNumber);
        holder.tvUsername.setText(item.externalName);
        // The avatar shows the first character of the external name, so that name must be non-null
        // and non-empty.
        holder.tvAvatar.setContent(String.valueOf(item.externalName.charAt(0)));
        holder.tvAvatar.setBackgroundColor(colors[item.avatarColorPosition]);

        // The listener is cleared before setChecked, so restoring a recycled row's state does not
        // report a toggle for the row it showed before.
        holder.checkBoxInvite.setOnCheckedChangeListener(null);
        holder.checkBoxInvite.setChecked(item.isInvite);
        holder.checkBoxInvite.setTag(R.id.key_invite, getPosition(holder));
        holder.checkBoxInvite.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a listener, toggles change only the checkbox and are not reported.
        if (checkBoxListener != null) {
            checkBoxListener.onCheckedChanged(isChecked, (Integer) buttonView.getTag(R.id.key_invite));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invite_username)
        TextView tvUsername;
        @BindView(R.id.invite_phone)
        TextView tvPhone;
        @BindView(R.id.invite_avatar)
        TextAvatar tvAvatar;
        @BindView(R.id.invite)
        AppCompatCheckBox checkBoxInvite;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
