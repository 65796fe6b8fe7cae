/*
 * Abstract base for list row binders. It keeps the Context and an optional SubItemClickListener
 * for subclasses, which create and fill their own view holders through ItemViewBinder. The nested
 * listener types all take the same shape of arguments: the binder class that raised the call, a
 * list, a position and extra values, so one receiver can tell which binder an event came from.
 */
package com.lorrenia.quasato.general.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.lorrenia.quasato.general.entity.SubListEntity;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

import java.util.List;

/**
 * layout Binder基类，用于复用
 */

public abstract class BaseBinder<E extends SubListEntity, H extends RecyclerView.ViewHolder> extends ItemViewBinder<E, H>
        implements ItemBinder, ListBinder, com.lorrenia.quasato.general.binder.BinderListener, BinderDelegate {

    /**
     * Subclasses use it to inflate views and to build adapters and layout managers.
     */
    protected Context context;
    /**
     * May be null; subclasses check it before each forward.
     */
    protected SubItemClickListener subItemClickListener;

    public BaseBinder(Context context, SubItemClickListener subItemClickListener) {
        super();
        this.context = context;
        this.subItemClickListener = subItemClickListener;
    }

    /**
     * dispatchTarget is the binder class, such as BannerBinder.class; list holds the tapped item
     * and topIndex is that item's position in the list.
     */
    public interface SubItemClickListener {
        <T extends BaseBinder> void onSubItemClick(Class<T> dispatchTarget, List list, int topIndex, Object... payload);
    }

    /**
     * A SubItemClickListener whose implementer takes the clicks as onBinderAction.
     */
    public interface OnBinderActionListener extends SubItemBinder.OnSubItemClickListener {
        <T extends BaseBinder> void onBinderAction(Class<T> binderClass, List datas, int position, Object... objects);

        /**
         * Lets an implementer write only onBinderAction: every onSubItemClick call is passed on
         * with the same arguments, varargs included.
         */
        @Override
        default <T extends BaseBinder> void onSubItemClick(Class<T> dispatchTarget, List list, int topIndex, Object... payload) {
            onBinderAction(dispatchTarget, list, topIndex, payload);
        }
    }

    /** Told when a binder has bound items. */
    public interface BinderListener {
        <T extends BaseBinder> void onBindItems(Class<T> clazz, List datas, int offset, Object... obj);
    }

    /** Told of an event in a binder's rows. */
    public interface BinderCallbacks {
        <T extends BaseBinder> void onBinderEvent(Class<T> containerClz, List items, int position, Object... more);
    }

    /** Told when a binder's items have changed. */
    public interface ItemsChangedListener {
        <T extends BaseBinder> void onItemsChanged(Class<T> aClass, List newData, int changeType, Object... payloads);
    }
}
