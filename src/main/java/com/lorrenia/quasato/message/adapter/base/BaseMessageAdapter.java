package com.lorrenia.quasato.message.adapter.base;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.message.content.base.MessageCell;
import com.lorrenia.quasato.message.holder.MessageEmptyHolder;
import com.quavarex.lego.d;

/**
 * One kind of inbox row, as a Lego component: the subclass makes the holder; the base binds the message's
 * avatar and text and tells the subclass when a row's view is attached to or detached from the window.
 */
public abstract class BaseMessageAdapter<H extends MessageEmptyHolder, M extends MessageCell> extends d<H, M> {

    public abstract H onCreateViewHolder(ViewGroup parent);

    public void bind(H holder, M model) {
        holder.contentTxt.setText(model.buildMessageContent$app_starmRelease(holder.getContext()));
        if (!TextUtils.isEmpty(model.avatar)) {
            GlideImageLoader.with(holder.avatarImg).load(model.avatar).into(holder.avatarImg);
        } else {
            holder.avatarImg.setImageResource(R.drawable.ic_avatar_unknow);
        }
    }

    public void onViewAttached(View v) {
    }

    public void onViewDetached(View v) {
    }

    @Override
    public final H a(ViewGroup parent) {
        H holder = onCreateViewHolder(parent);
        holder.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onViewAttached(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onViewDetached(v);
            }
        });
        return holder;
    }

    @Override
    public final void a(H holder, M model) {
        bind(holder, model);
    }
}
