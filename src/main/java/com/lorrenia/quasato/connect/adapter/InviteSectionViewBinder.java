/*
 * Binds a section header in the invite list whose text names an app. The header is built by
 * filling a format string from the app's resources with InviteSectionModel.appName.
 */
package com.lorrenia.quasato.connect.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.user.connect.bean.InviteSectionModel;

/**
 * Invite section ViewBinder
 *
 */

public class InviteSectionViewBinder extends ItemViewBinder {
    /**
     * Loaded once when the binder is created and reused for every header. appName is passed to
     * String.format as its only argument.
     */
    private String sectionFormat = ResourceUtils.getString2(R.string.text_invite_section);

    @Override
    protected ViewHolder createViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_invite_section, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final Object model) {
        bindInviteSection((ViewHolder) viewHolder, (InviteSectionModel) model);
    }

    protected void bindInviteSection(ViewHolder holder, InviteSectionModel item) {
        // For example, a format of "Invite from %s" with appName "Mail" gives "Invite from Mail".
        // String.format uses the default locale here.
        holder.txtInviteSection.setText(String.format(sectionFormat, item.appName));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_invite_section)
        TextView txtInviteSection;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
