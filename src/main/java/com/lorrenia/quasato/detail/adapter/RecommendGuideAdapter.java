/*
 * Shows one recommendation guide card with an OK view, bound to a ShowedState model. bind sets a
 * click handler that looks up the adapter's listener at click time, so setListener works whether
 * it is called before or after binding. bind then runs a one-time exposure check. When the card
 * first passes that check, it records the guide as shown in AppConfig.LanguagePrefs and marks the
 * ShowedState, so later binds skip it.
 */
package com.lorrenia.quasato.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.detail.model.ShowedState;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class RecommendGuideAdapter extends com.quavarex.lego.d {

    private RecommendGuideClickListener listener;

    @Override
    public RecyclerView.ViewHolder a(ViewGroup group) {
        return inflateHolder(group);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Object model) {
        bind((RecommendGuideHolder) holder, (ShowedState) model);
    }

    public final void setListener(RecommendGuideClickListener listener) {
        this.listener = listener;
    }

    public final RecommendGuideClickListener getListener() {
        return listener;
    }

    public RecommendGuideHolder inflateHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_recommend_guide, parent, false);
        return new RecommendGuideHolder(view);
    }

    public void bind(RecommendGuideHolder holder, ShowedState containerModel) {
        // A new handler replaces the old one on every bind, so a recycled holder reports the model
        // of its latest bind. With no listener set, taps do nothing.
        holder.getOk().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RecommendGuideClickListener guideListener = getListener();
                if (guideListener != null) {
                    guideListener.onGuideClick(containerModel);
                }
            }
        });
        trackExposure(containerModel, holder);
    }

    /**
     * Checks only vertical placement, and only when bind runs: the top must have a positive y and
     * the vertical center must lie above the screen bottom. For example, on a 1920-pixel screen a
     * 400-pixel card at y 1800 fails, since 1800+200 = 2000, and nothing retries it until the next
     * bind.
     */
    private void trackExposure(ShowedState containerModel, RecommendGuideHolder holder) {
        if (!containerModel.isShowed()) {
            int[] location = new int[2];
            holder.itemView.getLocationInWindow(location);
            if (location[1] > 0) {
                if (location[1] + holder.itemView.getMeasuredHeight() / 2 < DeviceUtils.getScreenHeight()) {
                    // The preference is written before the model flag, and neither is ever cleared
                    // here, so the check passes at most once per model.
                    AppConfig.LanguagePrefs.setGuideShown(true);
                    containerModel.setShowed(true);
                }
            }
        }
    }

    public static final class RecommendGuideHolder extends RecyclerView.ViewHolder {
        private final ReadOnlyProperty okView$delegate = ViewFinderKt.findView(this, R.id.ok);
        static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecommendGuideHolder.class), "ok", "getOk()Landroid/view/View;"))};

        public RecommendGuideHolder(View view) {
            super(view);
        }

        public final View getOk() {
            return (View) this.okView$delegate.getValue(this, $$delegatedProperties[0]);
        }
    }

    public static interface RecommendGuideClickListener {
        void onGuideClick(ShowedState containerModel);
    }
}
