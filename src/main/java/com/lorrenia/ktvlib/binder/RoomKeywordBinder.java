/*
 * Binds RoomBean rows through RoomItemBinder, then replaces the index and title text with versions
 * highlighted against a search keyword. The keyword is read from KeywordLookup on every bind, so a
 * changed keyword shows once rows are rebound.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.quasato.general.view.recyclerview.ItemLongClickListener;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;

public final class RoomKeywordBinder extends RoomItemBinder<RoomItemBinder.ViewHolder> {
    private final KeywordLookup keywordLookup;

    /**
     * Supplies the current keyword; it is called twice per bind.
     */
    public interface KeywordLookup {
        String getKeyword();
    }

    public RoomKeywordBinder(@NonNull Context context,
                             @NonNull KeywordLookup keywordLookup,
                             ItemClickListener itemClickListener) {
        this(context, keywordLookup, itemClickListener, null);
    }

    public RoomKeywordBinder(@NonNull Context context,
                             @NonNull KeywordLookup keywordLookup,
                             ItemClickListener itemClickListener,
                             ItemLongClickListener itemLongClickListener) {
        super(context, itemClickListener, itemLongClickListener);
        this.keywordLookup = keywordLookup;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RoomBean item) {
        // The base bind runs first, so the highlighted index and title are the last text set on
        // these views.
        super.onBindViewHolder(holder, item);
        // The numeric index is turned into a string so that its digits can match the keyword too.
        holder.getIndex().setText(StringUtils.highlight(String.valueOf(item.index), keywordLookup.getKeyword(), R.color.control_tray_control, false));
        holder.getTitle().setText(StringUtils.highlight(item.name, keywordLookup.getKeyword(), R.color.control_tray_control, false));
    }
}
