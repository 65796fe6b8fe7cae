package com.lorrenia.quasato.general.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.lorrenia.quasato.general.entity.SubListEntity;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

import java.util.List;

/**
 * layout Binder基类，用于复用
 */

public abstract class BaseBinder<E extends SubListEntity, H extends RecyclerView.ViewHolder> extends ItemViewBinder<E, H> {

    protected Context context;
    protected SubItemClickListener subItemClickListener;

    /**
     * Both fields are protected so subclasses can use them while creating and binding holders.
     */
    public BaseBinder(Context context, SubItemClickListener subItemClickListener) {
        super();
        this.context = context;
        this.subItemClickListener = subItemClickListener;
    }

    /**
     * dispatchTarget names the binder class that sent the click, so one listener can tell rows
     * apart; topIndex is the position in list.
     */
    public interface SubItemClickListener {
        <T extends BaseBinder> void onSubItemClick(Class<T> dispatchTarget, List list, int topIndex, Object... payload);
    }
}
