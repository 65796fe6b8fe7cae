/*
 * Builds a container holding one PostTabDelegate, which receives the activity and the horizontal
 * flag that selects its item layout.
 */
package com.lorrenia.quasato.sing.postab;

import android.app.Activity;

import com.quavarex.lego.c;
import com.quavarex.lego.d;

public final class PostTabContainer extends c {
    private final Activity activity;
    private final boolean horizontal;

    public PostTabContainer(Activity activity, boolean horizontal) {
        super();
        this.activity = activity;
        this.horizontal = horizontal;
        this.a(false);
        d comp = (d)(new PostTabDelegate(this.activity, this.horizontal));
        this.a(comp);
    }

}
