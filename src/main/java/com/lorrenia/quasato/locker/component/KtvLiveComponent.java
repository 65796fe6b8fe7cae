/*
 * Renders one list item for a LockerKtv entry: createViewHolder inflates locker_item_ktv_live into
 * a KtvLiveViewHolder, and bindViewHolder copies the title, text, type label, type background and
 * icon into its views. The two a overrides only forward to those methods and cast their arguments,
 * so a holder or item of another type fails with ClassCastException. A tap on the item looks up
 * the listener when it happens, so a listener set or cleared after binding still counts, and with
 * no listener the tap does nothing.
 */
package com.lorrenia.quasato.locker.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.locker.domain.model.LockerKtv;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * K歌直播入口
 */
public final class KtvLiveComponent extends com.quavarex.lego.d {

    private final Context context;
    /**
     * Null means taps are ignored; replacing it also affects items that are already bound, because
     * the click handler asks for it on each tap.
     */
    private OnKtvLiveClickListener listener;

    public KtvLiveComponent(Context mContext) {
        super();
        this.context = mContext;
    }

    public final void setListener(OnKtvLiveClickListener onKtvLiveClickListener) {
        this.listener = onKtvLiveClickListener;
    }

    public final OnKtvLiveClickListener getListener() {
        return this.listener;
    }

    public KtvLiveViewHolder createViewHolder(ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout params and the returned
        // view is not yet added to it.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.locker_item_ktv_live, container, false);
        return new KtvLiveViewHolder(view);
    }

    public void bindViewHolder(KtvLiveViewHolder ktvLiveViewHolder, final LockerKtv data) {
        ktvLiveViewHolder.getTvTitle().setText(data.getTitle());
        ktvLiveViewHolder.getTvSummary().setText(data.getText());
        ktvLiveViewHolder.getTvType().setText(data.getTypeResId());
        // setBackgroundResource takes a drawable or color resource id, so getTypeBgResId must name
        // one; 0 removes the background.
        ktvLiveViewHolder.getTvType().setBackgroundResource(data.getTypeBgResId());
        // song_place_holder is the error drawable shown when the icon cannot be loaded.
        GlideImageLoader.with(this.context).load(data.getIcon()).error(R.drawable.song_place_holder).into(ktvLiveViewHolder.getIvIcon());
        // A new listener is set on every bind and replaces the one from the earlier item, so a
        // reused holder reports the action URL of the item it now shows.
        ktvLiveViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                OnKtvLiveClickListener listener = KtvLiveComponent.this.getListener();
                if (listener != null) {
                    listener.onActionClick(data.getActionUrl());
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
        bindViewHolder((KtvLiveViewHolder) viewHolder, (LockerKtv) obj);
    }

    public static final class KtvLiveViewHolder extends RecyclerView.ViewHolder {
        /**
         * Property metadata handed to each delegate's getValue, in the order ivIcon, tvTitle,
         * tvSummary, tvType; each getter below uses the index of its own name, so a new view needs
         * a new entry here and a getter with that index.
         */
        static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(KtvLiveViewHolder.class), "ivIcon", "getIvIcon()Landroid/widget/ImageView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(KtvLiveViewHolder.class), "tvTitle", "getTvTitle()Landroid/widget/TextView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(KtvLiveViewHolder.class), "tvSummary", "getTvSummary()Landroid/widget/TextView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(KtvLiveViewHolder.class), "tvType", "getTvType()Landroid/widget/TextView;"))};
        /**
         * Each view is reached through a delegate from findView with an id that must exist in
         * locker_item_ktv_live; the holder keeps the delegates, not the views.
         */
        private final ReadOnlyProperty ivIcon = ViewFinderKt.findView(this, R.id.iv_icon);
        private final ReadOnlyProperty tvTitle = ViewFinderKt.findView(this, R.id.tv_title);
        private final ReadOnlyProperty tvSummary = ViewFinderKt.findView(this, R.id.tv_summary);
        private final ReadOnlyProperty tvType = ViewFinderKt.findView(this, R.id.tv_type);

        public KtvLiveViewHolder(View itemView) {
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

        public final TextView getTvType() {
            return (TextView) this.tvType.getValue(this, delegatedProperties[3]);
        }
    }

    /**
     * Gets the action URL of the tapped LockerKtv item.
     */
    public interface OnKtvLiveClickListener {
        void onActionClick(String url);
    }
}
