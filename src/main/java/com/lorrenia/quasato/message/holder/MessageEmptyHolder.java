/*
 * Base holder for message rows that binds the avatar and content views and gives each row its
 * background. ButterKnife.bind here also binds the annotated fields of the runtime subclass, so
 * subclass constructors can use their views right after calling super.
 */
package com.lorrenia.quasato.message.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.hashtag.TagMovementMethod;

public class MessageEmptyHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_message_avatar)
    public CircleImageView avatarImg;

    @BindView(R.id.item_message_content)
    public TextView contentTxt;

    public MessageEmptyHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setBackgroundResource(R.drawable.bg_comment_item);
        contentTxt.setMovementMethod(TagMovementMethod.getInstance());

        // setMovementMethod switches the TextView to focusable and clickable, so these three calls
        // must come after it; in the other order the content text would keep taking focus and
        // clicks.
        contentTxt.setFocusable(false);
        contentTxt.setClickable(false);
        contentTxt.setLongClickable(false);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
