/*
 * Hosts a RecyclerView of classification items inflated from a layout, and keeps the state around
 * it: the item lists, a style read from XML attributes, a listener and a selection limit.
 * Construction inflates the layout into this view, gives the RecyclerView a ListItemAnimator, and
 * then builds classifyViewStyle from the attributes. As a result, the style getter succeeds once
 * any constructor has run. getSelectedIds reads the isSelected flags in secondClassifyData and
 * returns the ids of the selected child items.
 */
package com.lorrenia.quasato.general.view.classifylist.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.quavarex.lego.util.ListItemAnimator;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.view.classifylist.ui.secondary.ParentClassifyComponent.ParentClassifyModel;
import com.lorrenia.quasato.general.view.classifylist.ui.secondary.SecondClassifyComponent.SecondClassifyModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class ClassifyView extends FrameLayout {
    /**
     * Property metadata for rvClassify, passed to the delegate on every read in getRvClassify.
     */
    static final /* synthetic */ KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ClassifyView.class), "rvClassify", "getRvClassify()Landroid/support/v7/widget/RecyclerView;"))};
    public ClassifyViewStyleModel classifyViewStyle;
    private ClassifyListener listener;
    /**
     * Delegate that supplies the RecyclerView with id rv_fragment_classify. It can find that view
     * only after the constructor has inflated the layout.
     */
    private final ReadOnlyProperty rvClassifyProperty = ViewFinderKt.findView(this, R.id.rv_fragment_classify);
    private ArrayList<Object> data = new ArrayList<>();
    private ArrayList<ParentClassifyModel> secondClassifyData = new ArrayList<>();
    /**
     * This value is only stored and returned. Nothing in this class enforces the limit when items
     * are selected.
     */
    private int maxSelectedCount = 1;
    private final int spanCount = 4;

    public interface ClassifyListener {
    }

    private final RecyclerView getRvClassify() {
        return (RecyclerView) this.rvClassifyProperty.getValue(this, $$delegatedProperties[0]);
    }

    public ClassifyView(Context context) {
        // Mask 6 sets bits 2 and 4, so the attribute set becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6, null);
    }

    public ClassifyView(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only bit 4, so the given attribute set is kept and defStyleAttr becomes 0.
        this(context, attributeSet, 0, 4, null);
    }

    // Applies Kotlin default arguments selected by the bit mask.
    public ClassifyView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The order matters here. The layout must be inflated before getRvClassify looks up the
     * RecyclerView, and initAttributes runs last to fill classifyViewStyle.
     */
    public ClassifyView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_classify, this, true);
        getRvClassify().setItemAnimator(new ListItemAnimator());
        initAttributes(context, attributeSet);
    }

    public final ClassifyListener getListener() {
        return this.listener;
    }

    public final void setListener(ClassifyListener classifyListener) {
        this.listener = classifyListener;
    }

    /**
     * Throws UninitializedPropertyAccessException while the field is null. The constructors always
     * set it, and the setter rejects null.
     */
    public final ClassifyViewStyleModel getClassifyViewStyle() {
        ClassifyViewStyleModel classifyViewStyleModel = this.classifyViewStyle;
        if (classifyViewStyleModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("classifyViewStyle");
        }
        return classifyViewStyleModel;
    }

    public final void setClassifyViewStyle(ClassifyViewStyleModel classifyViewStyleModel) {
        Intrinsics.checkParameterIsNotNull(classifyViewStyleModel, "<set-?>");
        this.classifyViewStyle = classifyViewStyleModel;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes this view's
     * state.
     */
    public final ArrayList<Object> getData() {
        return this.data;
    }

    /**
     * A null list is rejected with an exception. Any other list is stored as given, without
     * copying.
     */
    public final void setData(ArrayList<Object> data) {
        Intrinsics.checkParameterIsNotNull(data, "<set-?>");
        this.data = data;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it, including selection flags,
     * show up in getSelectedIds.
     */
    public final ArrayList<ParentClassifyModel> getSecondClassifyData() {
        return this.secondClassifyData;
    }

    public final void setSecondClassifyData(ArrayList<ParentClassifyModel> secondClassifyData) {
        Intrinsics.checkParameterIsNotNull(secondClassifyData, "<set-?>");
        this.secondClassifyData = secondClassifyData;
    }

    public final int getMaxSelectedCount() {
        return this.maxSelectedCount;
    }

    public final void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
    }

    public final void setClassifyNestedScrollingEnabled(boolean enabled) {
        getRvClassify().setNestedScrollingEnabled(enabled);
    }

    /**
     * Reads the ClassifyView styleable attributes, using the listed default for each one that is
     * absent. The TypedArray is recycled once all nine values have been copied into the model.
     */
    private final void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ClassifyView);
        // Colour defaults are packed ints whose top byte is 0xFF, so they are opaque. For example,
        // 0xFFFFFFFF is opaque white. The primary item background is stored as a resource id, not as a colour.
        this.classifyViewStyle = new ClassifyViewStyleModel(
                obtainStyledAttributes.getColor(R.styleable.ClassifyView_cv_primary_background, 0xFFFFFFFF),
                obtainStyledAttributes.getResourceId(R.styleable.ClassifyView_cv_primary_item_background, R.color.white),
                obtainStyledAttributes.getBoolean(R.styleable.ClassifyView_cv_primary_item_need_dot, false),
                obtainStyledAttributes.getColor(R.styleable.ClassifyView_cv_primary_textColor, 0xFF333333),
                obtainStyledAttributes.getColor(R.styleable.ClassifyView_cv_second_background, 0xFFEFEFF4),
                obtainStyledAttributes.getColor(R.styleable.ClassifyView_cv_second_item_background_normal, 0xFFFFFFFF),
                obtainStyledAttributes.getColor(R.styleable.ClassifyView_cv_second_item_background_selected, 0xFFFF4572),
                obtainStyledAttributes.getColor(R.styleable.ClassifyView_cv_second_textColor_normal, 0xFF333333),
                obtainStyledAttributes.getColor(R.styleable.ClassifyView_cv_second_textColor_selected, 0xFFFFFFFF));
        obtainStyledAttributes.recycle();
    }

    /**
     * Flattens the selection in order: for each parent, its children with isSelected set are kept
     * and their ids appended. Say parent A has children 1 (selected) and 2, and parent B has child
     * 3 (selected); the result is [1, 3]. With no parents or no selections the result is empty,
     * and repeated ids are kept.
     */
    public final List<Long> getSelectedIds() {
        List<Long> selectedIds = new ArrayList();
        for (ParentClassifyModel parentClassifyModel : this.secondClassifyData) {
            Iterable<SecondClassifyModel> iterable = parentClassifyModel.secondClassifyList;
            Collection selectedItems = new ArrayList();
            for (Object item : iterable) {
                if (((SecondClassifyModel) item).isSelected) {
                    selectedItems.add(item);
                }
            }
            iterable = (List) selectedItems;
            // The filtered list is a Collection, so its size becomes the initial capacity. The
            // fallback of 10 applies only to other iterables.
            Collection itemIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (SecondClassifyModel secondClassifyModel : iterable) {
                itemIds.add(secondClassifyModel.id);
            }
            selectedIds.addAll((List) itemIds);
        }
        return selectedIds;
    }
}
