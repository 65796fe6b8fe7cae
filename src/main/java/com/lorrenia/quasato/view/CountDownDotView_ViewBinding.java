/*
 * Fills the four dot fields of a CountDownDotView by looking up their ids in a source view, and
 * sets them back to null on unbind. An instance can be unbound only once.
 */
package com.lorrenia.quasato.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class CountDownDotView_ViewBinding implements Unbinder {
    private CountDownDotView target;

    public CountDownDotView_ViewBinding(CountDownDotView target) {
        // The target view itself is the view searched for the dots.
        this(target, target);
    }

    public CountDownDotView_ViewBinding(CountDownDotView target, View source) {
        this.target = target;

        // findRequiredView fails if an id is missing, and the quoted text names the field in that
        // error.
        target.dot01 = Utils.findRequiredView(source, R.id.dot01, "field 'dot01'");
        target.dot02 = Utils.findRequiredView(source, R.id.dot02, "field 'dot02'");
        target.dot03 = Utils.findRequiredView(source, R.id.dot03, "field 'dot03'");
        target.dot04 = Utils.findRequiredView(source, R.id.dot04, "field 'dot04'");
    }

    @Override
    public void unbind() {
        CountDownDotView target = this.target;
        // A second unbind throws, because the first unbind set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dot01 = null;
        target.dot02 = null;
        target.dot03 = null;
        target.dot04 = null;
    }
}
