/*
 * Renders one second-level classify item as a name label plus a "new" marker, coloured from the
 * shared style model according to the item's selection state. createViewHolder inflates the item,
 * and bind fills it from a SecondClassifyModel and installs a click listener. The listener only
 * reports the item's id and changes no selection itself. The listener is read at click time, so
 * SecondClassifyAdapter can install it after construction.
 */
package com.lorrenia.quasato.general.view.classifylist.ui.secondary;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavarex.lego.d;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.view.classifylist.ui.ClassifyViewStyleModel;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class SecondClassifyComponent extends d {
    /**
     * Supplies the normal and selected colours; it stays fixed for the component's lifetime.
     */
    private final ClassifyViewStyleModel classifyViewStyleModel;
    public SecondClassifyComponent(ClassifyViewStyleModel classifyViewStyleModel) {
        this.classifyViewStyleModel = classifyViewStyleModel;
    }

    private SecondClassifyListener listener;

    public void setListener(SecondClassifyListener listener) {
        this.listener = listener;
    }

    public SecondClassifyListener getListener() {
        return listener;
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup group) {
        return createViewHolder(group);
    }

    /**
     * The casts throw ClassCastException for any other holder or model type; the holder type
     * matches because the other override builds every holder through createViewHolder.
     */
    @Override
    public void a(RecyclerView.ViewHolder holder, Object model) {
        bind((SecondClassifyViewHolder) holder, (SecondClassifyModel) model);
    }

    public void bind(@NotNull SecondClassifyViewHolder viewHolder, @NotNull final SecondClassifyModel model) {
        // A null name shows as empty text, so a recycled view never keeps the previous item's
        // label.
        viewHolder.getTvName().setText(model.name != null ? model.name : "");
        // Background and text colour are both picked by isSelected: a selected item takes both
        // selected style values, any other item takes both normal ones.
        viewHolder.getTvName().setBackgroundColor(model.isSelected ? classifyViewStyleModel.secondItemBackgroundSelected : classifyViewStyleModel.secondItemBackgroundNormal);
        viewHolder.getTvName().setTextColor(model.isSelected ? classifyViewStyleModel.secondItemTextColorSelected : classifyViewStyleModel.secondItemTextColorNormal);
        // GONE rather than INVISIBLE, so a hidden marker takes no space in the item.
        viewHolder.getTvNew().setVisibility(model.isNew ? View.VISIBLE : View.GONE);
        // Every bind installs a new listener that captures this model, so a recycled view reports
        // the id of the item it now shows; that id may be null.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SecondClassifyListener clickListener = getListener();
                if (clickListener != null) {
                    clickListener.onItemClick(model.id);
                }
            }
        });
    }

    @NotNull
    public SecondClassifyViewHolder createViewHolder(@NotNull ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_second_classify_item, viewGroup, false);
        return new SecondClassifyViewHolder(itemView);
    }

    /**
     * Same delegate scheme as the parent holder: index 0 of propertyDelegates belongs to tvName
     * and index 1 to tvNew, and the getters rely on that order.
     */
    public static final class SecondClassifyViewHolder extends RecyclerView.ViewHolder {
        private final ReadOnlyProperty tvName$delegate = ViewFinderKt.findView(this, R.id.tv_name_view_second_classify_item);
        public final TextView getTvName() {
            return (TextView) tvName$delegate.getValue(this, propertyDelegates[0]);
        }
        private final ReadOnlyProperty tvNew$delegate = ViewFinderKt.findView(this, R.id.tv_new_view_second_classify_item);
        public final TextView getTvNew() {
            return (TextView) tvNew$delegate.getValue(this, propertyDelegates[1]);
        }

        static final KProperty[] propertyDelegates = {
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SecondClassifyViewHolder.class), "tvName", "getTvName()Landroid/widget/TextView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SecondClassifyViewHolder.class), "tvNew", "getTvNew()Landroid/widget/TextView;"))};

        public SecondClassifyViewHolder(@NotNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Data for one item; equality and hash cover all five public fields, comparing id and name
     * null-safely and treating identical references as equal at once.
     */
    public static final class SecondClassifyModel {
        public int index;
        public Long id;
        public String name;
        public boolean isSelected;
        public boolean isNew;

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof SecondClassifyModel)) {
                    return false;
                }
                SecondClassifyModel other = (SecondClassifyModel) obj;
                if(!(this.index == other.index)) {
                    return false;
                }
                if(!(Intrinsics.areEqual(this.id, other.id))) {
                    return false;
                }
                if(!(Intrinsics.areEqual(this.name, other.name))) {
                    return false;
                }
                if(!(this.isSelected == other.isSelected)) {
                    return false;
                }
                if(!(this.isNew == other.isNew)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Booleans count as 1 or 0; for index 0, null id, null name, isSelected true and isNew
            // true, the steps give 0, 0, 0, then 31, and 32 at the end. Int sums wrap on overflow.
            int result = this.index * 31;

            result = ((this.id != null ? this.id.hashCode() : 0) + result) * 31;

            result = ((this.name != null ? this.name.hashCode() : 0) + result) * 31;

            int flag = this.isSelected ? 1 : 0;
            result = (flag + result) * 31;
            flag = this.isNew ? 1 : 0;
            result += flag;

            return result;
        }

        @Override
        public String toString() {
            return "Model(index=" + this.index + ", id=" + this.id + ", name=" + this.name + ", isSelected=" + this.isSelected + ", isNew=" + this.isNew + ")";
        }
    }

    /**
     * Receives the clicked item's id, which may be null.
     */
    public interface SecondClassifyListener {
        void onItemClick(Long id);
    }
}
