/*
 * Inflates the guardian danmu layout and fills it from a DanMuBean. Each bindView call builds a
 * fresh GuardianHolder over the inflated root and calls its bindData. The holder finds its text
 * view and container lazily on first use, sets both to wrap their content, writes the bean's text
 * and starts the marquee.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrenia.quasato.online.bean.danmu.DanMuBean;
import com.lorrenia.quasato.online.view.anim.MarqueeTextView;
import com.lorrenia.quasato.onlinelib.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Danmu item for guardian messages.
 */

public final class GuardianDanmuView extends BaseDanmuView {


    public GuardianDanmuView(Context context) {
        super(context);
    }

    @Override
    public View createView(DanMuBean danMuBean) {

        // Because this view is passed as the root, the layout is attached to it and the returned
        // view is this view itself, so later findViewById lookups search the inflated children
        // through it.
        return inflate(getContext(), R.layout.layout_hold_danmu_item_guardian, this);
    }

    @Override
    public void bindView(View rootView, DanMuBean danMuBean) {

        // The holder is built per bind and not kept, so its lazy lookups run again on every bind.
        new GuardianHolder(danMuBean, rootView).bindData(danMuBean);

    }

    public static final class GuardianHolder extends BaseDanMuHolder {

        /**
         * The lookup runs on the first getValue call and its result is cached for the holder's
         * lifetime.
         */
        private final Lazy<MarqueeTextView> tvComment;
        private final Lazy<LinearLayout> linearLayout;

        public GuardianHolder(DanMuBean danMuBean, View rootView) {
            super(danMuBean, rootView);
            tvComment = LazyKt.lazy(new Function0<MarqueeTextView>() {
                @Override
                public MarqueeTextView invoke() {
                    return (MarqueeTextView) rootView.findViewById(com.lorrenia.quasato.onlinelib.R.id.tv_comment);
                }
            });
            linearLayout = LazyKt.lazy(new Function0<LinearLayout>() {
                @Override
                public LinearLayout invoke() {
                    return (LinearLayout) rootView.findViewById(com.lorrenia.quasato.onlinelib.R.id.root_view);
                }
            });
        }

        public void bindData(DanMuBean danMuBean) {
            // Both the text view and its container are switched to wrap content, so the item's
            // width follows its message rather than the width fixed in the layout.
            getTvComment().getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getLinearLayout().getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // A null bean passes null as the text instead of throwing.
            getTvComment().setText(danMuBean != null ? danMuBean.getText() : null);
            getTvComment().startMarquee();
        }

        private final MarqueeTextView getTvComment() {
            return tvComment.getValue();
        }

        private final LinearLayout getLinearLayout() {
            return linearLayout.getValue();
        }
    }
}
