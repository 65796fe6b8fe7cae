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

import org.jetbrains.anko.b_2;
import org.jetbrains.anko.c;
import org.jetbrains.anko.k;
import org.jetbrains.anko.m;
import org.jetbrains.anko.z;
import org.jetbrains.anko.b.a_2;

/**
 * Settings row built in code: a title on the left, content text and a hidden checkbox on the
 * right, and a divider along the bottom.
 */
public final class SettingItemView extends FrameLayout {

    private TextView titleView;
    private TextView contentView;
    private CheckBox checkboxView;

    /**
     * The setters are private and called only from the constructor, so after construction the
     * three getters never return null.
     */
    private void setTitle(TextView title) {
        titleView = title;
    }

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

    public final CheckBox getCheckbox() {
        return checkboxView;
    }

    public SettingItemView(Context context) {
        super(context);
        // Expanded Anko layout: a row with a title, a content text, a hidden checkbox and a bottom divider
        Function1<Context, z> rowFactory = c.a_10.a();
        int theme = 0;
        Context rowContext = a_2.a.a(a_2.a.a(this), theme);
        View rowView = rowFactory.invoke(rowContext);
        z row = (z) rowView;
        ViewExtKt.setBackgroundColorRes((View) row, R.color.background_layout_primary);

        ViewManager titleManager = (ViewManager) row;
        Function1<Context, TextView> titleFactory = b_2.a_10.c();
        theme = 0;
        Context titleContext = a_2.a.a(a_2.a.a(titleManager), theme);
        View titleCreated = titleFactory.invoke(titleContext);
        TextView textView = (TextView) titleCreated;
        textView.setTextSize(14.0F);
        ViewExtKt.setTextColorRes(textView, R.color.text_title_color_primary);
        a_2.a.a(titleManager, titleCreated);
        int titleHeight = k.b();
        int titleWidth = k.b();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleWidth, titleHeight);
        // Rule 15 is RelativeLayout.CENTER_VERTICAL.
        titleParams.addRule(15);
        titleParams.leftMargin = m.a(((View) row).getContext(), 12);
        titleCreated.setLayoutParams(titleParams);
        setTitle(textView);

        ViewManager contentManager = (ViewManager) row;
        Function1<Context, TextView> contentFactory = b_2.a_10.c();
        theme = 0;
        Context contentContext = a_2.a.a(a_2.a.a(contentManager), theme);
        View contentCreated = contentFactory.invoke(contentContext);
        TextView contentText = (TextView) contentCreated;
        contentText.setTextSize(12.0F);
        ViewExtKt.setTextColorRes(contentText, R.color.text_title_color_secondary);
        a_2.a.a(contentManager, contentCreated);
        // -2 is LayoutParams.WRAP_CONTENT.
        int width = -2;
        int height = -2;
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(width, height);
        // Rules 11 and 15 are ALIGN_PARENT_RIGHT and CENTER_VERTICAL. The checkbox below gets the
        // same rules and margin, so both take one slot, and showing the checkbox while the content
        // has text makes them overlap.
        contentParams.addRule(11);
        contentParams.addRule(15);
        contentParams.rightMargin = m.a(((View) row).getContext(), 12);
        contentCreated.setLayoutParams(contentParams);
        setContent(contentText);

        ViewManager checkboxManager = (ViewManager) row;
        Function1<Context, CheckBox> checkboxFactory = b_2.a_10.b();
        theme = 0;
        Context checkboxContext = a_2.a.a(a_2.a.a(checkboxManager), theme);
        View checkboxCreated = checkboxFactory.invoke(checkboxContext);
        CheckBox checkBox = (CheckBox) checkboxCreated;
        // Starts GONE, so by default only the content text shows on the right.
        checkBox.setVisibility(View.GONE);
        a_2.a.a(checkboxManager, checkboxCreated);
        width = -2;
        height = -2;
        RelativeLayout.LayoutParams checkboxParams = new RelativeLayout.LayoutParams(width, height);
        checkboxParams.addRule(11);
        checkboxParams.addRule(15);
        checkboxParams.rightMargin = m.a(((View) row).getContext(), 12);
        checkboxCreated.setLayoutParams(checkboxParams);
        setCheckbox(checkBox);

        ViewManager dividerManager = (ViewManager) row;
        Function1<Context, View> dividerFactory = b_2.a_10.a();
        theme = 0;
        Context dividerContext = a_2.a.a(a_2.a.a(dividerManager), theme);
        View divider = dividerFactory.invoke(dividerContext);
        ViewExtKt.setBackgroundColorRes(divider, R.color.st_light_white_50);
        a_2.a.a(dividerManager, divider);
        int dividerHeight = m.a(((View) row).getContext(), 1);
        width = k.a();
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(width, dividerHeight);
        // Rule 12 is ALIGN_PARENT_BOTTOM, pinning the divider to the row's bottom edge.
        dividerParams.addRule(12);
        divider.setLayoutParams(dividerParams);

        int rowWidth = k.a();
        // Fixed row height from m.a with 45, not sized to its content.
        int rowHeight = m.a(((View) row).getContext(), 45);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
        ((View) row).setLayoutParams(rowParams);
        a_2.a.a(this, rowView);
        // The cast throws ClassCastException unless the created row is a RelativeLayout, matching
        // the RelativeLayout.LayoutParams given to its children.
        RelativeLayout relativeLayout = (RelativeLayout) rowView;
    }

}
