/*
 * Builds and fills one title row for a comment list. inflateHolder inflates
 * item_detail_fettle_comment_title into a CommentTitleHolder, and bind reads a CommentTitleModel
 * to set that row's visibility and text. The title is hidden when the count is zero or below. Its
 * text is a plural resource chosen by the model's type, with the count as the quantity.
 * CommentTitleModel is a value object whose equality and hash cover index, num and type together.
 */
package com.lorrenia.quasato.detail.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class CommentTitleAdapter extends com.quavarex.lego.d {
    private Activity activity;

    public CommentTitleAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The no-argument constructor stores a null activity.
     */
    public CommentTitleAdapter() {
        this(null);
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup group) {
        return inflateHolder(group);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Object model) {
        bind((CommentTitleHolder) holder, (CommentTitleModel) model);
    }

    public void bind(CommentTitleHolder viewHolder, CommentTitleModel model) {
        // A count of 0 or below hides the title with GONE, so the row takes no space, but the text
        // below is still set.
        if (model.num <= 0) {
            viewHolder.getTitle().setVisibility(View.GONE);
        } else {
            viewHolder.getTitle().setVisibility(View.VISIBLE);
        }

        String text;
        // Type 0 picks comment_hot_item_title and every other type picks comment_item_title. For
        // example, num 3 with type 0 gives the quantity-3 form of comment_hot_item_title.
        if (model.getType() == 0) {
            text = ResourceUtils.getQuantityString(R.plurals.comment_hot_item_title, model.num);
        } else {
            text = ResourceUtils.getQuantityString(R.plurals.comment_item_title, model.num);
        }
        viewHolder.getTitle().setText(text);
    }

    public CommentTitleHolder inflateHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detail_fettle_comment_title, viewGroup, false);
        return new CommentTitleHolder(view);
    }

    public static final class CommentTitleHolder extends RecyclerView.ViewHolder {
        private final ReadOnlyProperty title$delegate = ViewFinderKt.findView(this, R.id.tv_comment_title);
        /**
         * Property metadata handed to the delegate on each read. getTitle uses entry 0, so this
         * array and the delegate field must stay in the same order.
         */
        static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CommentTitleAdapter.CommentTitleHolder.class), "title", "getTitle()Landroid/widget/TextView;"))};

        public CommentTitleHolder(View view) {
            super(view);
        }

        public final TextView getTitle() {
            return (TextView) title$delegate.getValue(this, $$delegatedProperties[0]);
        }
    }

    public static final class CommentTitleModel {
        private int type;
        public int index;
        public int num;
        public static final Companion Companion = new Companion();
        public CommentTitleModel(int index, int num, int type) {
            this.index = index;
            this.num = num;
            this.type = type;
        }

        public final int getType() {
            return type;
        }

        @Override
        public boolean equals(Object other) {
            // The same instance returns true at once. Null or a non-model fails instanceof and
            // returns false. Otherwise index, num and type must all match.
            if (this != other) {
                if (!(other instanceof CommentTitleModel)) {
                    return false;
                } else {
                    CommentTitleModel otherModel = (CommentTitleModel) other;
                    if (!(this.index == otherModel.index)) {
                        return false;
                    } else if (!(this.num == otherModel.num)) {
                        return false;
                    } else {
                        if (!(this.type == otherModel.type)) {
                            return false;
                        }
                    }
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Mixes the same three fields that equals compares, so equal models hash alike. For
            // example, index 1, num 2, type 0 gives (1*31+2)*31+0 = 1023.
            int result = this.index;
            result = result * 31 + this.num;
            result = result * 31 + this.type;
            return result;
        }

        @Override
        public String toString() {
            return "Model(index=" + this.index + ", num=" + this.num + ", type=" + this.type + ")";
        }

        public static final class Companion {
            private Companion() {
            }

        }
    }
}
