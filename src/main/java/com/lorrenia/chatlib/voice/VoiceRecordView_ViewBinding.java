/*
 * Binds VoiceRecordView's three injected views: the constructor finds each by id under source and
 * assigns it to the view's package-private fields, throwing if a view is missing or of the wrong
 * type, and unbind clears them. The one-argument constructor uses the view itself as the search
 * root.
 */
package com.lorrenia.chatlib.voice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrenia.chatlib.R;

public class VoiceRecordView_ViewBinding implements Unbinder {
    private VoiceRecordView target;

    public VoiceRecordView_ViewBinding(VoiceRecordView target) {
        this(target, target);
    }

    public VoiceRecordView_ViewBinding(VoiceRecordView target, View source) {
        this.target = target;

        target.mTextContainer = Utils.findRequiredViewAsType(source, R.id.slide_cancel_text_container, "field 'mTextContainer'", ViewGroup.class);
        target.mSlideRecord = Utils.findRequiredViewAsType(source, R.id.slide_record_text, "field 'mSlideRecord'", TextView.class);
        target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.slide_animation, "field 'mAnimationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        VoiceRecordView target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextContainer = null;
        target.mSlideRecord = null;
        target.mAnimationView = null;
    }
}
