package com.lorrenia.quasato.message.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavarex.lego.d;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Binds a footer row that shows a single text.
 */
public final class NoMoreDataBinder extends
        d<NoMoreDataBinder.NoMoreDataViewHolder, NoMoreDataBinder.NoMoreDataItem> {

    public static final class NoMoreDataItem {
        /**
         * Set once at construction from the identity hashCode, so two items with the same content
         * get different values.
         */
        public final int hash = hashCode();

        public String content;

        public NoMoreDataItem(String content) {
            this.content = content;
        }
    }

    @Override
    public void a(NoMoreDataViewHolder holder, NoMoreDataItem model) {
        // Content may be changed after construction; rebinding shows the current value.
        holder.getContent().setText(model.content);
    }

    @Override
    public NoMoreDataViewHolder a(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the view itself. The parent still
        // supplies the layout params.
        return new NoMoreDataViewHolder(ResourceUtils.getLayoutInflater().inflate(R.layout.item_no_more_data, parent, false));
    }


    public static final class NoMoreDataViewHolder extends RecyclerView.ViewHolder {
        // The content view is looked up on first access.
        private final Lazy contentView;

        public NoMoreDataViewHolder(View itemView) {
            super(itemView);
            // The lookup runs on the first getContent() call and is cached for the holder's
            // lifetime.
            contentView = LazyKt.lazy(new Function0() {
                @Override
                public Object invoke() {
                    return itemView.findViewById(R.id.tv_content);
                }
            });
        }

        public final TextView getContent() {
            return (TextView) contentView.getValue();
        }
    }

}
