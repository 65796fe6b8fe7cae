/*
 * Connects the dialog fragment's view fields and its two OK buttons to views found in the inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and assigns
 * it to the fragment, then attaches click listeners that forward to clickOk. unbind nulls every
 * field and removes both listeners, and may be called only once.
 */
package com.lorrenia.ktvlib.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class PartyTaskCompleteBoxDialogFragment_ViewBinding implements Unbinder {
    private PartyTaskCompleteBoxDialogFragment target;
    /**
     * Button references are kept only so unbind can detach their listeners.
     */
    private View btOkView;
    private View gotFailBtOkView;

    @UiThread
    public PartyTaskCompleteBoxDialogFragment_ViewBinding(final PartyTaskCompleteBoxDialogFragment target, View source) {
        this.target = target;
        View view;
        // A required lookup fails with an exception naming the field if the id is missing from the
        // layout or the view has another type, so layout and fields must stay in step.
        target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'",
                TextView.class);
        target.lyTaskComplete = Utils.findRequiredView(source, R.id.party_task_complete_layout,  "field 'lyTaskComplete'");
        target.loading = Utils.findRequiredView(source, R.id.view_loading,  "field 'loading'");
        target.lycontentFailed = Utils.findRequiredView(source, R.id.party_task_complete_got_failed_layout,  "field 'lycontentFailed'");
        target.mFlashBg = Utils.findRequiredViewAsType(source, R.id.igv_room_level_flash_bg, "field 'mFlashBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_ok, "method 'clickOk'");
        this.btOkView = view;
        // The debouncing listener filters rapid repeated taps, so a double tap does not call
        // clickOk, and thus dismiss, twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOk(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.got_fail_bt_ok, "method 'clickOk'");
        this.gotFailBtOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOk(p0);
            }
        });
    }

    public void unbind() {
        // A second unbind throws, because the first one cleared target.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            PartyTaskCompleteBoxDialogFragment target = this.target;
            // target is cleared before the fields, so even a partial run leaves this binder marked
            // as cleared.
            this.target = null;
            target.ivGift = null;
            target.tvCount = null;
            target.lyTaskComplete = null;
            target.loading = null;
            target.lycontentFailed = null;
            target.mFlashBg = null;
            this.btOkView.setOnClickListener(null);
            this.btOkView = null;
            this.gotFailBtOkView.setOnClickListener(null);
            this.gotFailBtOkView = null;
        }
    }
}
