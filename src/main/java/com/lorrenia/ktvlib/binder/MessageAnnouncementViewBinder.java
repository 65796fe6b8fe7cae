/*
 * Displays AnnouncementBean messages as rows of a multitype RecyclerView chat list.
 * createViewHolder inflates the row and binds its views through ButterKnife. bind chooses the
 * icon, text size and text colour from the bean's type, and the row is shown only for a non-empty
 * message. The two handled types differ in icon, size (12 sp or 13 sp) and colour.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.AnnouncementBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

public class MessageAnnouncementViewBinder extends ItemViewBinder<AnnouncementBean, MessageAnnouncementViewBinder.CommentViewHolder> {

    private Context context;


    public MessageAnnouncementViewBinder(Context mActivity) {
        context = mActivity;
    }

    @Override
    protected CommentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The inflater comes from the parent's context rather than from the inflater argument.
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_item_comment_list_announcement, parent, false);
        CommentViewHolder holder = new CommentViewHolder(normalView);

        return holder;
    }

    @Override
    protected void bind(CommentViewHolder holder, AnnouncementBean bean) {
        // An empty or null message hides the whole row.
        if (!TextUtils.isEmpty(bean.message)) {
            // Normal announcements get the standard icon and 12 sp text in the announcement text
            // colour.
            if (bean.type == AnnouncementBean.ANNOUNCEMENT_SYSTEM_TYPE_NORMAL) {
                holder.civAvatar.setImageResource(R.drawable.icon_party_announcement);
                holder.tvComment.setText(bean.message);
                holder.tvComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                holder.tvComment.setTextColor(ResourceUtils.getColor2(R.color.tv_announcement_text_color));
                holder.rootView.setVisibility(View.VISIBLE);
            } else if (bean.type == AnnouncementBean.ANNOUNCEMENT_SYSTEM_TYPE_SYSTEM) {
                holder.civAvatar.setImageResource(R.drawable.icon_party_system_announcement);
                holder.tvComment.setText(bean.message);
                holder.tvComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                holder.tvComment.setTextColor(ResourceUtils.getColor2(R.color.st_pink));
                holder.rootView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.rootView.setVisibility(View.GONE);
        }


    }

    /**
     * Declared static, so holders keep no reference to the binder.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.root_view)
        View rootView;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
