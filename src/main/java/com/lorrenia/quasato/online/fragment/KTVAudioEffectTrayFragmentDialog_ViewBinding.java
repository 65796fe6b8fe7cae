/*
 * Binds the tray dialog's views by id, assigning each required view to its field and routing the
 * earback check box's changes to onEarbackChecked. unbind clears those fields and the check-box
 * listener, and a second call throws IllegalStateException because the target has already been
 * released.
 */
package com.lorrenia.quasato.online.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.general.recorder.ui.AudioEffectsTrayView;
import com.lorrenia.quasato.online.view.KtvVolumeTrayView;
import com.lorrenia.quasato.onlinelib.R;

public class KTVAudioEffectTrayFragmentDialog_ViewBinding implements Unbinder {
    private KTVAudioEffectTrayFragmentDialog target;

    /**
     * Kept so unbind can remove the check-change listener it installed.
     */
    private android.view.View earbackCheckBoxView;

    /**
     * Each lookup throws if its id is missing or of the wrong type, so the layout must contain all
     * five views.
     */
    public KTVAudioEffectTrayFragmentDialog_ViewBinding(final KTVAudioEffectTrayFragmentDialog target, android.view.View source) {
        this.target = target;

        target.audioEffectsTrayView = Utils.findRequiredViewAsType(source, R.id.audioEffectTray, "field 'audioEffectsTrayView'", AudioEffectsTrayView.class);
        target.volumeTrayView = Utils.findRequiredViewAsType(source, R.id.volumeTray, "field 'volumeTrayView'", KtvVolumeTrayView.class);
        target.closeTv = Utils.findRequiredViewAsType(source, R.id.done_tv, "field 'closeTv'", TextView.class);
        target.earbackTrayLayout = Utils.findRequiredViewAsType(source, R.id.earbackTray, "field 'earbackTrayLayout'", LinearLayout.class);
        // Looked up as a plain View first so the same reference can be cast for the field and kept
        // for the listener.
        earbackCheckBoxView = Utils.findRequiredView(source, R.id.cb_earback, "field 'earbackCheckBox' and method 'onEarbackChecked'");
        // The listener below forwards only the new checked state, dropping the button argument.
        target.earbackCheckBox = Utils.castView(earbackCheckBoxView, R.id.cb_earback, "field 'earbackCheckBox'", CheckBox.class);
        ((CompoundButton) earbackCheckBoxView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onEarbackChecked(p1);
            }
        });
    }

    @Override
    public void unbind() {
        KTVAudioEffectTrayFragmentDialog target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.audioEffectsTrayView = null;
        target.volumeTrayView = null;
        target.closeTv = null;
        target.earbackTrayLayout = null;
        // Removing the listener stops later check changes from reaching a dialog whose fields are
        // now null.
        target.earbackCheckBox = null;

        ((CompoundButton) earbackCheckBoxView).setOnCheckedChangeListener(null);
        earbackCheckBoxView = null;

    }
}
