/*
 * Builds a fixed-height settings row in code: a relative layout holding a title on the left, a
 * content text on the right, a hidden checkbox in that same right-hand position, and a one-dip
 * divider along the bottom. The constructor does all the work, creating each child through Anko
 * view factories, adding it to the row and then giving it layout params; the row is finally added
 * to this frame. Callers fill and style the row only through the three getters, which return the
 * views captured during construction, so they are non-null once the constructor returns.
 */
package com.lorrenia.quasato.test.develop;

import android.content.Context;
import android.view.View;
import android.view.ViewManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.framework.utils.extensions.ViewExtKt;
import com.lorrenia.quasato.R;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoViewFactories;
import org.jetbrains.anko.AnkoViewGroupFactories;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.LayoutsKt;
import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko.internals.AnkoInternals;

public final class SettingItemView extends FrameLayout {

    /**
     * Set once by the constructor through the private setter and not replaced anywhere else in
     * this class.
     */
    private TextView titleView;
    private TextView contentView;
    private CheckBox checkboxView;

    private void setTitle(TextView title) {
        titleView = title;
    }

    /**
     * Returns the live title view so callers can set its text; no text is set here, so the title
     * starts empty.
     */
    public final TextView getTitle() {
        return titleView;
    }

    private void setContent(TextView content) {
        contentView = content;
    }

    public final TextView getContent() {
        return contentView;
    }

    private void setCheckbox(CheckBox checkbox) {
        this.checkboxView = checkbox;
    }

    /**
     * The checkbox starts GONE; a caller must change its visibility to show it, and it then sits
     * at the same right-edge position as the content text.
     */
    public final CheckBox getCheckbox() {
        return checkboxView;
    }

    public SettingItemView(Context context) {
        super(context);
        // Expanded Anko layout: a row with a title, a content text, a hidden checkbox and a bottom divider
        Function1<Context, _RelativeLayout> rowFactory = AnkoViewGroupFactories.INSTANCE.getRELATIVE_LAYOUT();
        // A theme of 0 requests no extra theme wrapper, so each child is created with the view's
        // own context.
        int theme = 0;
        Context rowContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(this), theme);
        View rowView = rowFactory.invoke(rowContext);
        // The factory yields Anko's RelativeLayout subclass, which is also a ViewManager, so later
        // children can be added to it directly.
        _RelativeLayout row = (_RelativeLayout) rowView;
        ViewExtKt.setBackgroundColorRes((View) row, R.color.background_layout_primary);

        ViewManager titleManager = (ViewManager) row;
        Function1<Context, TextView> titleFactory = AnkoViewFactories.INSTANCE.getTEXT_VIEW();
        theme = 0;
        Context titleContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(titleManager), theme);
        View titleCreated = titleFactory.invoke(titleContext);
        TextView textView = (TextView) titleCreated;
        textView.setTextSize(14.0F);
        ViewExtKt.setTextColorRes(textView, R.color.text_title_color_primary);
        // The child is added before its layout params are set; the setLayoutParams call afterwards
        // replaces whatever default params addView gave it.
        AnkoInternals.INSTANCE.addView(titleManager, titleCreated);
        int titleHeight = LayoutsKt.getWrapContent();
        int titleWidth = LayoutsKt.getWrapContent();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleWidth, titleHeight);
        // Rule 15 is RelativeLayout.CENTER_VERTICAL, so the title is vertically centred in the 45
        // dip row.
        titleParams.addRule(15);
        // dip converts to pixels using the screen density, e.g. 12 dip at density 2.0 gives 24 px.
        titleParams.leftMargin = DimensionsKt.dip(((View) row).getContext(), 12);
        titleCreated.setLayoutParams(titleParams);
        setTitle(textView);

        ViewManager contentManager = (ViewManager) row;
        Function1<Context, TextView> contentFactory = AnkoViewFactories.INSTANCE.getTEXT_VIEW();
        theme = 0;
        Context contentContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(contentManager), theme);
        View contentCreated = contentFactory.invoke(contentContext);
        TextView contentText = (TextView) contentCreated;
        contentText.setTextSize(12.0F);
        ViewExtKt.setTextColorRes(contentText, R.color.text_title_color_secondary);
        AnkoInternals.INSTANCE.addView(contentManager, contentCreated);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, the same value getWrapContent supplies for
        // the title.
        int width = -2;
        int height = -2;
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(width, height);
        // Rule 11 is ALIGN_PARENT_RIGHT, so with the right margin the content text ends 12 dip
        // from the row's right edge.
        contentParams.addRule(11);
        contentParams.addRule(15);
        contentParams.rightMargin = DimensionsKt.dip(((View) row).getContext(), 12);
        contentCreated.setLayoutParams(contentParams);
        setContent(contentText);

        ViewManager checkboxManager = (ViewManager) row;
        Function1<Context, CheckBox> checkboxFactory = AnkoViewFactories.INSTANCE.getCHECK_BOX();
        theme = 0;
        Context checkboxContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(checkboxManager), theme);
        View checkboxCreated = checkboxFactory.invoke(checkboxContext);
        CheckBox checkBox = (CheckBox) checkboxCreated;
        // GONE rather than INVISIBLE, so the hidden checkbox takes no space and does not cover the
        // content text that shares its position.
        checkBox.setVisibility(View.GONE);
        AnkoInternals.INSTANCE.addView(checkboxManager, checkboxCreated);
        width = -2;
        height = -2;
        RelativeLayout.LayoutParams checkboxParams = new RelativeLayout.LayoutParams(width, height);
        checkboxParams.addRule(11);
        checkboxParams.addRule(15);
        checkboxParams.rightMargin = DimensionsKt.dip(((View) row).getContext(), 12);
        checkboxCreated.setLayoutParams(checkboxParams);
        setCheckbox(checkBox);

        ViewManager dividerManager = (ViewManager) row;
        Function1<Context, View> dividerFactory = AnkoViewFactories.INSTANCE.getVIEW();
        theme = 0;
        Context dividerContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(dividerManager), theme);
        View divider = dividerFactory.invoke(dividerContext);
        ViewExtKt.setBackgroundColorRes(divider, R.color.st_light_white_50);
        AnkoInternals.INSTANCE.addView(dividerManager, divider);
        // The divider is 1 dip tall, e.g. 3 px at density 3.0.
        int dividerHeight = DimensionsKt.dip(((View) row).getContext(), 1);
        width = LayoutsKt.getMatchParent();
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(width, dividerHeight);
        // Rule 12 is ALIGN_PARENT_BOTTOM, so the divider spans the full width along the bottom
        // edge and, being added last, draws on top of anything it overlaps there.
        dividerParams.addRule(12);
        divider.setLayoutParams(dividerParams);

        int rowWidth = LayoutsKt.getMatchParent();
        // Fixed row height of 45 dip, not sized to its content.
        int rowHeight = DimensionsKt.dip(((View) row).getContext(), 45);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
        ((View) row).setLayoutParams(rowParams);
        // The row is the only child of this frame.
        AnkoInternals.INSTANCE.addView(this, rowView);
        RelativeLayout relativeLayout = (RelativeLayout) rowView;
    }

}
