/*
 * Renders one message row from a LockerMessage: createViewHolder inflates locker_item_message, and
 * bindViewHolder fills the title, text, unread text and a round avatar, then attaches a tap
 * handler. The a overrides cast and forward to these methods, so any other item type throws
 * ClassCastException. On a tap, the listener is looked up at that moment and gets the message's
 * action URL; without a listener the tap is dropped.
 */
package com.lorrenia.quasato.locker.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.locker.domain.model.LockerMessage;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * 消息条目
 */
public final class MessageComponent extends com.quavarex.lego.d {

    private final Context context;
    /**
     * Null means row taps do nothing; changing it also changes what already bound rows report.
     */
    private OnMessageClickListener listener;

    public MessageComponent(Context mContext) {
        super();
        this.context = mContext;
    }

    public final void setListener(OnMessageClickListener onMessageClickListener) {
        this.listener = onMessageClickListener;
    }

    public final OnMessageClickListener getListener() {
        return this.listener;
    }

    public MessageViewHolder createViewHolder(ViewGroup container) {
        // attachToRoot is false, so the container only provides layout params.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.locker_item_message, container, false);
        return new MessageViewHolder(view);
    }

    public void bindViewHolder(MessageViewHolder messageViewHolder, final LockerMessage model) {
        messageViewHolder.getTvTitle().setText(model.getTitle());
        messageViewHolder.getTvSummary().setText(model.getText());
        // The count view shows the model's own unread description text and does no formatting
        // here.
        messageViewHolder.getTvCount().setText(model.getUnreadDescription());
        // CircleCrop clips the avatar to a circle, dontAnimate shows the result without a
        // transition so a reused row does not fade between images, and singer_place_holder stands
        // in when loading fails.
        GlideImageLoader.with(this.context).load(model.getIcon()).error(R.drawable.singer_place_holder).transform(new CircleCrop()).dontAnimate().into(messageViewHolder.getIvIcon());
        // A fresh listener replaces the one from the row's earlier item, so a reused holder
        // reports the current message's URL.
        messageViewHolder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                OnMessageClickListener listener = MessageComponent.this.getListener();
                if (listener != null) {
                    listener.onActionClick(model.getActionUrl());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup viewGroup) {
        return createViewHolder(viewGroup);
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, Object obj) {
        bindViewHolder((MessageViewHolder) viewHolder, (LockerMessage) obj);
    }


    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Delegate metadata in the order ivIcon, tvTitle, tvSummary, tvCount; the field
         * declarations below use another order, so only each getter's index has to match its name.
         */
        static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageViewHolder.class), "ivIcon", "getIvIcon()Landroid/widget/ImageView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageViewHolder.class), "tvTitle", "getTvTitle()Landroid/widget/TextView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageViewHolder.class), "tvSummary", "getTvSummary()Landroid/widget/TextView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageViewHolder.class), "tvCount", "getTvCount()Landroid/widget/TextView;"))};
        /**
         * Each view is looked up by an id that must exist in locker_item_message.
         */
        private final ReadOnlyProperty ivIcon = ViewFinderKt.findView(this, R.id.iv_icon);
        private final ReadOnlyProperty tvCount = ViewFinderKt.findView(this, R.id.tv_count);
        private final ReadOnlyProperty tvSummary = ViewFinderKt.findView(this, R.id.tv_summary);
        private final ReadOnlyProperty tvTitle = ViewFinderKt.findView(this, R.id.tv_title);

        public MessageViewHolder(View itemView) {
            super(itemView);
        }

        public final ImageView getIvIcon() {
            return (ImageView) this.ivIcon.getValue(this, delegatedProperties[0]);
        }

        public final TextView getTvTitle() {
            return (TextView) this.tvTitle.getValue(this, delegatedProperties[1]);
        }

        public final TextView getTvSummary() {
            return (TextView) this.tvSummary.getValue(this, delegatedProperties[2]);
        }

        public final TextView getTvCount() {
            return (TextView) this.tvCount.getValue(this, delegatedProperties[3]);
        }
    }

    /**
     * Gets the action URL of the tapped message row.
     */
    public interface OnMessageClickListener {
        void onActionClick(String url);
    }
}
