/*
 * Wraps one EducationItemDelegate and passes its row clicks on to an optional
 * OnEducationClickListener held here, so outside code only talks to this component.
 */
package com.lorrenia.quasato.profile.editprofile.adapter;

import com.quavarex.lego.c;
import com.quavarex.lego.d;

import kotlin.jvm.internal.Intrinsics;

public final class EducationComponent extends c {
    private OnEducationClickListener listener;

    public EducationComponent() {
        a(true);
        b(false);
        EducationItemDelegate editProfileComponent = new EducationItemDelegate();
        editProfileComponent.setListener(new EducationItemDelegate.OnEducationItemClickListener() {
            @Override
            public void onEducationItemClick(EducationItemDelegate.EducationViewHolder holder) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                // The listener is read when the click happens, so one set after construction still
                // takes effect; while it is null, clicks do nothing.
                OnEducationClickListener listener = EducationComponent.this.getListener();
                if (listener != null) {
                    listener.onEducationClick(holder);
                }
            }
        });
        a((d) editProfileComponent);
    }

    public interface OnEducationClickListener {
        void onEducationClick(EducationItemDelegate.EducationViewHolder holder);
    }

    public final void setListener(OnEducationClickListener listener) {
        this.listener = listener;
    }

    public final OnEducationClickListener getListener() {
        return listener;
    }
}
