/*
 * Binds MultiVoiceTaskPlayFragment's task view through ButterKnife, looking up user_task_layout in
 * the given root view. unbind releases that reference and may run only once.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.online.view.UserTaskView;

public class MultiVoiceTaskPlayFragment_ViewBinding implements Unbinder {
    private MultiVoiceTaskPlayFragment target;

    public MultiVoiceTaskPlayFragment_ViewBinding(MultiVoiceTaskPlayFragment target, View source) {
        this.target = target;

        // Throws if the id is absent from the root or the view is not a UserTaskView; the quoted
        // text names the field in that error.
        target.mUserTaskView = Utils.findRequiredViewAsType(source, R.id.user_task_layout, "field 'mUserTaskView'", UserTaskView.class);
    }

    @Override
    public void unbind() {
        MultiVoiceTaskPlayFragment target = this.target;
        // A second unbind throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserTaskView = null;
    }
}
