/*
 * Creates and fills list rows for EducationModel entries. The two one-letter overrides forward to
 * createViewHolder and bindItem. createViewHolder inflates the row layout. bindItem copies the
 * model's university name, time span and optional position into the row, and wires a click on the
 * whole row to the optional listener. EducationViewHolder reaches its child views through
 * delegates from ViewFinderKt, each keyed by an entry of $$delegatedProperties.
 */
package com.lorrenia.quasato.profile.editprofile.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavarex.lego.d;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.profile.entity.EducationModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class EducationItemDelegate
        extends d<EducationItemDelegate.EducationViewHolder, EducationModel> {
    private OnEducationItemClickListener listener;

    @Override public EducationViewHolder a(ViewGroup viewGroup) {
        return createViewHolder(viewGroup);
    }

    @Override public void a(EducationViewHolder holder, EducationModel model) {
        bindItem(holder, model);
    }

    public EducationViewHolder createViewHolder(ViewGroup viewGroup) {
           Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
           // Inflates with attachToRoot false: the parent supplies layout parameters, but the
           // RecyclerView attaches the row itself later.
           return new EducationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_profile_education_info, viewGroup, false));
    }

    public void bindItem(final EducationViewHolder holder, EducationModel model) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(model, "model");
        holder.getUniversityName2().setText(model.getUniversityName());
        holder.getDuringTime2().setText(model.getDuringTime());
        CharSequence position = model.getPosition();
        // A null or empty position hides the view with GONE so no blank line is left. For example,
        // position "" gives GONE, and "Engineer" gives VISIBLE with that text.
        if (position != null && position.length() != 0) {
            // VISIBLE is set explicitly because holders are reused; a holder hidden for an earlier
            // model would otherwise stay hidden.
            holder.getPosition2().setVisibility(View.VISIBLE);
            holder.getPosition2().setText(model.getPosition());
        } else {
            holder.getPosition2().setVisibility(View.GONE);
        }
        // Each bind installs a new listener that replaces the old one. It captures the holder
        // rather than the model, and reads the delegate's listener at click time.
        holder.getLayout2().setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View view) {
            OnEducationItemClickListener listener = EducationItemDelegate.this.getListener();
            if (listener != null) {
            listener.onEducationItemClick(holder);
        }
        }
        });
    }

    public final void setListener(OnEducationItemClickListener listener) {
        this.listener = listener;
    }

    public final OnEducationItemClickListener getListener() {
        return listener;
    }
    public interface OnEducationItemClickListener {
        void onEducationItemClick(EducationViewHolder holder);
    }
    /**
     * Each getter asks its delegate for the view, passing the property entry whose index matches
     * it (0 name, 1 time, 2 position, 3 layout). Reordering the array would mismatch them.
     */
    public static final class EducationViewHolder
            extends RecyclerView.ViewHolder {
        /**
         * The four delegates are keyed by the ids name, during_time, position and item_layout,
         * which must all exist in item_profile_education_info.
         */
        private final ReadOnlyProperty universityName$delegate = ViewFinderKt.findView(this, R.id.name);

        private final ReadOnlyProperty duringTime$delegate = ViewFinderKt.findView(this, R.id.during_time);

        private final ReadOnlyProperty position$delegate = ViewFinderKt.findView(this, R.id.position);

        private final ReadOnlyProperty layout$delegate = ViewFinderKt.findView(this, R.id.item_layout);

        // Property references passed to the view delegates when a view is looked up.
        static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EducationViewHolder.class), "universityName", "getUniversityName()Landroid/support/v7/widget/AppCompatTextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EducationViewHolder.class), "duringTime", "getDuringTime()Landroid/support/v7/widget/AppCompatTextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EducationViewHolder.class), "position", "getPosition()Landroid/support/v7/widget/AppCompatTextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EducationViewHolder.class), "layout", "getLayout()Landroid/widget/RelativeLayout;"))};

        public EducationViewHolder(View itemView) {
            super(itemView);
            // The null check runs after super, so a null itemView reaches the superclass
            // constructor first.
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        public final AppCompatTextView getUniversityName2() {
            return (android.support.v7.widget.AppCompatTextView) universityName$delegate.getValue(this, $$delegatedProperties[0]);
        }

        public final AppCompatTextView getDuringTime2() {
            return (android.support.v7.widget.AppCompatTextView) duringTime$delegate.getValue(this, $$delegatedProperties[1]);
        }

        public final AppCompatTextView getPosition2() {
            return (android.support.v7.widget.AppCompatTextView) position$delegate.getValue(this, $$delegatedProperties[2]);
        }

        public final RelativeLayout getLayout2() {
            return (RelativeLayout) layout$delegate.getValue(this, $$delegatedProperties[3]);
        }

    }
}
