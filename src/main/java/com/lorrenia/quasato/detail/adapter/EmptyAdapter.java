/*
 * Shows one placeholder row that switches between a loading state and an idle, tappable state. The
 * adapter holds a single click listener given to its constructor. bind reads only the model's
 * loading flag. While loading, it detaches that listener from the foreground view and shows the
 * loading view; otherwise it reattaches the listener and shows the media image. EmptyModel carries
 * just that flag, with position fixed at -1 by its only constructor.
 */
package com.lorrenia.quasato.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class EmptyAdapter extends com.quavarex.lego.d {

    private final View.OnClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder a(ViewGroup group) {
        return inflateHolder(group);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Object model) {
        bind((EmptyHolder) holder, (EmptyModel) model);
    }

    public void bind(EmptyHolder holder, EmptyAdapter.EmptyModel model) {
        // While loading, the foreground has no listener, so taps do nothing. The image is made
        // INVISIBLE rather than GONE, so the row keeps its size when the two views swap.
        if (model.loading) {
            holder.getForeground().setOnClickListener(null);
            holder.getLoading().setVisibility(View.VISIBLE);
            holder.getImgMedia().setVisibility(View.INVISIBLE);
        } else {
            // Every non-loading bind reattaches the listener, since a recycled holder may have had
            // it cleared by an earlier loading bind. A null listener leaves the row without one.
            holder.getForeground().setOnClickListener(clickListener);
            holder.getLoading().setVisibility(View.INVISIBLE);
            holder.getImgMedia().setVisibility(View.VISIBLE);
        }
    }

    public static final class EmptyModel {

        public final boolean loading;
        public final int position;
        public EmptyModel(boolean loading) {
            this.loading = loading;
            this.position = -1;
        }
    }

    public EmptyAdapter(View.OnClickListener listener) {
        this.clickListener = listener;
    }
    public EmptyAdapter.EmptyHolder inflateHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_exhibit_empty, parent, false);
        return new EmptyAdapter.EmptyHolder(view);
    }

    public static final class EmptyHolder extends RecyclerView.ViewHolder {
        private final ReadOnlyProperty imgMedia$delegate = ViewFinderKt.findView(this, R.id.img_media);
        private final ReadOnlyProperty loading$delegate = ViewFinderKt.findView(this, R.id.csm_loading);
        private final ReadOnlyProperty foreground$delegate = ViewFinderKt.findView(this, R.id.vew_foreground);
        /**
         * Entries 0, 1 and 2 go with the media, loading and foreground getters in that order, and
         * each getter relies on that index when it reads its delegate.
         */
        static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EmptyHolder.class), "imgMedia", "getImgMedia()Landroid/widget/ImageView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EmptyHolder.class), "csmLoading", "getCsmLoading()Lcom/lorrenia/common/view/STLoadingView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EmptyHolder.class), "vewForeground", "getVewForeground()Landroid/view/View;"))};

        public EmptyHolder(View view) {
            super(view);
        }

        public final ImageView getImgMedia() {
            return (ImageView) this.imgMedia$delegate.getValue(this, $$delegatedProperties[0]);
        }

        public final STLoadingView getLoading() {
            return (STLoadingView) this.loading$delegate.getValue(this, $$delegatedProperties[1]);
        }

        public final View getForeground() {
            return (View) this.foreground$delegate.getValue(this, $$delegatedProperties[2]);
        }
    }
}
