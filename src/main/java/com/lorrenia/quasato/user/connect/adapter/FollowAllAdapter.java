package com.lorrenia.quasato.user.connect.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavarex.lego.LegoComponent;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.user.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Renders the single "follow all" row: a count text plus a button that forwards clicks to the
 * listener.
 */
public final class FollowAllAdapter extends LegoComponent<FollowAllAdapter.FollowAllModel, FollowAllAdapter.FollowAllViewHolder> {
    /**
     * 全部关注
     */
    public interface FollowAllClickListener {
        void onClick();
    }

    public final FollowAllClickListener getListener() {
        return listener;
    }

    public final void setListener(FollowAllClickListener listener) {
        this.listener = listener;
    }

    private FollowAllClickListener listener;

    public static final class FollowAllViewHolder extends RecyclerView.ViewHolder {
        /**
         * Property metadata for the delegated view lookups. Index 0 must stay numTxt and index 1
         * followAll to match the getters below.
         */
        static final KProperty[] properties = new KProperty[] { Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FollowAllViewHolder.class), "numTxt", "getNumTxt()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FollowAllViewHolder.class), "followAll", "getFollowAll()Landroid/widget/TextView;")) };

        private final ReadOnlyProperty numTxtView = ViewFinderKt.findView(this, R.id.third_party_num_txt);

        private final ReadOnlyProperty followAllView = ViewFinderKt.findView(this, R.id.third_party_follow_all);

        public final TextView getNumTxt() {
            return (TextView) this.numTxtView.getValue(this, properties[0]);
        }

        public final TextView getFollowAll() {
            return (TextView) this.followAllView.getValue(this, properties[1]);
        }

        public FollowAllViewHolder(View itemView) {
            super(itemView);

        }

    }

    @Override
    public void bindModel(FollowAllViewHolder holder, FollowAllModel model) {
        holder.getNumTxt().setText(model.numTxt);
        // The listener is read when the click happens, not when binding, so one set after binding
        // still fires. With no listener the click does nothing.
        holder.getFollowAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {

                FollowAllClickListener listener = FollowAllAdapter.this.getListener();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public static final class FollowAllModel {
        public Integer id;
        public String numTxt;

        public FollowAllModel(Integer id, String numTxt) {

            this.id = id;

            this.numTxt = numTxt;

        }

        /**
         * Equal when id and numTxt are both equal, with null equal to null.
         */
        public boolean equals(Object that) {
            if (this != that) {
                if (that instanceof FollowAllAdapter.FollowAllModel) {
                    FollowAllAdapter.FollowAllModel other = (FollowAllAdapter.FollowAllModel)that;
                    if (!Intrinsics.areEqual(this.id, other.id) || !Intrinsics.areEqual(this.numTxt, other.numTxt)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            return true;
        }

        public int hashCode() {
            Integer id = this.id;
            // Same fields as equals, with null counted as 0. For example, id 2 and null text give
            // 2*31+0 = 62.
            int result = (id != null ? id.hashCode() : 0) * 31;
            String numTxt = this.numTxt;
            return result + (numTxt != null ? numTxt.hashCode() : 0);
        }

        public String toString() {
            return "Model(id=" + this.id + ", numTxt=" + this.numTxt + ")";
        }
    }

    @Override
    public FollowAllViewHolder createViewHolder(ViewGroup viewGroup) {
        Object holderProperties = FollowAllViewHolder.properties;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        int layoutId = R.layout.item_follow_all;
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = inflater.inflate(layoutId, viewGroup, false);
        return new FollowAllViewHolder(view);
    }
}
