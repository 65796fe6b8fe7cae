/*
 * Connects the four view fields of an effect row holder to the views of its inflated layout, and
 * clears them again. The constructor looks each view up by id and type. unbind nulls the fields
 * and drops the holder reference, so a second release is rejected.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorrenia.quasato.general.R;

public class AudioEffectAdpter$EffectHolderView_ViewBinding implements Unbinder {
    private AudioEffectAdpter.EffectHolderView target;

    public AudioEffectAdpter$EffectHolderView_ViewBinding(AudioEffectAdpter.EffectHolderView target,
                                                          View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.flEffect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_effect_item_effect_tray, "field 'flEffect'", RelativeLayout.class);
        target.ivEffect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_effect_item_effect_tray, "field 'ivEffect'", ImageView.class);
        target.tvEffect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_effect_item_effect_tray, "field 'tvEffect'", TextView.class);
        target.tvVip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    }

    @Override
    public void unbind() {
        AudioEffectAdpter.EffectHolderView target = this.target;
        // A second unbind throws instead of passing silently, because the target was already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flEffect = null;
        target.ivEffect = null;
        target.tvEffect = null;
        target.tvVip = null;
    }
}
