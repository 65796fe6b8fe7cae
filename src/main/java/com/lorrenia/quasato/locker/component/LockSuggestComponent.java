/*
 * Renders a suggestion card: a header with a title and a more control, then one LockSuggest's
 * icon, title and summary and a join control. The bound item is a LockSuggestModel that pairs the
 * header title with a suggest that may be null; every read of it is null-guarded, so a model
 * without a suggest shows a blank card and reports null URLs. Three tap targets report to one
 * OnLockSuggestListener, and it is looked up on each tap, so setting it after binding still works.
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
import com.lorrenia.quasato.locker.domain.model.LockSuggest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class LockSuggestComponent extends com.quavarex.lego.d {
    private final Context context;
    /**
     * Null means all three tap targets do nothing.
     */
    private OnLockSuggestListener listener;

    public LockSuggestComponent(Context mContext) {
        super();
        this.context = mContext;
    }

    public final void setListener(OnLockSuggestListener onLockSuggestListener) {
        this.listener = onLockSuggestListener;
    }

    public final OnLockSuggestListener getListener() {
        return this.listener;
    }

    public LockSuggestViewHolder createViewHolder(ViewGroup container) {
        // The layout must hold all six ids the holder looks up: head title, head more, icon,
        // title, summary and join.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.locker_ktv_live_suggest, container, false);
        return new LockSuggestViewHolder(view);
    }

    public void bindViewHolder(LockSuggestViewHolder viewHolder, final LockSuggestModel model) {
        viewHolder.getTvHeadTitle().setText(model.getHeadTitle());
        // TextView treats null text as empty, so a missing suggest blanks the title and summary
        // instead of leaving a reused holder's old text.
        viewHolder.getTvTitle().setText(model.getSuggest() == null ? null : model.getSuggest().title);
        viewHolder.getTvSummary().setText(model.getSuggest() == null ? null : model.getSuggest().text);
        // With no suggest the loader is given a null icon; song_place_holder is the error
        // drawable.
        GlideImageLoader.with(this.context).load(model.getSuggest() == null ? null : model.getSuggest().icon).error(R.drawable.song_place_holder).into(viewHolder.getIvIcon());
        // The whole card and the join view send the same actionUrl through onItemClick, so both
        // taps act the same; suggest is read again on each tap.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                OnLockSuggestListener onLockSuggestListener = LockSuggestComponent.this.getListener();
                if (onLockSuggestListener != null) {
                    onLockSuggestListener.onItemClick(model.getSuggest() == null ? null : model.getSuggest().actionUrl);
                }
            }
        });
        viewHolder.getTvJoin().setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                OnLockSuggestListener onLockSuggestListener = LockSuggestComponent.this.getListener();
                if (onLockSuggestListener != null) {
                    onLockSuggestListener.onItemClick(model.getSuggest() == null ? null : model.getSuggest().actionUrl);
                }
            }
        });
        // The more control uses onMoreClick with actionMoreUrl, which lets the listener tell it
        // apart from a tap on the card.
        viewHolder.getTvHeadMore().setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                OnLockSuggestListener onLockSuggestListener = LockSuggestComponent.this.getListener();
                if (onLockSuggestListener != null) {
                    onLockSuggestListener.onMoreClick(model.getSuggest() == null ? null : model.getSuggest().actionMoreUrl);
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
        // The bound item must be the LockSuggestModel wrapper, not a bare LockSuggest, or the cast
        // throws.
        bindViewHolder((LockSuggestViewHolder) viewHolder, (LockSuggestModel) obj);
    }


    /**
     * Bound item pairing the header text with one suggestion; the fields are set only in the
     * constructor, both may be null, and equals and hashCode compare them by value.
     */
    public static final class LockSuggestModel {
        private String headTitle;
        private LockSuggest suggest;

        public LockSuggestModel(String headTitle, LockSuggest suggest) {
            this.headTitle = headTitle;
            this.suggest = suggest;
        }

        public final String getHeadTitle() {
            return this.headTitle;
        }

        public final LockSuggest getSuggest() {
            return this.suggest;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof LockSuggestModel) {
                LockSuggestModel lockSuggestModel = (LockSuggestModel) obj;
                // Intrinsics.areEqual is null-aware, so two models with null in the same fields
                // are equal.
                if (Intrinsics.areEqual((Object) this.headTitle, (Object) lockSuggestModel.headTitle) && Intrinsics.areEqual(this.suggest, lockSuggestModel.suggest)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            String str = this.headTitle;
            // hash = 31 × hash(headTitle) + hash(suggest), with null counting as 0; for example,
            // both fields null give 0 × 31 + 0 = 0, in line with equals treating nulls as equal.
            int result = (str != null ? str.hashCode() : 0) * 31;
            LockSuggest lockSuggest = this.suggest;
            return result + (lockSuggest != null ? lockSuggest.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Prints the prefix Model, not the class name.
            return "Model(headTitle=" + this.headTitle + ", suggest=" + this.suggest + ")";
        }
    }

    public static final class LockSuggestViewHolder extends RecyclerView.ViewHolder {
        /**
         * Entries are ordered tvHeadTitle, tvHeadMore, ivIcon, tvTitle, tvSummary, tvJoin; the
         * fields below are declared in another order, and only the index each getter uses has to
         * match its name.
         */
        static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LockSuggestViewHolder.class), "tvHeadTitle", "getTvHeadTitle()Landroid/widget/TextView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LockSuggestViewHolder.class), "tvHeadMore", "getTvHeadMore()Landroid/widget/TextView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LockSuggestViewHolder.class), "ivIcon", "getIvIcon()Landroid/widget/ImageView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LockSuggestViewHolder.class), "tvTitle", "getTvTitle()Landroid/widget/TextView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LockSuggestViewHolder.class), "tvSummary", "getTvSummary()Landroid/widget/TextView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LockSuggestViewHolder.class), "tvJoin", "getTvJoin()Landroid/widget/TextView;"))};
        private final ReadOnlyProperty ivIcon = ViewFinderKt.findView(this, R.id.iv_icon);
        private final ReadOnlyProperty tvHeadMore = ViewFinderKt.findView(this, R.id.tv_head_more);
        private final ReadOnlyProperty tvHeadTitle = ViewFinderKt.findView(this, R.id.tv_head_title);
        private final ReadOnlyProperty tvJoin = ViewFinderKt.findView(this, R.id.tv_join);
        private final ReadOnlyProperty tvSummary = ViewFinderKt.findView(this, R.id.tv_summary);
        private final ReadOnlyProperty tvTitle = ViewFinderKt.findView(this, R.id.tv_title);

        public LockSuggestViewHolder(View itemView) {
            super(itemView);
        }

        public final TextView getTvHeadTitle() {
            return (TextView) this.tvHeadTitle.getValue(this, delegatedProperties[0]);
        }

        public final TextView getTvHeadMore() {
            return (TextView) this.tvHeadMore.getValue(this, delegatedProperties[1]);
        }

        public final ImageView getIvIcon() {
            return (ImageView) this.ivIcon.getValue(this, delegatedProperties[2]);
        }

        public final TextView getTvTitle() {
            return (TextView) this.tvTitle.getValue(this, delegatedProperties[3]);
        }

        public final TextView getTvSummary() {
            return (TextView) this.tvSummary.getValue(this, delegatedProperties[4]);
        }

        public final TextView getTvJoin() {
            return (TextView) this.tvJoin.getValue(this, delegatedProperties[5]);
        }
    }

    /**
     * onItemClick gets actionUrl from the card or join view, and onMoreClick gets actionMoreUrl;
     * both are null when the model has no suggest.
     */
    public interface OnLockSuggestListener {
        void onItemClick(String url);

        void onMoreClick(String url);
    }
}
