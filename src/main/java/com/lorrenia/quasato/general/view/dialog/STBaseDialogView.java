/*
 * A FrameLayout that inflates a dialog body with a title row and a list, then exposes setters for
 * the title's look and the list's content. Every constructor ends in the three-argument one, so
 * the layout is inflated and the fields are bound whichever path is used. Builder creates one
 * view, applies each setter to it immediately and returns that same instance from build.
 */
package com.lorrenia.quasato.general.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;

public final class STBaseDialogView extends FrameLayout {

    public STBaseDialogView(@NonNull Context context) {
        this(context, null);
    }

    public STBaseDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public STBaseDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_play_detail_base_dialog, this);
        // Inflating into this attaches the layout's views as children before binding looks them up
        // by id; the bound fields are null until this runs.
        ButterKnife.bind(this);
    }

    @BindView(R.id.dialog_title_root)
    LinearLayout lytTitle;

    @BindView(R.id.dialog_title)
    TextView tvTitle;

    @BindView(R.id.dialog_list)
    ListView lstContent;

    public void setTitleEnable(boolean enable) {
        if (enable) {
            lytTitle.setVisibility(VISIBLE);
        } else {
            lytTitle.setVisibility(GONE);
        }
    }

    public void setTitleColor(int color) {
        // The argument goes through ResourceUtils.getColor2 first, and its result becomes the text
        // colour.
        tvTitle.setTextColor(ResourceUtils.getColor2(color));
    }

    public void setTitleGravity(int gravity) {
        tvTitle.setGravity(gravity);
    }

    public void setTitleFakeBoldText(boolean isBold) {
        tvTitle.getPaint().setFakeBoldText(isBold);
    }

    public void setTitleText(int strRes) {
        tvTitle.setText(strRes);
    }

    /**
     * unit is one of TypedValue's COMPLEX_UNIT constants, as TextView.setTextSize expects.
     */
    public void setTitleTextSize(int unit, float textSize) {
        tvTitle.setTextSize(unit, textSize);
    }

    /**
     * A null adapter only hides the list and leaves any earlier adapter attached; otherwise the
     * list is shown, the adapter is set and notifyDataSetChanged is called.
     */
    public void setListAdapter(BaseAdapter adapter) {
        if (adapter == null) {
            lstContent.setVisibility(GONE);
        } else {
            lstContent.setVisibility(VISIBLE);
            lstContent.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        lstContent.setOnItemClickListener(listener);
    }

    /**
     * Each setter acts on the view at once, so between setTitleEnable and setTitleText the later
     * call decides visibility; build can be called repeatedly and returns the same view.
     */
    public static class Builder {
        private STBaseDialogView dialogView;

        public Builder(@NonNull Context context) {
            dialogView = new STBaseDialogView(context);
        }

        public Builder setTitleEnable(boolean isTitleEnable) {
            dialogView.setTitleEnable(isTitleEnable);
            return this;
        }

        public Builder setTitleGravity(int gravity) {
            dialogView.setTitleGravity(gravity);
            return this;
        }

        public Builder setTitleFakeBold(boolean isBold) {
            dialogView.setTitleFakeBoldText(isBold);
            return this;
        }

        public Builder setTitleTextSize(int unit, float textSize) {
            dialogView.setTitleTextSize(unit, textSize);
            return this;
        }

        /**
         * Setting text also shows the title row, so a later setTitleEnable(false) is needed to
         * hide it.
         */
        public Builder setTitleText(int strRes) {
            dialogView.setTitleText(strRes);
            dialogView.setTitleEnable(true);
            return this;
        }

        public Builder setListAdapter(BaseAdapter adapter) {
            dialogView.setListAdapter(adapter);
            return this;
        }

        public Builder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            dialogView.setOnItemClickListener(listener);
            return this;
        }

        public STBaseDialogView build() {
            return dialogView;
        }
    }
}
