/*
 * Renders one first-level classify row: a triangle indicator and a nested RecyclerView of
 * second-level items laid out in wrapping rows. createViewHolder inflates the row and applies the
 * style model's secondBackground, and bind gives each model a fresh SecondClassifyAdapter and
 * Flexbox layout manager. A click on a second-level item passes from SecondClassifyComponent
 * through that adapter to this component's ParentClassifyListener, together with the row's
 * parentId.
 */
package com.lorrenia.quasato.general.view.classifylist.ui.secondary;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.quavarex.lego.d;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.view.classifylist.ui.ClassifyViewStyleModel;
import com.lorrenia.quasato.general.view.classifylist.ui.TriangleIndicatorView;
import com.lorrenia.quasato.general.view.classifylist.ui.adapter.SecondClassifyAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class ParentClassifyComponent extends d {
    private ParentClassifyListener listener;
    private ClassifyViewStyleModel classifyViewStyleModel;

    public ParentClassifyComponent(@NotNull ClassifyViewStyleModel classifyViewStyleModel) {
        this.classifyViewStyleModel = classifyViewStyleModel;
    }

    public ParentClassifyListener getListener() {
        return listener;
    }

    public void setListener(ParentClassifyListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup group) {
        return createViewHolder(group);
    }

    /**
     * Both casts throw ClassCastException for any other holder or model type, so this component
     * must only be given ParentClassifyModel items and holders it created.
     */
    @Override
    public void a(RecyclerView.ViewHolder holder, Object model) {
        bind((ParentClassifyViewHolder) holder, (ParentClassifyModel) model);
    }

    /**
     * Builds a new adapter and layout manager on every call, so a recycled holder keeps nothing
     * from the model it showed before.
     */
    public void bind(@NotNull final ParentClassifyViewHolder viewHolder, @NotNull final ParentClassifyModel model) {
        viewHolder.getTivIndicator().setIndex(model.currentIndexOfSpan);

        SecondClassifyAdapter adapter = new SecondClassifyAdapter(classifyViewStyleModel);
        // Captures this bind's model, so a click reports model.parentId together with the
        // second-level id; the parent listener is read at click time, and a null one drops the
        // click.
        adapter.setListener(new SecondClassifyComponent.SecondClassifyListener() {
            @Override
            public void onItemClick(Long id) {
                ParentClassifyListener clickListener = getListener();
                if (clickListener != null) {
                    clickListener.onSecondClassifySelected(model.parentId, id);
                }
            }
        });
        viewHolder.getRvContent().setAdapter(adapter);

        // Row direction with wrapping places items side by side and starts a new line when one is
        // full; items are centred on the cross axis and packed toward the start of each line.
        FlexboxLayoutManager flexBoxLayoutManager = new FlexboxLayoutManager(viewHolder.itemView.getContext());
        flexBoxLayoutManager.setAlignItems(AlignItems.CENTER);
        flexBoxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexBoxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexBoxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        viewHolder.getRvContent().setLayoutManager(flexBoxLayoutManager);

        adapter.b(model.secondClassifyList);
    }

    /**
     * Inflates with attachToRoot false, since RecyclerView adds the view itself; the colours
     * depend only on the style model, so they are set once per holder here rather than on each
     * bind.
     */
    @NotNull
    public ParentClassifyViewHolder createViewHolder(@NotNull ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_second_classify_parent, viewGroup, false);
        ParentClassifyViewHolder viewHolder = new ParentClassifyViewHolder(itemView);
        viewHolder.getTivIndicator().setIndicatorColor(classifyViewStyleModel.secondBackground);
        viewHolder.getRvContent().setBackgroundColor(classifyViewStyleModel.secondBackground);
        return viewHolder;
    }

    public static final class ParentClassifyViewHolder extends RecyclerView.ViewHolder {
        private final ReadOnlyProperty tivIndicator$delegate = ViewFinderKt.findView(this, R.id.tiv_indicator_view_second_classify_parent);
        public final TriangleIndicatorView getTivIndicator() {
            return (TriangleIndicatorView) tivIndicator$delegate.getValue(this, propertyDelegates[0]);
        }
        private final ReadOnlyProperty rvContent$delegate = ViewFinderKt.findView(this, R.id.rv_content_view_second_classify_parent);
        public final RecyclerView getRvContent() {
            return (RecyclerView) rvContent$delegate.getValue(this, propertyDelegates[1]);
        }

        /**
         * Entry 0 describes tivIndicator and entry 1 rvContent; each getter indexes this array by
         * that order, so any new delegate needs a matching new entry.
         */
        static final KProperty[] propertyDelegates = {
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ParentClassifyViewHolder.class), "tivIndicator", "getTivIndicator()Lcom/lorrenia/quasato/general/view/classifylist/ui/TriangleIndicatorView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ParentClassifyViewHolder.class), "rvContent", "getRvContent()Landroid/support/v7/widget/RecyclerView;"))};

        public ParentClassifyViewHolder(@NotNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Data for one first-level row; equality and hash cover all four public fields, so changing a
     * field after the model is stored in a hash-based collection changes its hash.
     */
    public static final class ParentClassifyModel {
        public int index;
        public Long parentId;
        public List<SecondClassifyComponent.SecondClassifyModel> secondClassifyList;
        public int currentIndexOfSpan;

        @Override
        public boolean equals(Object obj) {
            // Identical references skip the checks and return true; otherwise fields are compared
            // in declaration order, with parentId and the list compared null-safely so two nulls
            // count as equal.
            if (this != obj) {
                if (!(obj instanceof ParentClassifyModel)) {
                    return false;
                }
                ParentClassifyModel other = (ParentClassifyModel) obj;
                if (!(this.index == other.index)) {
                    return false;
                }
                if (!(Intrinsics.areEqual(this.parentId, other.parentId))) {
                    return false;
                }
                if (!(Intrinsics.areEqual(this.secondClassifyList, other.secondClassifyList))) {
                    return false;
                }
                if (!(this.currentIndexOfSpan == other.currentIndexOfSpan)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Each step adds a field's hash, 0 for a null reference, and multiplies by 31; for
            // index 1, null parentId, null list and currentIndexOfSpan 2 this gives 31, 961, 29791
            // and finally 29793. Sums wrap on int overflow without error.
            int result = this.index * 31;

            result = ((this.parentId != null ? this.parentId.hashCode() : 0) + result) * 31;

            result = ((this.secondClassifyList != null ? this.secondClassifyList.hashCode() : 0) + result) * 31;

            result += this.currentIndexOfSpan;

            return result;
        }

        @Override
        public String toString() {
            return "Model(index=" + this.index + ", parentId=" + this.parentId + ", secondClassifyList=" + this.secondClassifyList + ", currentIndexOfSpan=" + this.currentIndexOfSpan + ")";
        }
    }

    /**
     * Called with the row's parentId and the clicked second-level id; either may be null, since
     * both are boxed Long values taken from the models.
     */
    public interface ParentClassifyListener {
        void onSecondClassifySelected(Long parentId, Long secondId);
    }
}
